/*
 * Rewrites URLs for Volley's HurlStack when a local server is set. rewriteUrl strips the scheme
 * and host when they match OWN_HOSTS and keeps everything after them. It appends that remainder to
 * the configured server, percent-encoded where needed. All other URLs pass through unchanged.
 */
package com.dorvania.android.phone.app;

import com.android.volley.toolbox.HurlStack;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends the requests for the app's own hosts (ApiUrls' hosts and test hosts) to the server set in
 * the dorvania.server property, over plain http; path and query stay, with spaces and non-ASCII
 * characters percent-encoded as UTF-8 (some URLs carry a raw keyword, which no request line takes).
 */
class LocalServerRewriter implements HurlStack.UrlRewriter {
    /**
     * The lookahead lets a host end only at a slash, question mark, colon or the end of the URL,
     * so a longer host that merely starts with a listed one is not matched.
     */
    private static final Pattern OWN_HOSTS = Pattern.compile(
            "^https?://(api\\.shop\\.example|203\\.0\\.113\\.10|m\\.shop\\.example|img\\.cdn\\.example"
                    + "|weblog\\.shop\\.example|web\\.shop\\.example|web\\.staging\\.example)(?=[/?:]|$)");

    final String server;

    LocalServerRewriter(String server) {
        // One trailing slash is dropped so that the server plus a remainder starting with a slash
        // gives a single slash.
        this.server = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    @Override
    public String rewriteUrl(String originalUrl) {
        Matcher matcher = OWN_HOSTS.matcher(originalUrl);
        if (!matcher.find()) {
            return originalUrl;
        }
        return server + encode(originalUrl.substring(matcher.end()));
    }

    private static String encode(String rest) {
        StringBuilder out = new StringBuilder(rest.length());
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            // Printable ASCII from '!' to '~' is kept as it is, including '%', so text already
            // encoded is not encoded twice. Space, control characters and everything above ASCII
            // are encoded.
            if (c > ' ' && c < 0x7f) {
                out.append(c);
                continue;
            }
            // A surrogate pair is one code point and is encoded together.
            int end = Character.isHighSurrogate(c) && i + 1 < rest.length() ? i + 2 : i + 1;
            for (byte b : rest.substring(i, end).getBytes(Charset.forName("UTF-8"))) {
                // Each UTF-8 byte becomes % and two upper-case hex digits. For example é (U+00E9)
                // is the bytes C3 A9 and becomes %C3%A9, and a space becomes %20.
                out.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
            }
            // The loop's own increment then moves past the whole code point.
            i = end - 1;
        }
        return out.toString();
    }
}
