/*
 * Static helpers that attach progress reporting to OkHttp, either to a whole client or to one
 * request body.
 */
package com.dorvania.android.phone.net;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;

public class ProgressHelper
{
    public static OkHttpClient wrapClient(OkHttpClient client, final ProgressListener progressCallback)
    {
        // Adds a ProgressInterceptor built from the listener to the clone's network interceptors
        // and returns that clone.
        OkHttpClient clone = client.clone();
        clone.networkInterceptors().add(new ProgressInterceptor(progressCallback));
        return clone;
    }

    public static ProgressRequestBody wrapRequestBody(RequestBody requestBody, final ProgressCallback progressCallback)
    {
        return new ProgressRequestBody(requestBody, progressCallback);
    }
}
