/*
 * ProgressCallback whose onProgress ignores every report; the RequestHandler given to the
 * constructor is stored but not used here.
 */
package com.dorvania.android.phone.net;

class NoOpProgressCallback implements ProgressCallback
{
    final RequestHandler onProgress;

    NoOpProgressCallback(RequestHandler onProgress)
    {
        this.onProgress = onProgress;
    }

    @Override
    public void onProgress(long totalBytesRead, long contentLength, boolean done)
    {
    }
}
