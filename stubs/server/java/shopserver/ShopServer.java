/*
 * Stand-in for the app's shop server (api.shop.example and the other hosts in ApiUrls), which
 * can't be had here. It serves the contract of shared/map/api.md from memory: the catalogue comes
 * from catalog.json, users, tokens, carts, orders, addresses, coupons and favourites live in Shop.
 * The app's Volley stack rewrites scheme://host to http://127.0.0.1:PORT, so routing is by path.
 * This file: the HTTP side (requests, path quirks, envelopes per API generation, images, pages).
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ShopServer {

    private final HttpServer http;
    final Shop shop;

    private ShopServer(HttpServer http, Shop shop) {
        this.http = http;
        this.shop = shop;
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static ShopServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ShopServer server = new ShopServer(http, new Shop(Catalog.load()));
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newFixedThreadPool(4));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("shop server could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last verification code issued to a phone number (SMS can't be sent), or null. */
    public static String lastCode(String mobile) {
        return Shop.CODES.get(mobile);
    }

    /** Ships a paid order (status 2 to 3), as the shop's warehouse would; false if it can't be. */
    public boolean ship(int orderId) {
        return shop.ship(orderId);
    }

    /** Gives the user with this phone, e-mail or name a member rank (each starts at "5"). */
    public void rank(String account, String rank) {
        shop.rank(account, rank);
    }

    /** Makes versionName the app's latest version, forced or not, as publishing a release would. */
    public void release(String versionName, boolean force) {
        shop.release(versionName, force);
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server listening on http://127.0.0.1:" + server.port());
    }

    // ---------------------------------------------------------------- requests

    /** One request: normalised path, query and body parameters, headers and uploaded files. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> query = new LinkedHashMap<>();
        JSONObject body = new JSONObject();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();

        /** The first non-empty value under one of the names, from the body, then the query. */
        String p(String... names) {
            for (String n : names) {
                Object v = body.get(n);
                if (v != null && !(v instanceof JSONObject) && !(v instanceof JSONArray) && !v.toString().isEmpty()) {
                    return v.toString();
                }
                String q = query.get(n);
                if (q != null && !q.isEmpty()) {
                    return q;
                }
            }
            return null;
        }

        int i(String name, int def) {
            String v = p(name);
            try {
                return v == null ? def : (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** An answer: HTTP status, content type and bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String type, String s) {
            return new Reply(status, type, s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An error a handler raises; the router wraps it in the envelope of the request's generation. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = read(ex);
            reply = route(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.text(500, "text/plain; charset=utf-8", "server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        // Quirks of ApiUrls: double slashes, /v4/v4/, "?&" and "&&".
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/").replace("/v4/v4/", "/v4/");
        req.path = decode(path);
        parseForm(ex.getRequestURI().getRawQuery(), req.query);
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String type = req.header("content-type") == null ? "" : req.header("content-type");
        if (raw.length > 0) {
            if (type.startsWith("multipart/")) {
                parseMultipart(raw, type, req);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    req.body = JSON.parseObject(text);
                } else if (text.startsWith("[")) {
                    // A bare array is the cart item ids of a cart call (clearCart hands one in).
                    req.body.put("cart_item_ids", JSON.parseArray(text));
                } else {
                    Map<String, String> form = new LinkedHashMap<>();
                    parseForm(text, form);
                    req.body.putAll(form);
                }
            }
        }
        return req;
    }

    /** Splits a multipart body: file parts go to req.files, the others to req.body. */
    private static void parseMultipart(byte[] raw, String type, Req req) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        byte[] sep = ("--" + (semi < 0 ? boundary : boundary.substring(0, semi))).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(raw, sep, start);
            if (next < 0 || start >= raw.length) {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name");
                if (name != null) {
                    if (attr(head, "filename") != null) {
                        req.files.put(name, content);
                    } else {
                        req.body.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- routing

    private Reply route(Req req) {
        String path = req.path;
        if (path.startsWith("/v4/")) {
            return v4(req, path.substring(4));
        }
        if (path.startsWith("/v2/app/android/phone/v3/")) {
            return v2(req, path.substring("/v2/app/android/phone/v3/".length()));
        }
        if (path.startsWith("/v3/")) {
            try {
                return envelopeV3(shop.v3(req, path.substring(4)));
            } catch (Fail f) {
                JSONObject o = new JSONObject();
                o.put("code", f.code);
                o.put("message", f.getMessage());
                return Reply.json(o);
            }
        }
        if (path.endsWith("index.php") || path.endsWith("order.php")) {
            return legacy(req);
        }
        if (path.equals("/weblog.js")) {
            shop.trackPageView(req);
            return Reply.text(200, "application/javascript", "/* pv " + shop.pageViews() + " */");
        }
        if (path.startsWith("/images/")) {
            return image(path);
        }
        return page(path);
    }

    private Reply v4(Req req, String sub) {
        if (sub.equals("qa") || sub.equals("agreement")) {
            return page("/v4/" + sub);
        }
        try {
            Object data = shop.v4(req, sub);
            if (data instanceof Reply) {
                return (Reply) data;
            }
            return Reply.json(envelopeV4(200, "", data));
        } catch (Fail f) {
            return Reply.json(envelopeV4(f.code, f.getMessage(), null));
        } catch (Shop.Raw r) {
            return Reply.json(r.body);
        }
    }

    static JSONObject envelopeV4(int status, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status_code", status);
        o.put("message", message);
        o.put("time", System.currentTimeMillis() / 1000);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    private Reply v2(Req req, String sub) {
        try {
            Object data = shop.v2(req, sub);
            if (data instanceof Reply) {
                return (Reply) data;
            }
            JSONObject o = new JSONObject(true);
            o.put("code", 1);
            o.put("message", "");
            o.put("data", data);
            return Reply.json(o);
        } catch (Fail f) {
            return Reply.json(legacyError(f));
        }
    }

    private Reply legacy(Req req) {
        try {
            Object data = shop.legacy(req);
            return data instanceof Reply ? (Reply) data : Reply.json(data);
        } catch (Fail f) {
            return Reply.json(legacyError(f));
        }
    }

    /** The code/data error form of the v2 and legacy parsers (JsonResponseParser). */
    private static JSONObject legacyError(Fail f) {
        JSONObject o = new JSONObject(true);
        o.put("code", f.code);
        o.put("message", f.getMessage());
        JSONObject d = new JSONObject();
        d.put("msg", f.getMessage());
        d.put("error", f.code);
        o.put("data", d);
        return o;
    }

    private static Reply envelopeV3(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("data", data);
        o.put("ext", new JSONObject());
        return Reply.json(o);
    }

    /** A plain PNG of one colour picked from the path, for every image URL of the catalogue. */
    private Reply image(String path) {
        byte[] uploaded = shop.upload(path);
        if (uploaded != null) {
            return new Reply(200, "image/jpeg", uploaded);
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** The web pages the app opens in a WebView (goods, lists, invite, qa, agreement, topics). */
    private Reply page(String path) {
        String title = shop.pageTitle(path);
        if (title == null) {
            return Reply.text(404, "text/plain; charset=utf-8", "not found: " + path);
        }
        return Reply.text(200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1></body></html>");
    }
}
