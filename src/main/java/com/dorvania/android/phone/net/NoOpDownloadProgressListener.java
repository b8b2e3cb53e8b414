/*
 * Extends BaseProgressListenerAlt with an empty onProgressUpdate, so each report is discarded; the
 * stored RequestHandler is not read in this class.
 */
package com.dorvania.android.phone.net;

class NoOpDownloadProgressListener extends BaseProgressListenerAlt
{
    final RequestHandler onProgress;

    NoOpDownloadProgressListener(RequestHandler onProgress)
    {
        this.onProgress = onProgress;
    }

    @Override
    public void onProgressUpdate(long totalBytesRead, long contentLength, boolean done)
    {
    }
}
