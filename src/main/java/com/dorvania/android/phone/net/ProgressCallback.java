package com.dorvania.android.phone.net;

/**
 * Upload progress callback, invoked by ProgressSink after each write.
 */
public interface ProgressCallback
{
    /**
     * progress callback
     *
     * @param bytesWritten  bytes written so far
     * @param contentLength total bytes to write
     * @param done          whether all bytes have been written
     */
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
