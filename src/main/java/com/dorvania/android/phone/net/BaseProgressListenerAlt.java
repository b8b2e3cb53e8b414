/*
 * Delivers progress reported on any thread to onProgressUpdate on the main thread, for
 * implementers of ProgressListener. onProgress packs the three values into a ProgressModel, tags
 * the message MSG_PROGRESS_ALT and queues it on an AltListenerHandler built over the main Looper.
 * handleMessage unwraps the model and calls the subclass. The listener is reached only through a
 * weak reference, so an update that arrives after the listener is collected is dropped.
 */
package com.dorvania.android.phone.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorvania.android.phone.model.ProgressModel;

import java.lang.ref.WeakReference;

/**
 * 使用主线程的消息队列
 */
public abstract class BaseProgressListenerAlt implements ProgressListener {

    private static final int MSG_PROGRESS_ALT = 2;

    private static class AltListenerHandler extends Handler {
        /**
         * Weak so that neither the handler nor any message queued on it keeps the listener
         * reachable.
         */
        private final WeakReference listenerRef;

        public AltListenerHandler(Looper looper, BaseProgressListenerAlt listener) {
            super(looper);
            listenerRef = new WeakReference(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS_ALT:
                    final BaseProgressListenerAlt listener = (BaseProgressListenerAlt) listenerRef.get();

                    if (listener != null) {
                        final ProgressModel data = (ProgressModel) msg.obj;
                        listener.onProgressUpdate(data.getCurrentBytes(),
                                data.getContentLength(), data.isDone());
                    }

                    break;
                default:
                    // Messages with any other what value fall through to the default Handler
                    // handling.
                    super.handleMessage(msg);
            }
        }
    }

    private final Handler handler;

    public BaseProgressListenerAlt() {
        this.handler = new AltListenerHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        // Message.obtain reuses a pooled message; messages sent from one thread are handled in the
        // order they were sent.
        final Message message = Message.obtain();
        message.obj = new ProgressModel(currentBytes, contentLength, done);
        message.what = MSG_PROGRESS_ALT;
        handler.sendMessage(message);
    }

    /**
     * 在主线程里运行
     *
     * @param currentBytes  当前多少
     * @param contentLength 总共多少
     * @param done          是否下完
     */
    public abstract void onProgressUpdate(long currentBytes, long contentLength,
                                          boolean done);
}
