/*
 * Tests ApiClient's request path against an in-process HttpServer on a free local port, which the
 * DorvaNia.SERVER_PROPERTY system property points to. handle logs every request in seen and
 * answers the token path with a fixed app token. If requiredToken is set and the Authorization
 * header doesn't match, it answers with status_code 1002; otherwise it returns adsStatus and
 * adsBody. Each test sets these fields, fires a request, and idles the main looper until a
 * recorder has run, then checks the model, the failure values and the order of requests.
 */
package com.dorvania.android.phone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.Ads;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The request path against a local server that answers with the shop server's envelopes; the app
 * reaches it through the dorvania.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static HttpServer server;
    /** Method, path and Authorization of every request the server saw. */
    private static final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * Status and body for every answer that is neither a token request nor a rejection; volatile
     * because the server thread reads what the test thread wrote.
     */
    private static volatile int adsStatus;
    private static volatile String adsBody;
    /**
     * When set, any request other than the token request whose Authorization isn't exactly "Bearer
     * " plus this token gets the 1002 envelope.
     */
    private static volatile String requiredToken;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port; the chosen port is read back from getAddress
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ApiClientTest::handle);
        server.start();
        // Set after start, once the port is known, and before any test makes a request.
        System.setProperty(DorvaNia.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Cleared so later test classes go back to the app's own server setting.
        System.clearProperty(DorvaNia.SERVER_PROPERTY);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // A missing header is appended as the text null, as in "POST /v4/oauth2/access_token
        // null".
        seen.add(ex.getRequestMethod() + " " + path + " " + auth);
        int status = 200;
        String body;
        // The token path always succeeds, even while requiredToken is set, so the token fetch
        // itself is never rejected by the check below.
        if (path.equals("/v4/oauth2/access_token")) {
            body = "{\"status_code\":200,\"message\":\"\",\"data\":{\"access_token\":\"app-token\",\"token_type\":\"Bearer\",\"expires\":7200}}";
        } else if (requiredToken != null && !("Bearer " + requiredToken).equals(auth)) {
            body = "{\"status_code\":1002,\"message\":\"token expired\"}";
        } else {
            status = adsStatus;
            body = adsBody;
        }
        // The length header is the byte count, not the character count, so non-ASCII bodies are
        // sent whole.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Before
    public void reset() {
        // Defaults for every test: no token required, HTTP 200, and an ads envelope with url,
        // title and version 3.
        seen.clear();
        requiredToken = null;
        adsStatus = 200;
        adsBody = "{\"status_code\":200,\"message\":\"\",\"data\":{\"url\":\"http://m.shop.example/zt/x\",\"title\":\"Spring\",\"version\":3}}";
    }

    /** Records what a callback received; takes the result in handleSuccess. */
    static class Recorder<T> extends SimpleRequestCallback<T> {
        T result;
        int error;
        int statusCode;
        String message;
        /**
         * Set on both paths, so waiting on it covers success and failure alike.
         */
        boolean done;

        @Override
        public void handleSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void handleFailure(int error, int statusCode, String message) {
            this.error = error;
            this.statusCode = statusCode;
            this.message = message;
            done = true;
        }
    }

    /** Takes the result in onSuccess(T), as most of the app's callbacks do. */
    static class OnSuccessRecorder extends SimpleRequestCallback<Ads> {
        Ads result;

        @Override
        public void onSuccess(Ads result) {
            this.result = result;
        }

        /**
         * Failure is ignored; tests using this class wait on result being non-null instead.
         */
        @Override
        public void handleFailure(int error, int statusCode, String message) {
        }
    }

    /**
     * Idles the main looper every 10 ms until the condition holds or 10 seconds pass, then fails
     * with "callback called" if it still doesn't; the idling is what lets callbacks posted to the
     * main looper run.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("callback called", true, done.getAsBoolean());
    }

    private static void await(Recorder<?> recorder) throws InterruptedException {
        await(() -> recorder.done);
    }

    @Test
    public void successEnvelopeReachesBothKindsOfCallbackWithTheModel() throws Exception {
        // Both requests are fired before either wait, so they are in flight together and each
        // callback kind is checked under the same conditions.
        OnSuccessRecorder onSuccess = new OnSuccessRecorder();
        ApiClient.fetchAds(this, onSuccess);
        Recorder<Ads> handleSuccess = new Recorder<>();
        ApiClient.fetchAds(this, handleSuccess);
        await(handleSuccess);
        await(() -> onSuccess.result != null);

        assertEquals("Spring", handleSuccess.result.data.title);
        assertEquals(3, handleSuccess.result.data.version);
        assertEquals("http://m.shop.example/zt/x", onSuccess.result.data.url);
        // The https api host was sent to the local server, path kept.
        assertEquals("GET /v4/app/ads", seen.get(0).substring(0, "GET /v4/app/ads".length()));
    }

    @Test
    public void errorEnvelopeAndHttpErrorReachTheFailurePath() throws Exception {
        // HTTP 200 with an error status_code: the failure path gets error 2013, the envelope's
        // 1203 as statusCode, and its message.
        adsBody = "{\"status_code\":1203,\"message\":\"coupon unusable\"}";
        Recorder<Ads> envelope = new Recorder<>();
        ApiClient.fetchAds(this, envelope);
        await(envelope);
        assertNull(envelope.result);
        assertEquals(2013, envelope.error);
        assertEquals(1203, envelope.statusCode);
        assertEquals("coupon unusable", envelope.message);

        seen.clear();
        // An HTTP 500 on a POST: error becomes 2011 and statusCode 500, with the body's message.
        adsStatus = 500;
        adsBody = "{\"status_code\":500,\"message\":\"server down\"}";
        Recorder<BaseModel> http = new Recorder<>();
        ApiClient.addProductToCart(this, "p1", 1, null, http);
        await(http);
        assertEquals(2011, http.error);
        assertEquals(500, http.statusCode);
        assertEquals("server down", http.message);
        // A failed POST is not sent again.
        assertEquals(1, seen.size());
    }

    @Test
    public void status1002FetchesAnAppTokenAndReplaysOnce() throws Exception {
        // Only app-token is accepted, so the first ads request gets 1002; the client then asks
        // /v4/oauth2/access_token and replays the ads call with the new Bearer header.
        requiredToken = "app-token";
        Recorder<Ads> recorder = new Recorder<>();
        ApiClient.fetchAds(this, recorder);
        await(recorder);

        assertEquals("Spring", recorder.result.data.title);
        // Exactly three requests, the rejected call, the token fetch and one replay, show that the
        // replay happens only once.
        assertEquals(3, seen.size());
        assertEquals("POST /v4/oauth2/access_token null", seen.get(1));
        assertEquals("GET /v4/app/ads Bearer app-token", seen.get(2));
    }
}
