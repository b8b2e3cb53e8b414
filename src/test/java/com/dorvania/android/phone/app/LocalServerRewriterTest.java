/*
 * Checks that LocalServerRewriter points the shop's own hosts at the local server, keeping path
 * and query, and leaves every other URL as it was.
 */
package com.dorvania.android.phone.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocalServerRewriterTest {
    private final LocalServerRewriter rewriter = new LocalServerRewriter("http://127.0.0.1:8080/");

    @Test
    public void ownHostsGoToTheServerWithRawKeywordsEncodedOthersStay() {
        // The expected result has raw characters percent-encoded as UTF-8, so each CJK character
        // becomes three %XX bytes and the space becomes %20, while the already-encoded %25 below
        // is kept rather than encoded again.
        assertEquals("http://127.0.0.1:8080/v4/search/goods?q=%E5%A5%B6%E7%B2%89%20a&page=1",
                rewriter.rewriteUrl("https://api.shop.example/v4/search/goods?q=奶粉 a&page=1"));
        assertEquals("http://127.0.0.1:8080/images/a.png?x=%25",
                rewriter.rewriteUrl("http://img.cdn.example/images/a.png?x=%25"));
        assertEquals("http://other.example/a b", rewriter.rewriteUrl("http://other.example/a b"));
        // Host matching is exact, so a host that only begins with an own host's name is not
        // rewritten.
        assertEquals("http://api.shop.example.evil/x", rewriter.rewriteUrl("http://api.shop.example.evil/x"));
    }
}
