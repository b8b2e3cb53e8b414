/*
 * OkHttp callback that only logs: it logs a failed call's stack trace, or a successful call's
 * whole response body, at error level under the holder's tag.
 */
package com.dorvania.android.phone.net;

import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class LoggingCallback implements Callback
{
    final RequestHandler okHttpProgressRequestBody;

    LoggingCallback(RequestHandler okHttpProgressRequestBody)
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
        // string() reads the entire body into memory and closes it.
        Log.e(okHttpProgressRequestBody.tag, response.body().string());
    }
}
