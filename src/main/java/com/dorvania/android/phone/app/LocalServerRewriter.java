package com.dorvania.android.phone.app;

import com.android.volley.toolbox.HurlStack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends the requests for the app's own hosts (ApiUrls' hosts and test hosts) to the server set in
 * the dorvania.server property, over plain http; path and query stay.
 */
class LocalServerRewriter implements HurlStack.UrlRewriter {
    private static final Pattern OWN_HOSTS = Pattern.compile(
            "^https?://(api\\.shop\\.example|203\\.0\\.113\\.10|m\\.shop\\.example|img\\.cdn\\.example"
                    + "|weblog\\.shop\\.example|web\\.shop\\.example|web\\.staging\\.example)(?=[/?:]|$)");

    final String server;

    LocalServerRewriter(String server) {
        this.server = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    @Override
    public String rewriteUrl(String originalUrl) {
        return OWN_HOSTS.matcher(originalUrl).replaceFirst(Matcher.quoteReplacement(server));
    }
}
