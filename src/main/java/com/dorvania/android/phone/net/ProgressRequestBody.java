/*
 * Wraps an OkHttp RequestBody so that writing it reports progress to a ProgressCallback. Type and
 * length come from the wrapped body, and writeTo passes the body through a ProgressSink, which
 * counts bytes and calls listener after each write.
 */
package com.dorvania.android.phone.net;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    /**
     * Package-private so that ProgressSink can call it.
     */
    final ProgressCallback listener;
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody requestBody, ProgressCallback progressListener) {
        body = requestBody;
        listener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each write wraps the sink it is given, so a repeated writeTo reaches the new sink and
        // counts from zero.
        bufferedSink = Okio.buffer(wrapSink(sink));
        body.writeTo(bufferedSink);
        // Flushing pushes the bytes still held in the buffer through ProgressSink; without it the
        // last chunk and the final done report could be held back.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ProgressSink(this,sink);
    }

}
