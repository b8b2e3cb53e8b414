/*
 * Wraps each response body in a ProgressResponseBody tied to one listener.
 */
package com.dorvania.android.phone.net;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Network interceptor that hands each response body to the listener as it is read.
 */
class ProgressInterceptor implements Interceptor
{
    final ProgressListener progressListener;

    ProgressInterceptor(ProgressListener progressListener)
    {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Response response = chain.proceed(chain.request());
        // newBuilder copies the status and headers and only the body changes, so progress is
        // reported only as the caller reads the body.
        return response.newBuilder().body(new ProgressResponseBody(response.body(), progressListener)).build();
    }
}
