/*
 * Wraps an OkHttp ResponseBody so that reading it reports progress to a ProgressListener. Type and
 * length come from the wrapped body, and reads pass through a ProgressSource that counts bytes.
 */
package com.dorvania.android.phone.net;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody
{

    final ResponseBody body;
    final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener)
    {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType()
    {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException
    {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() throws IOException
    {
        // Built once and cached, so every caller reads through the same counting source and the
        // total keeps growing instead of restarting.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source)
    {
        return new ProgressSource(this,source);
    }
}
