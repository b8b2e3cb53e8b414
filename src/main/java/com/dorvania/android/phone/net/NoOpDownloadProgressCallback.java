/*
 * Extends BaseProgressListener with an empty onProgressUpdate, so every update is dropped; the
 * stored RequestHandler is never read here.
 */
package com.dorvania.android.phone.net;

class NoOpDownloadProgressCallback extends BaseProgressListener
{
    final RequestHandler onProgress;

    NoOpDownloadProgressCallback(RequestHandler onProgress)
    {
        this.onProgress = onProgress;
    }

    @Override
    public void onProgressUpdate(long totalBytesRead, long contentLength, boolean done)
    {
    }
}
