/*
 * Receives the running total of bytes read, the expected length and whether the end was reached.
 */
package com.dorvania.android.phone.net;

public interface ProgressListener
{
    void onProgress(long bytesRead, long contentLength, boolean done);
}
