/*
 * Counting sink for ProgressRequestBody: each write is forwarded first, then the running total
 * goes to the owner's callback.
 */
package com.dorvania.android.phone.net;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

class ProgressSink extends ForwardingSink {
    long bytesWritten = 0;
    long contentLength = 0;

    final ProgressRequestBody owner;

    ProgressSink(ProgressRequestBody owner, Sink delegate) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {

        super.write(source, byteCount);
        // The length is fetched on the first write, and again on later writes while it stays 0.
        if (contentLength == 0) {
            contentLength = owner.contentLength();
        }
        bytesWritten += byteCount;
        // For a 100-byte body written as 60 then 40 bytes, this reports 60, 100, false and then
        // 100, 100, true.
        owner.listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
    }
}
