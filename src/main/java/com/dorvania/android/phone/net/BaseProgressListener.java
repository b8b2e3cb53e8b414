/*
 * Moves progress reports from any thread onto the main thread and delivers them to
 * onProgressUpdate. onProgress wraps the three values in a ProgressModel, tags the message
 * MSG_PROGRESS and queues it on a ListenerHandler bound to the main Looper. handleMessage later
 * unwraps the model and calls the subclass. The handler reaches the listener only through a weak
 * reference, so an update that arrives after the listener is collected is dropped.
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
public abstract class BaseProgressListener implements ProgressCallback {

    private static final int MSG_PROGRESS = 1;

    private static class ListenerHandler extends Handler {
        /**
         * Held weakly so that the handler, which every queued message points to, does not keep the
         * listener reachable; get() returns null once it has been collected.
         */
        private final WeakReference listenerRef;

        public ListenerHandler(Looper looper, BaseProgressListener listener) {
            super(looper);
            listenerRef = new WeakReference(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    final BaseProgressListener listener = (BaseProgressListener) listenerRef.get();

                    if (listener != null) {
                        final ProgressModel data = (ProgressModel) msg.obj;
                        listener.onProgressUpdate(data.getCurrentBytes(),
                                data.getContentLength(), data.isDone());
                    }

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private final Handler handler;

    public BaseProgressListener() {
        // Binding the handler to the main Looper is what runs onProgressUpdate on the main thread,
        // whichever thread constructs the listener.
        this.handler = new ListenerHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        // Message.obtain takes a message from the shared pool; updates sent from one thread are
        // handled in the order they were sent.
        final Message message = Message.obtain();
        message.obj = new ProgressModel(currentBytes, contentLength, done);
        message.what = MSG_PROGRESS;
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
