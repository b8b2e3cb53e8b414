/*
 * ProgressListener whose onProgress discards each report; the RequestHandler passed in is kept in
 * a field this class never reads.
 */
package com.dorvania.android.phone.net;

class NoOpProgressListener implements ProgressListener
{
    final RequestHandler onProgress;

    NoOpProgressListener(RequestHandler onProgress)
    {
        this.onProgress = onProgress;
    }

    @Override
    public void onProgress(long totalBytesRead, long contentLength, boolean done)
    {
    }
}
