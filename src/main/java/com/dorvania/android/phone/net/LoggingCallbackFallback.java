/*
 * OkHttp callback that writes to the error log under the RequestHandler's tag. It logs the
 * exception trace on failure, and on success the full response body.
 */
package com.dorvania.android.phone.net;

import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class LoggingCallbackFallback implements Callback
{
    final RequestHandler okHttpProgressRequestBody;

    LoggingCallbackFallback(RequestHandler okHttpProgressRequestBody)
    {
        this.okHttpProgressRequestBody = okHttpProgressRequestBody;
    }

    @Override
    public void onFailure(Request request, IOException e)
    {
        Log.e(okHttpProgressRequestBody.tag, Log.getStackTraceString(e));
    }

    @Override
    public void onResponse(Response response) throws IOException
    {
        // Reading the body as a string consumes it, so nothing else can read this response
        // afterward.
        Log.e(okHttpProgressRequestBody.tag, response.body().string());
    }
}
