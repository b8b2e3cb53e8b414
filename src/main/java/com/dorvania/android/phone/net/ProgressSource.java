/*
 * Counting source for ProgressResponseBody: every read is forwarded, then the total so far goes to
 * the owner's listener.
 */
package com.dorvania.android.phone.net;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource
    {
        long totalBytesRead = 0;

        final ProgressResponseBody owner;

        ProgressSource(ProgressResponseBody owner, Source source)
        {
            super(source);
            this.owner = owner;
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException
        {
            long bytesRead = super.read(sink, byteCount);
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            totalBytesRead += bytesRead != -1 ? bytesRead : 0;
            // The length is asked of the wrapped body on every read, and done is true only on the
            // read that hits the end: a 100-byte body read as 64, 36, then end reports 64, then
            // 100, then 100 with done.
            owner.listener.onProgress(totalBytesRead, owner.body.contentLength(), bytesRead == -1);
            return bytesRead;
        }
    }
