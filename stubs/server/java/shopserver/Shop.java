/*
 * Part of the stand-in shop server (see ShopServer): the in-memory state (users, tokens,
 * verification codes, carts per session and per user, orders, addresses, coupons, favourites,
 * sign-in points, feedback, ratings, page views) and every endpoint of api.md sections 3.3 to 3.8, each
 * answer computed from that state, the catalogue and the request.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Reply;
import shopserver.ShopServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class Shop {

    /** Verification codes by phone number; static so a test can read them (ShopServer.lastCode). */
    static final Map<String, String> CODES = new ConcurrentHashMap<>();

    static final long TOKEN_LIFE = 7 * 24 * 3600;
    static final long PAY_WINDOW = 30 * 60;
    static final String[] STATUS_TEXT = {"", "待付款", "待发货", "待收货", "待评价", "已完成", "已取消"};

    static final class User {
        String id, username, mobile, email, password, nickname = "", avatar = "", birthday = "", inviteCode, rank = "5";
        int gender, integral;
        BigDecimal balance = BigDecimal.ZERO;
        String signedDay;
        boolean invited;
        final Set<String> favourites = new LinkedHashSet<>();
        final Set<String> redeemed = new LinkedHashSet<>();
        final List<JSONObject> coupons = new ArrayList<>();
        final Map<String, JSONObject> addresses = new LinkedHashMap<>();
        final List<JSONObject> pointsLog = new ArrayList<>();
        // The ratings this user gave through buyer/pingjia, newest first.
        final List<JSONObject> ratings = new ArrayList<>();
    }

    static final class Token {
        String userId;
        long expiresAt;
        // The guest cart session made with this token: the app names it only at login.
        String session;
    }

    static final class Line {
        int id;
        String productId, tagId;
        int number;
        boolean checked = true;
    }

    static final class Order {
        int id;
        String sn, userId;
        int status;
        long time;
        JSONObject settlement;
        final List<JSONObject> events = new ArrayList<>();
        final Map<String, JSONObject> commented = new LinkedHashMap<>();
    }

    private final Catalog cat;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> bindings = new LinkedHashMap<>();
    private final Map<String, Map<Integer, Line>> carts = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> preorders = new LinkedHashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private int ratingCount;
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    private final Map<String, Integer> views = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private int nextUser = 10001, nextLine = 1, nextOrder = 1, nextAddress = 1, nextCoupon = 1, nextUpload = 1;

    Shop(Catalog cat) {
        this.cat = cat;
    }

    // ================================================================ v4

    synchronized Object v4(Req req, String sub) {
        String[] s = sub.replaceAll("/$", "").split("/");
        if (sub.startsWith("oauth2/access_token") || sub.equals("users/login")) {
            return accessToken(req);
        }
        Token token = auth(req);
        User me = token.userId == null ? null : users.get(token.userId);
        switch (s[0]) {
            case "feature":
                return s.length == 1 ? choice(req) : featureDetail(s[1]);
            case "tags":
                return tags(req, s, me);
            case "goods":
                return goods(req, s, me);
            case "search":
                return search(req, s, me, token);
            case "app":
                return app(req, s, me);
            case "cart":
                return cart(req, s, me, token);
            case "users":
                return users(req, s, me, token);
            default:
                throw new Fail(404, "接口不存在: " + sub);
        }
    }

    /** The bearer token of the request; a missing, unknown or expired one is 1002. */
    private Token auth(Req req) {
        String h = req.header("authorization");
        String t = h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
        Token token = t == null ? null : tokens.get(t);
        if (token == null || token.expiresAt < now()) {
            throw new Fail(1002, "access_token无效或已过期");
        }
        return token;
    }

    private static User need(User me) {
        if (me == null) {
            throw new Fail(1003, "请先登录");
        }
        return me;
    }

    private JSONObject accessToken(Req req) {
        if (!"POST".equals(req.method)) {
            throw new Fail(405, "请使用POST");
        }
        String grant = req.p("grant_type");
        String account = req.p("username", "account", "mobile", "email", "phone");
        String openId = req.p("open_id", "openid");
        User user = null;
        if ("password".equals(grant) || grant == null && account != null) {
            user = findUser(account);
            if (user == null || !user.password.equals(req.p("password"))) {
                throw new Fail(1101, "用户名或密码错误");
            }
            mergeSessionCart(req, user);
        } else if (openId != null && !"client_credentials".equals(grant)) {
            String uid = bindings.get(req.p("platform", "type") + ":" + openId);
            if (uid == null) {
                throw new Fail(1001, "第三方账号未绑定");
            }
            user = users.get(uid);
            mergeSessionCart(req, user);
        }
        String value = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        Token token = new Token();
        token.userId = user == null ? null : user.id;
        token.expiresAt = now() + TOKEN_LIFE;
        tokens.put(value, token);
        JSONObject d = new JSONObject(true);
        d.put("access_token", value);
        d.put("token_type", "Bearer");
        d.put("expires", TOKEN_LIFE);
        return d;
    }

    private User findUser(String account) {
        if (account == null) {
            return null;
        }
        for (User u : users.values()) {
            if (account.equals(u.mobile) || account.equalsIgnoreCase(u.email == null ? "" : u.email) || account.equals(u.username)) {
                return u;
            }
        }
        return null;
    }

    synchronized void rank(String account, String rank) {
        findUser(account).rank = rank;
    }

    // ---------------------------------------------------------------- features and tags

    private JSONObject choice(Req req) {
        int page = Math.max(1, req.i("page", 1));
        int size = req.i("pageNum", 20);
        List<JSONObject> all = new ArrayList<>(cat.features.values());
        all.sort(Comparator.comparingLong((JSONObject f) -> f.getLongValue("day")).reversed());
        JSONObject d = new JSONObject(true);
        JSONArray splashes = new JSONArray();
        JSONArray active = new JSONArray();
        if (page == 1) {
            for (Object o : cat.seed.getJSONArray("banners")) {
                splashes.add(o);
            }
            for (Object id : cat.seed.getJSONArray("active_tags")) {
                JSONObject t = cat.tags.get(id.toString());
                JSONObject f = new JSONObject(true);
                f.put("feature_id", t.getString("tag_id"));
                f.put("tag_id", t.getString("tag_id"));
                f.put("title", t.getString("name"));
                f.put("subtitle", t.getString("intro"));
                f.put("cover", t.getString("cover"));
                f.put("tag_pic", t.getString("cover"));
                f.put("type_id", "5");
                f.put("show_type", "5");
                List<JSONObject> gs = cat.goodsOfTag(t);
                f.put("goods_id", gs.get(0).getString("goods_id"));
                f.put("seckill_price", gs.get(0).getString("goods_price"));
                f.put("discount", t.getString("short_tag"));
                f.put("start_time", now() - 3600);
                f.put("end_time", now() + 3 * 86400);
                active.add(f);
            }
        }
        d.put("splashes", splashes);
        d.put("active", active);
        JSONArray days = new JSONArray();
        JSONObject day = null;
        for (JSONObject f : page(all, page, size)) {
            if (day == null || day.getLongValue("daily") != f.getLongValue("day")) {
                day = new JSONObject(true);
                day.put("daily", f.getLongValue("day"));
                day.put("list", new JSONArray());
                days.add(day);
            }
            day.getJSONArray("list").add(featureItem(f));
        }
        d.put("feature", days);
        return d;
    }

    private JSONObject featureItem(JSONObject f) {
        JSONObject o = new JSONObject(true);
        String id = f.getString("feature_id");
        o.put("feature_id", id);
        o.put("title", f.getString("title"));
        o.put("subtitle", f.getString("subtitle"));
        o.put("cover", Catalog.IMG + "features/" + id + ".png");
        o.put("top_image", Catalog.IMG + "features/" + id + "-top.png");
        o.put("link_url", "http://m.shop.example/zt/" + id + ".shtml");
        o.put("type_id", f.getString("type_id"));
        o.put("show_type", f.getString("show_type"));
        o.put("alpha", 60);
        o.put("buyer", f.getJSONObject("buyer"));
        o.put("tag_id", f.getString("tag_id"));
        JSONArray rec = new JSONArray();
        JSONArray goods = new JSONArray();
        JSONArray list = new JSONArray();
        for (Object gid : f.getJSONArray("goods")) {
            JSONObject g = cat.goods.get(gid.toString());
            JSONObject r = new JSONObject(true);
            r.put("goods_id", g.getString("goods_id"));
            r.put("thumbnail", Catalog.thumb(g.getString("goods_id")));
            r.put("goods_name", g.getString("goods_name"));
            r.put("goods_price", g.getString("goods_price"));
            r.put("market_price", g.getString("market_price"));
            rec.add(r);
            JSONObject gg = new JSONObject(true);
            gg.put("goods_id", g.getString("goods_id"));
            gg.put("goods_thumbnail", Catalog.thumb(g.getString("goods_id")));
            goods.add(gg);
            list.add(cat.listItem(g));
        }
        o.put("recommend", rec);
        o.put("goods", goods);
        o.put("goods_list", list);
        o.put("goods_id", f.getJSONArray("goods").getString(0));
        return o;
    }

    /** Serves both readers of feature/{id}: Topic (detail, recommend) and BuyerRecommend. */
    private JSONObject featureDetail(String id) {
        JSONObject f = cat.features.get(id);
        if (f == null) {
            throw new Fail(404, "专题不存在");
        }
        JSONObject o = featureItem(f);
        o.put("author", f.getString("author"));
        o.put("fixed", "0");
        o.put("intro", f.getString("subtitle"));
        o.put("guide", f.getString("title"));
        o.put("background", Catalog.IMG + "features/" + id + "-bg.png");
        o.put("share_url", "http://m.shop.example/zt/" + id + ".shtml");
        JSONArray detail = new JSONArray();
        detail.add(detailPart(1, f.getString("subtitle")));
        JSONObject pic = new JSONObject(true);
        pic.put("width", 640);
        pic.put("height", 360);
        pic.put("thumbnail", Catalog.IMG + "features/" + id + "-1.png");
        detail.add(detailPart(2, pic));
        JSONArray rec = new JSONArray();
        JSONArray cats = new JSONArray();
        Set<String> seen = new LinkedHashSet<>();
        for (Object gid : f.getJSONArray("goods")) {
            JSONObject g = cat.goods.get(gid.toString());
            JSONObject card = new JSONObject(true);
            card.put("goods_id", g.getString("goods_id"));
            card.put("goods_name", g.getString("goods_name"));
            card.put("goods_price", g.getString("goods_price"));
            card.put("thumbnail", Catalog.thumb(g.getString("goods_id")));
            card.put("brand_info", cat.brands.get(g.getString("brand_id")).getString("brand_name"));
            detail.add(detailPart(13, card));
            JSONObject r = cat.listItem(g);
            r.put("recommend", f.getJSONObject("buyer").getString("name") + "推荐：" + g.getString("short_name"));
            JSONObject b = new JSONObject(true);
            b.put("brand_id", g.getString("brand_id"));
            b.put("brand_name", cat.brands.get(g.getString("brand_id")).getString("brand_name"));
            b.put("country", cat.brands.get(g.getString("brand_id")).getString("country"));
            r.put("brand", b);
            rec.add(r);
            if (seen.add(g.getString("cat_id"))) {
                JSONObject c = new JSONObject(true);
                c.put("cat_id", g.getString("cat_id"));
                c.put("name", cat.categories.get(g.getString("cat_id")).getString("name"));
                cats.add(c);
            }
        }
        o.put("detail", detail);
        o.put("recommend", rec);
        o.put("related_cats", cats);
        JSONObject prior = null;
        for (JSONObject other : cat.features.values()) {
            if (other == f) {
                break;
            }
            prior = other;
        }
        if (prior != null) {
            JSONObject p = new JSONObject(true);
            p.put("feature_id", prior.getString("feature_id"));
            p.put("title", prior.getString("title"));
            o.put("prior_feature", p);
        }
        JSONObject back = new JSONObject(true);
        back.put("cover", Catalog.IMG + "features/" + id + "-back.png");
        JSONObject act = new JSONObject(true);
        act.put("type_id", 11);
        JSONObject content = new JSONObject(true);
        content.put("id", "301");
        content.put("title", cat.tags.get("301").getString("name"));
        act.put("content", content);
        back.put("activity", act);
        o.put("backcover", back);
        return o;
    }

    private static JSONObject detailPart(int type, Object content) {
        JSONObject o = new JSONObject(true);
        o.put("type_id", type);
        o.put("content", content);
        return o;
    }

    private Object tags(Req req, String[] s, User me) {
        if (s.length == 1) {
            String type = req.p("type_id");
            if (type != null) {
                return tagsByType(type);
            }
            JSONArray out = new JSONArray();
            List<JSONObject> all = new ArrayList<>(cat.tags.values());
            for (String bid : cat.brands.keySet()) {
                all.add(cat.tagOf(cat.brands.get(bid).getString("tag_id")));
            }
            for (JSONObject t : page(all, req.i("page", 1), req.i("page_num", 20))) {
                JSONObject o = tagBrief(t);
                JSONArray gl = new JSONArray();
                for (JSONObject g : cat.goodsOfTag(t)) {
                    if (gl.size() < 4) {
                        JSONObject x = new JSONObject(true);
                        x.put("goods_id", g.getString("goods_id"));
                        x.put("thumbnail", Catalog.thumb(g.getString("goods_id")));
                        gl.add(x);
                    }
                }
                o.put("goods_list", gl);
                out.add(o);
            }
            return out;
        }
        switch (s[1]) {
            case "activities": {
                JSONArray out = new JSONArray();
                List<JSONObject> acts = new ArrayList<>();
                for (JSONObject t : cat.tags.values()) {
                    if (t.getIntValue("type_id") == 2 || t.getIntValue("type_id") == 3) {
                        acts.add(t);
                    }
                }
                for (JSONObject t : page(acts, req.i("page", 1), req.i("page_num", 20))) {
                    JSONObject o = tagBrief(t);
                    o.put("cover", Catalog.IMG + "tags/" + t.getString("tag_id") + ".png");
                    o.put("redirect_url", "");
                    o.put("show_type", t.getIntValue("type_id") == 2 ? 1 : 2);
                    o.put("goods_list", items(cat.goodsOfTag(t)));
                    out.add(o);
                }
                return out;
            }
            case "hot": {
                JSONArray out = new JSONArray();
                for (Object id : cat.seed.getJSONArray("hot_tags")) {
                    JSONObject t = cat.tagOf(id.toString());
                    JSONObject o = tagBrief(t);
                    o.put("thumbnail", Catalog.IMG + "tags/" + t.getString("tag_id") + ".png");
                    toAppType(o, t);
                    out.add(o);
                }
                return out;
            }
            case "top": {
                // The discover grid: all brands (type 1), then the categories and scene tags.
                JSONArray out = new JSONArray();
                JSONObject all = new JSONObject(true);
                all.put("type_id", 1);
                all.put("tag_name", "品牌");
                all.put("tag_id", "");
                all.put("tag_icon", Catalog.IMG + "tags/brands.png");
                out.add(all);
                for (JSONObject t : cat.tags.values()) {
                    if (t.getIntValue("type_id") != 2) {
                        JSONObject o = new JSONObject(true);
                        o.put("tag_name", t.getString("name"));
                        o.put("tag_icon", Catalog.IMG + "tags/" + t.getString("tag_id") + ".png");
                        toAppType(o, t);
                        out.add(o);
                    }
                }
                return out;
            }
            case "brands":
                return brandTags(req.p("type_id"));
            default:
                break;
        }
        JSONObject t = cat.tagOf(s[1]);
        if (s.length > 2 && s[2].equals("gifts")) {
            JSONObject o = tagBrief(t);
            List<JSONObject> gifts = new ArrayList<>();
            if (t.containsKey("gifts")) {
                for (Object id : t.getJSONArray("gifts")) {
                    gifts.add(cat.goods.get(id.toString()));
                }
            }
            o.put("goods_list", items(gifts));
            return o;
        }
        List<JSONObject> goods = cat.goodsOfTag(t);
        if (s.length > 2 && s[2].equals("products")) {
            JSONObject o = tagBrief(t);
            o.put("intro", t.getString("intro"));
            o.put("goods_list", items(goods));
            return o;
        }
        // tags/{id}: TagDetail, BrandDetail and the filtered SearchGoodsResult in one shape.
        JSONObject o = goodsSearch(req, goods, t.getString("name"));
        o.put("tag_id", t.getString("tag_id"));
        o.put("intro", t.getString("intro"));
        o.put("user_id", me == null ? "" : me.id);
        o.put("email", me == null ? "" : me.email);
        o.put("top_image", Catalog.IMG + "tags/" + t.getString("tag_id") + "-top.png");
        if (t.containsKey("brand_id")) {
            JSONObject b = cat.brands.get(t.getString("brand_id"));
            o.put("logo", Catalog.IMG + "brands/" + b.getString("brand_id") + ".png");
            o.put("country", b.getString("country"));
            o.put("position", String.join(" ", b.getJSONArray("style").toJavaList(String.class)));
        }
        return o;
    }

    /**
     * The tag types of the app's discover lists: 1 a brand (its tag), 2 a category (tag_id is the
     * category id the search takes), 3 a topic (the tag).
     */
    private static void toAppType(JSONObject o, JSONObject t) {
        int type = t.getIntValue("type_id");
        o.put("type_id", type == 4 ? 1 : type == 1 ? 2 : 3);
        o.put("tag_id", type == 1 ? t.getString("cat_id") : t.getString("tag_id"));
    }

    private JSONObject tagBrief(JSONObject t) {
        JSONObject o = new JSONObject(true);
        o.put("tag_id", t.getString("tag_id"));
        o.put("name", t.getString("name"));
        o.put("type_id", t.getIntValue("type_id"));
        return o;
    }

    /** tags?type_id=N: the tags of that type (HotClassify) and, top level, brands grouped A–Z. */
    private JSONArray hotClassify(String type) {
        JSONArray data = new JSONArray();
        for (JSONObject t : cat.tags.values()) {
            if (type.equals(t.getString("type_id"))) {
                JSONObject o = new JSONObject(true);
                o.put("type_id", t.getIntValue("type_id"));
                o.put("tag_name", t.getString("name"));
                o.put("tag_id", t.getString("tag_id"));
                o.put("tag_icon", Catalog.IMG + "tags/" + t.getString("tag_id") + ".png");
                data.add(o);
            }
        }
        return data;
    }

    private Reply tagsByType(String type) {
        JSONArray data = hotClassify(type);
        TreeMap<String, JSONArray> byLetter = new TreeMap<>();
        for (JSONObject b : cat.brands.values()) {
            JSONObject o = new JSONObject(true);
            o.put("name", b.getString("brand_name"));
            o.put("tag_id", b.getString("tag_id"));
            o.put("logo", Catalog.IMG + "brands/" + b.getString("brand_id") + ".png");
            o.put("groupName", b.getString("n"));
            byLetter.computeIfAbsent(b.getString("n"), k -> new JSONArray()).add(o);
        }
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
            JSONObject g = new JSONObject(true);
            g.put("groupName", e.getKey());
            g.put("title", e.getKey());
            g.put("brands", e.getValue());
            groups.add(g);
        }
        JSONObject o = ShopServer.envelopeV4(200, "", data);
        o.put("groups", groups);
        return Reply.json(o);
    }

    /** BrandTag: brands grouped by the top category of their goods. */
    private JSONArray brandTags(String catId) {
        JSONArray out = new JSONArray();
        for (JSONObject c : cat.seed.getJSONArray("categories").toJavaList(JSONObject.class)) {
            String cid = c.getString("cat_id");
            if (catId != null && !catId.equals(cid)) {
                continue;
            }
            Set<String> ids = new LinkedHashSet<>();
            for (JSONObject g : cat.goods.values()) {
                if (cat.inCategory(g, cid)) {
                    ids.add(g.getString("brand_id"));
                }
            }
            JSONArray list = new JSONArray();
            for (String bid : ids) {
                list.add(cat.brandJson(bid));
            }
            JSONObject o = new JSONObject(true);
            o.put("name", c.getString("name"));
            o.put("cat_id", cid);
            o.put("brand_list", list);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- goods and search

    private Object goods(Req req, String[] s, User me) {
        if (s.length > 1 && s[1].equals("hot")) {
            List<JSONObject> all = new ArrayList<>(cat.goods.values());
            all.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sold_number")).reversed());
            return items(page(all, req.i("page", 1), req.i("page_num", 20)));
        }
        if (s.length < 2) {
            throw new Fail(404, "商品不存在");
        }
        JSONObject g = cat.goodsOf(s[1]);
        String id = g.getString("goods_id");
        if (s.length == 2) {
            return cat.detail(g, me != null && me.favourites.contains(id), collectors(id));
        }
        if (s[2].equals("comments")) {
            return cat.commentsOf(id);
        }
        if (s[2].equals("collect")) {
            User u = need(me);
            String on = req.p("collect", "on", "is_collected", "status");
            if ("DELETE".equals(req.method) || "0".equals(on) || "false".equals(on)) {
                u.favourites.remove(id);
            } else {
                u.favourites.add(id);
            }
            JSONObject o = new JSONObject(true);
            o.put("is_collected", u.favourites.contains(id) ? 1 : 0);
            o.put("collected_number", collectors(id));
            return o;
        }
        throw new Fail(404, "接口不存在");
    }

    private int collectors(String goodsId) {
        int n = 0;
        for (User u : users.values()) {
            if (u.favourites.contains(goodsId)) {
                n++;
            }
        }
        return n;
    }

    private JSONArray items(List<JSONObject> goods) {
        JSONArray out = new JSONArray();
        for (JSONObject g : goods) {
            out.add(cat.listItem(g));
        }
        return out;
    }

    private Object search(Req req, String[] s, User me, Token token) {
        String what = s.length > 1 ? s[1] : "";
        String q = req.p("q", "keyword", "keywords");
        String key = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        if (what.equals("goods") && s.length > 2 && s[2].equals("recommend")) {
            return recommend(req.p("sc"), me, token);
        }
        if (what.equals("goods")) {
            if (!key.isEmpty()) {
                searches.merge(q.trim(), 1, Integer::sum);
            }
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject g : cat.goods.values()) {
                if (matches(g, key)) {
                    hits.add(g);
                }
            }
            JSONObject o = goodsSearch(req, hits, q == null ? "" : q);
            JSONObject total = o.getJSONObject("result_total_count");
            total.put("feature", featureHits(key).size());
            return o;
        }
        if (what.equals("autocomplete")) {
            JSONArray content = new JSONArray();
            if (!key.isEmpty()) {
                for (JSONObject t : cat.tags.values()) {
                    if (t.getString("name").toLowerCase(Locale.ROOT).contains(key)) {
                        // The app's hint types: 1 category, 2 brand, 3 topic, 4 goods keyword.
                        boolean category = t.getIntValue("type_id") == 1;
                        content.add(hint(t.getString("name"), t.getString("tag_id"), category ? 1 : 3, category ? "分类" : "专题"));
                    }
                }
                for (JSONObject b : cat.brands.values()) {
                    if (b.getString("brand_name").toLowerCase(Locale.ROOT).contains(key)) {
                        content.add(hint(b.getString("brand_name"), b.getString("tag_id"), 2, "品牌"));
                    }
                }
                for (JSONObject g : cat.goods.values()) {
                    if (content.size() < 10 && g.getString("short_name").toLowerCase(Locale.ROOT).contains(key)) {
                        content.add(hint(g.getString("short_name"), "", 4, "商品"));
                    }
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("content", content);
            return d;
        }
        if (what.equals("hotwords")) {
            List<String> words = new ArrayList<>(cat.seed.getJSONArray("hot_words").toJavaList(String.class));
            for (String w : searches.keySet()) {
                if (!words.contains(w) && searches.get(w) > 1) {
                    words.add(w);
                }
            }
            words.sort(Comparator.comparingInt((String w) -> searches.getOrDefault(w, 0)).reversed());
            JSONObject d = new JSONObject(true);
            d.put("content", words.size() > 10 ? words.subList(0, 10) : words);
            return d;
        }
        if (what.equals("feature")) {
            JSONArray content = new JSONArray();
            for (JSONObject f : featureHits(key)) {
                JSONObject c = new JSONObject(true);
                c.put("feature_id", f.getString("feature_id"));
                c.put("title", f.getString("title"));
                c.put("subtitle", f.getString("subtitle"));
                c.put("author", f.getString("author"));
                c.put("cover", Catalog.IMG + "features/" + f.getString("feature_id") + ".png");
                c.put("type_id", f.getIntValue("type_id"));
                content.add(c);
            }
            List<JSONObject> rec = new ArrayList<>();
            for (JSONObject g : cat.goods.values()) {
                if (rec.size() < 6 && matches(g, key)) {
                    rec.add(g);
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("content", content);
            d.put("recommend", items(rec));
            return d;
        }
        throw new Fail(404, "接口不存在");
    }

    private static JSONObject hint(String text, String tagId, int type, String typeText) {
        JSONObject o = new JSONObject(true);
        o.put("text", text);
        o.put("tag_id", tagId);
        o.put("type_id", type);
        o.put("type_text", typeText);
        return o;
    }

    private List<JSONObject> featureHits(String key) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : cat.features.values()) {
            if (!key.isEmpty() && (f.getString("title") + f.getString("subtitle")).toLowerCase(Locale.ROOT).contains(key)) {
                out.add(f);
            }
        }
        return out;
    }

    private boolean matches(JSONObject g, String key) {
        if (key.isEmpty()) {
            return true;
        }
        JSONObject b = cat.brands.get(g.getString("brand_id"));
        String text = g.getString("goods_name") + " " + b.getString("brand_name") + " "
                + cat.categories.get(g.getString("cat_id")).getString("name") + " " + b.getString("country");
        return text.toLowerCase(Locale.ROOT).contains(key);
    }

    /** SearchGoodsResult: facets over hits, then the cat/brand/country filters, sort and page. */
    private JSONObject goodsSearch(Req req, List<JSONObject> hits, String name) {
        // The app writes an unset filter as "null" (tags/{id}) or 0 (search/goods).
        String catId = unset(req.p("cat"));
        String brand = unset(req.p("brand"));
        String country = unset(req.p("country"));
        Map<String, Integer> brandCount = new LinkedHashMap<>();
        Map<String, Integer> catCount = new LinkedHashMap<>();
        Map<String, Integer> countryCount = new LinkedHashMap<>();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : hits) {
            String c = cat.brands.get(g.getString("brand_id")).getString("country");
            brandCount.merge(g.getString("brand_id"), 1, Integer::sum);
            catCount.merge(g.getString("cat_id"), 1, Integer::sum);
            countryCount.merge(c, 1, Integer::sum);
            if (cat.inCategory(g, catId) && (isBlank(brand) || brand.equals(g.getString("brand_id")))
                    && (isBlank(country) || country.equals(c))) {
                out.add(g);
            }
        }
        String sort = req.p("sort") == null ? "1" : req.p("sort");
        boolean ascend = "1".equals(req.p("ascend")) || "asc".equalsIgnoreCase(req.p("ascend"));
        Comparator<JSONObject> by = null;
        // The app's price sort menu sends sort=2 (ascend=1 low to high, 0 high to low).
        if (sort.equals("3") || sort.startsWith("sale") || sort.startsWith("sold")) {
            by = Comparator.comparingInt(g -> g.getIntValue("sold_number"));
        } else if (sort.equals("2") || sort.startsWith("price")) {
            by = Comparator.comparing(g -> g.getBigDecimal("goods_price"));
        } else if (sort.equals("4") || sort.startsWith("new") || sort.startsWith("time")) {
            by = Comparator.comparingLong(g -> g.getLongValue("on_time"));
        }
        if (by != null) {
            out.sort(ascend ? by : by.reversed());
        }
        int page = Math.max(1, req.i("page", 1));
        int size = req.i("page_num", 20);
        JSONObject d = new JSONObject(true);
        d.put("name", name);
        d.put("goods_list", items(page(out, page, size)));
        JSONArray brands = new JSONArray();
        for (Map.Entry<String, Integer> e : brandCount.entrySet()) {
            JSONObject b = cat.brandJson(e.getKey());
            b.put("count", e.getValue());
            brands.add(b);
        }
        d.put("brand_list", brands);
        JSONArray cats = new JSONArray();
        for (Map.Entry<String, Integer> e : catCount.entrySet()) {
            cats.add(cat.categoryJson(e.getKey(), e.getValue()));
        }
        d.put("category_list", cats);
        JSONArray countries = new JSONArray();
        for (Map.Entry<String, Integer> e : countryCount.entrySet()) {
            JSONObject c = new JSONObject(true);
            c.put("country_name", e.getKey());
            c.put("count", e.getValue());
            countries.add(c);
        }
        d.put("country_list", countries);
        d.put("offset", (page - 1) * size);
        d.put("count", out.size());
        JSONObject total = new JSONObject(true);
        total.put("goods", out.size());
        total.put("feature", 0);
        d.put("result_total_count", total);
        return d;
    }

    /** search/goods/recommend: sc=goods{id} (same category), cart (not yet in the cart), cart_empty. */
    private JSONObject recommend(String sc, User me, Token token) {
        List<JSONObject> out = new ArrayList<>();
        Set<String> inCart = new LinkedHashSet<>();
        for (Line l : cartOf(me, null, token).values()) {
            inCart.add(cat.products.get(l.productId).getString("goods_id"));
        }
        JSONObject base = sc != null && sc.startsWith("goods") ? cat.goods.get(sc.substring(5)) : null;
        List<JSONObject> all = new ArrayList<>(cat.goods.values());
        all.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sold_number")).reversed());
        for (JSONObject g : all) {
            boolean fits = base != null ? g != base && g.getString("cat_id").charAt(0) == base.getString("cat_id").charAt(0)
                    : !inCart.contains(g.getString("goods_id"));
            if (fits && cat.goodsStock(g) > 0 && out.size() < 6) {
                out.add(g);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("goods_list", items(out));
        return d;
    }

    // ---------------------------------------------------------------- app

    private Object app(Req req, String[] s, User me) {
        switch (s.length > 1 ? s[1] : "") {
            case "share": {
                String type = req.p("type_id") == null ? "1" : req.p("type_id");
                String id = req.p("content_id");
                JSONObject d = new JSONObject(true);
                if (type.equals("2")) {
                    JSONObject f = cat.features.get(id);
                    if (f == null) {
                        throw new Fail(404, "专题不存在");
                    }
                    d.put("title", f.getString("title"));
                    d.put("content", f.getString("subtitle"));
                    d.put("image", Catalog.IMG + "features/" + id + ".png");
                    d.put("share_url", "http://m.shop.example/zt/" + id + ".shtml");
                } else if (type.equals("3") || type.equals("4")) {
                    JSONObject t = null;
                    for (Object b : cat.seed.getJSONArray("banners")) {
                        if (((JSONObject) b).getString("id").equals(id)) {
                            t = (JSONObject) b;
                        }
                    }
                    t = t != null ? t : cat.tagOf(id);
                    d.put("title", t.getString(t.containsKey("title") ? "title" : "name"));
                    d.put("content", t.containsKey("intro") ? t.getString("intro") : t.getString("title"));
                    d.put("image", Catalog.IMG + "tags/" + id + ".png");
                    d.put("share_url", "http://m.shop.example/lists.html?tag=" + id);
                } else {
                    JSONObject g = cat.goodsOf(id);
                    d.put("title", g.getString("goods_name"));
                    d.put("content", "¥" + g.getString("goods_price"));
                    d.put("image", Catalog.thumb(id));
                    d.put("share_url", String.format(cat.seed.getString("share_url"), id));
                }
                return d;
            }
            case "ads":
                return cat.seed.getJSONObject("ads");
            case "upgrade": {
                JSONObject u = cat.seed.getJSONObject("upgrade");
                String client = req.header("version") != null ? req.header("version") : req.p("version");
                // An upgrade is offered only when the latest version is above the app's.
                boolean newer = above(u.getString("versionName"), client);
                JSONObject d = new JSONObject(true);
                d.put("show_dialog", newer);
                d.put("force_upgrade", newer && u.getBooleanValue("force_upgrade"));
                d.put("changeLog", newer ? u.getString("changeLog") : "");
                d.put("apkSize", newer ? u.getString("apkSize") : "");
                d.put("version", u.getString("version"));
                d.put("versionName", u.getString("versionName"));
                return d;
            }
            case "feedback": {
                String content = req.p("content");
                if (isBlank(content)) {
                    throw new Fail(1701, "请填写反馈内容");
                }
                JSONObject f = new JSONObject(true);
                f.put("feedback_id", feedback.size() + 1);
                f.put("content", content);
                f.put("contact", req.p("contact"));
                f.put("user_id", me == null ? "0" : me.id);
                feedback.add(f);
                return f;
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    /** Whether version name a is above b, number by number (1.10 is above 1.9). */
    private static boolean above(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A newer version of the app in the shop (there is no app store): the latest, forced or not. */
    synchronized void release(String versionName, boolean force) {
        JSONObject u = cat.seed.getJSONObject("upgrade");
        u.put("versionName", versionName);
        u.put("force_upgrade", force);
    }

    // ---------------------------------------------------------------- cart

    /** The cart of the signed-in user, else of the session, else of the app token. */
    private Map<Integer, Line> cartOf(User me, Req req, Token token) {
        String key;
        if (me != null) {
            key = "u:" + me.id;
        } else {
            String session = req == null ? null : sessionOf(req);
            if (session == null && token != null) {
                session = token.session;
            }
            key = session != null ? "s:" + session : "t:" + System.identityHashCode(token);
        }
        return carts.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    private static String sessionOf(Req req) {
        for (String h : new String[]{"session_id", "session", "x-session-id"}) {
            if (req.header(h) != null && !req.header(h).isEmpty()) {
                return req.header(h);
            }
        }
        return req.p("session_id", "session");
    }

    private void mergeSessionCart(Req req, User user) {
        String session = sessionOf(req);
        Map<Integer, Line> guest = session == null ? null : carts.remove("s:" + session);
        if (guest == null) {
            return;
        }
        Map<Integer, Line> mine = carts.computeIfAbsent("u:" + user.id, k -> new LinkedHashMap<>());
        for (Line l : guest.values()) {
            Line same = findLine(mine, l.productId, l.tagId);
            if (same != null) {
                same.number += l.number;
            } else {
                mine.put(l.id, l);
            }
        }
    }

    private static Line findLine(Map<Integer, Line> cart, String productId, String tagId) {
        for (Line l : cart.values()) {
            if (l.productId.equals(productId) && (tagId == null ? l.tagId == null : tagId.equals(l.tagId))) {
                return l;
            }
        }
        return null;
    }

    private Object cart(Req req, String[] s, User me, Token token) {
        String what = s.length > 1 ? s[1] : "";
        if (what.equals("sessions")) {
            if ("DELETE".equals(req.method)) {
                logout(req);
            }
            JSONObject d = new JSONObject(true);
            d.put("session", Long.toHexString(random.nextLong()) + Long.toHexString(now()));
            if (me == null) {
                token.session = d.getString("session");
                Map<Integer, Line> before = carts.remove("t:" + System.identityHashCode(token));
                if (before != null) {
                    carts.put("s:" + token.session, before);
                }
            }
            return d;
        }
        if (what.equals("settlement")) {
            return settle(need(me), req, cartOf(me, req, token), false).json;
        }
        Map<Integer, Line> cart = cartOf(me, req, token);
        String action = req.p("action");
        if (what.isEmpty()) {
            if ("PUT".equals(req.method)) {
                for (Line l : cart.values()) {
                    l.checked = !"uncheck_all".equals(action);
                }
            }
            return cartList(cart);
        }
        if (!what.equals("products")) {
            throw new Fail(404, "接口不存在");
        }
        if ("POST".equals(req.method)) {
            String pid = req.p("product_id");
            JSONObject p = pid == null ? null : cat.products.get(pid);
            if (p == null) {
                throw new Fail(404, "商品不存在");
            }
            int number = Math.max(1, req.i("number", 1));
            String tagId = lineTag(p.getString("goods_id"), req.p("tag_id"));
            Line line = findLine(cart, pid, tagId);
            int wanted = number + (line == null ? 0 : line.number);
            if (wanted > cat.stock.get(pid)) {
                throw new Fail(1205, cat.stock.get(pid) == 0 ? "该商品已售罄" : "库存不足");
            }
            if (line == null) {
                line = new Line();
                line.id = nextLine++;
                line.productId = pid;
                line.tagId = tagId;
                cart.put(line.id, line);
            }
            line.number = wanted;
            line.checked = true;
            JSONObject d = new JSONObject(true);
            d.put("cart_item_id", line.id);
            d.put("count", count(cart));
            return d;
        }
        List<Integer> ids = itemIds(req);
        if ("DELETE".equals(req.method) || "delete".equals(action)) {
            if (ids.isEmpty() && req.p("product_id") != null) {
                Line l = findLine(cart, req.p("product_id"), lineTag(goodsIdOf(req.p("product_id")), req.p("tag_id")));
                if (l != null) {
                    ids.add(l.id);
                }
            }
            for (Integer id : ids) {
                cart.remove(id);
            }
            return cartList(cart);
        }
        if ("check".equals(action) || "uncheck".equals(action)) {
            for (Integer id : ids) {
                lineOf(cart, id).checked = "check".equals(action);
            }
            return cartList(cart);
        }
        if (req.p("number") != null && !ids.isEmpty()) {
            Line l = lineOf(cart, ids.get(0));
            int n = req.i("number", l.number);
            if (n < 1) {
                throw new Fail(1206, "数量不能小于1");
            }
            if (n > cat.stock.get(l.productId)) {
                throw new Fail(1205, "库存不足");
            }
            l.number = n;
            return cartList(cart);
        }
        throw new Fail(400, "未知的购物车操作");
    }

    private String goodsIdOf(String productId) {
        JSONObject p = cat.products.get(productId);
        return p == null ? "" : p.getString("goods_id");
    }

    private static Line lineOf(Map<Integer, Line> cart, int id) {
        Line l = cart.get(id);
        if (l == null) {
            throw new Fail(404, "购物车中没有该商品");
        }
        return l;
    }

    /** cart_item_ids (array or comma list) or cart_item_id, from the body or the query. */
    private static List<Integer> itemIds(Req req) {
        List<Integer> ids = new ArrayList<>();
        Object arr = req.body.get("cart_item_ids");
        if (arr instanceof JSONArray) {
            for (Object o : (JSONArray) arr) {
                ids.add(Integer.parseInt(o.toString().trim()));
            }
        } else {
            String list = req.p("cart_item_ids", "cart_item_id", "ids");
            if (list != null) {
                for (String x : list.replaceAll("[\\[\\]\" ]", "").split(",")) {
                    if (!x.isEmpty()) {
                        ids.add(Integer.parseInt(x));
                    }
                }
            }
        }
        return ids;
    }

    /** The promotion a cart line counts under: the given tag if the goods is in it, else its own. */
    private String lineTag(String goodsId, String tagId) {
        JSONObject t = tagId == null ? null : cat.tags.get(tagId);
        if (t != null && t.getIntValue("type_id") == 2 && t.getJSONArray("goods").contains(goodsId)) {
            return tagId;
        }
        JSONObject own = cat.promotionOf(goodsId);
        return own == null ? null : own.getString("tag_id");
    }

    private static int count(Map<Integer, Line> cart) {
        int n = 0;
        for (Line l : cart.values()) {
            n += l.number;
        }
        return n;
    }

    private BigDecimal price(Line l) {
        return cat.goods.get(goodsIdOf(l.productId)).getBigDecimal("goods_price");
    }

    /** The reduction a promotion gives to its checked lines, and the prompt the cart shows. */
    private BigDecimal reduction(JSONObject tag, List<Line> lines, StringBuilder prompt) {
        JSONObject rule = tag.getJSONObject("rule");
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal half = BigDecimal.ZERO;
        for (Line l : lines) {
            if (l.checked) {
                sum = sum.add(price(l).multiply(BigDecimal.valueOf(l.number)));
                half = half.add(price(l).multiply(BigDecimal.valueOf(l.number / 2)).divide(BigDecimal.valueOf(2), 2, RoundingMode.DOWN));
            }
        }
        if (rule.containsKey("second_half")) {
            prompt.append(half.signum() > 0 ? "已享第二件半价，减" + money(half) + "元" : "同款买两件，第二件半价");
            return half;
        }
        BigDecimal full = rule.getBigDecimal("full");
        BigDecimal minus = rule.getBigDecimal("minus");
        if (sum.compareTo(full) >= 0) {
            prompt.append(minus.signum() > 0 ? "已满" + full + "元，已减" + minus + "元" : "已满" + full + "元，" + tag.getString("intro"));
            return minus;
        }
        prompt.append("再买" + money(full.subtract(sum)) + "元，" + (minus.signum() > 0 ? "可减" + minus + "元" : "可得赠品"));
        return BigDecimal.ZERO;
    }

    private Map<String, List<Line>> sections(Map<Integer, Line> cart) {
        Map<String, List<Line>> out = new LinkedHashMap<>();
        for (Line l : cart.values()) {
            out.computeIfAbsent(l.tagId == null ? "" : l.tagId, k -> new ArrayList<>()).add(l);
        }
        return out;
    }

    private JSONObject cartList(Map<Integer, Line> cart) {
        JSONArray sections = new JSONArray();
        BigDecimal amount = BigDecimal.ZERO;
        for (Map.Entry<String, List<Line>> e : sections(cart).entrySet()) {
            JSONObject tag = cat.tags.get(e.getKey());
            JSONObject sec = new JSONObject(true);
            sec.put("type_id", tag == null ? "0" : String.valueOf(Catalog.promotionKind(tag)));
            sec.put("type", tag == null ? "" : tag.getString("name"));
            sec.put("short_tag", tag == null ? "" : tag.getString("short_tag"));
            sec.put("tag_id", e.getKey());
            JSONArray goods = new JSONArray();
            for (Line l : e.getValue()) {
                goods.add(lineJson(l));
                if (l.checked) {
                    amount = amount.add(price(l).multiply(BigDecimal.valueOf(l.number)));
                }
            }
            sec.put("goods_list", goods);
            JSONArray overview = new JSONArray();
            if (tag != null) {
                StringBuilder prompt = new StringBuilder();
                BigDecimal off = reduction(tag, e.getValue(), prompt);
                amount = amount.subtract(off);
                JSONObject ov = new JSONObject(true);
                ov.put("prompt", prompt.toString());
                ov.put("fitted", off.signum() > 0 || prompt.indexOf("已满") == 0);
                overview.add(ov);
            }
            sec.put("overview", overview);
            sections.add(sec);
        }
        JSONObject d = new JSONObject(true);
        d.put("count", count(cart));
        d.put("order_amount", money(amount));
        BigDecimal free = cat.seed.getJSONObject("postage").getBigDecimal("free_over");
        d.put("postage_info", amount.compareTo(free) >= 0 ? "已免运费" : "再买" + money(free.subtract(amount)) + "元免运费");
        d.put("sections", sections);
        return d;
    }

    private JSONObject lineJson(Line l) {
        JSONObject g = cat.goods.get(goodsIdOf(l.productId));
        JSONObject o = cat.listItem(g);
        o.put("product_id", l.productId);
        o.put("cart_item_id", l.id);
        o.put("checked", l.checked);
        o.put("goods_number", String.valueOf(l.number));
        o.put("stock", cat.stock.get(l.productId));
        o.put("properties", cat.properties(l.productId));
        return o;
    }

    // ---------------------------------------------------------------- settlement and orders

    static final class Calc {
        JSONObject json;
        List<Line> lines;
        int integral;
        BigDecimal surplus;
        JSONObject coupon;
    }

    private JSONObject payment(int payId) {
        for (Object o : cat.seed.getJSONArray("payments")) {
            if (((JSONObject) o).getIntValue("pay_id") == payId) {
                return (JSONObject) o;
            }
        }
        throw new Fail(1207, "不支持的支付方式");
    }

    /** Settlement of the checked lines with the address, coupon, points, balance, payment, postage. */
    private Calc settle(User u, Req req, Map<Integer, Line> cart, boolean submitting) {
        Calc c = new Calc();
        c.lines = new ArrayList<>();
        for (Line l : cart.values()) {
            if (l.checked) {
                c.lines.add(l);
            }
        }
        if (c.lines.isEmpty()) {
            throw new Fail(1201, "购物车中没有选中的商品");
        }
        BigDecimal goodsAmount = BigDecimal.ZERO;
        JSONArray goods = new JSONArray();
        for (Line l : c.lines) {
            if (l.number > cat.stock.get(l.productId)) {
                throw new Fail(1205, cat.goods.get(goodsIdOf(l.productId)).getString("goods_name") + " 库存不足");
            }
            goodsAmount = goodsAmount.add(price(l).multiply(BigDecimal.valueOf(l.number)));
            goods.add(lineJson(l));
        }
        BigDecimal reduction = BigDecimal.ZERO;
        for (Map.Entry<String, List<Line>> e : sections(cart).entrySet()) {
            if (cat.tags.containsKey(e.getKey())) {
                reduction = reduction.add(reduction(cat.tags.get(e.getKey()), e.getValue(), new StringBuilder()));
            }
        }
        JSONObject address = null;
        String addressId = req.p("address_id");
        if (addressId != null && !"0".equals(addressId)) {
            address = u.addresses.get(addressId);
            if (address == null) {
                throw new Fail(404, "收货地址不存在");
            }
        } else {
            for (JSONObject a : u.addresses.values()) {
                if (address == null || a.getBooleanValue("is_default")) {
                    address = address != null && address.getBooleanValue("is_default") ? address : a;
                }
            }
        }
        int payId = req.i("pay_id", 28);
        JSONObject payment = payment(payId);
        String couponId = req.p("coupon_id");
        if (couponId != null && !"0".equals(couponId)) {
            for (JSONObject k : u.coupons) {
                if (k.getString("coupon_id").equals(couponId)) {
                    c.coupon = k;
                }
            }
            if (c.coupon == null || couponStatus(c.coupon) != 0 || goodsAmount.compareTo(c.coupon.getBigDecimal("min_amount")) < 0) {
                throw new Fail(1203, "该优惠券不可用");
            }
        }
        BigDecimal voucher = c.coupon == null ? BigDecimal.ZERO : c.coupon.getBigDecimal("amount");
        JSONObject postageRule = cat.seed.getJSONObject("postage");
        BigDecimal postage = goodsAmount.compareTo(postageRule.getBigDecimal("free_over")) >= 0 ? BigDecimal.ZERO : postageRule.getBigDecimal("fee");
        BigDecimal due = goodsAmount.add(postage).subtract(reduction).subtract(voucher).max(BigDecimal.ZERO);
        int perYuan = cat.seed.getIntValue("integral_per_yuan");
        int maxIntegral = Math.min(u.integral, due.multiply(BigDecimal.valueOf(perYuan)).intValue());
        int integral = req.p("integral") != null ? req.i("integral", 0)
                : amount(req.p("integral_money")).multiply(BigDecimal.valueOf(perYuan)).intValue();
        c.integral = Math.max(0, Math.min(integral, maxIntegral));
        BigDecimal integralMoney = BigDecimal.valueOf(c.integral).divide(BigDecimal.valueOf(perYuan), 2, RoundingMode.DOWN);
        due = due.subtract(integralMoney);
        c.surplus = amount(req.p("balance", "surplus")).min(u.balance).min(due).max(BigDecimal.ZERO);
        due = due.subtract(c.surplus);
        if (payId == 3) {
            if (due.compareTo(cat.seed.getBigDecimal("cod_limit")) > 0) {
                throw new Fail(1202, "货到付款金额不能超过" + cat.seed.getString("cod_limit") + "元");
            }
            if (address != null) {
                for (Object p : cat.seed.getJSONArray("cod_excluded_provinces")) {
                    if (p.toString().equals(address.getString("province"))) {
                        throw new Fail(1204, "港澳台地区不支持货到付款");
                    }
                }
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("address", address);
        d.put("address_id", address == null ? 0 : address.getIntValue("address_id"));
        d.put("goods_list", goods);
        d.put("goods_amount", money(goodsAmount));
        d.put("postage", money(postage));
        d.put("reduction_fee", money(reduction));
        d.put("discount", "0.00");
        d.put("voucher_money", money(voucher));
        d.put("coupon_id", c.coupon == null ? 0 : c.coupon.getIntValue("coupon_id"));
        d.put("coupon", c.coupon == null ? null : couponJson(c.coupon));
        d.put("enable_integral", String.valueOf(u.integral));
        d.put("enable_deduction", money(BigDecimal.valueOf(maxIntegral).divide(BigDecimal.valueOf(perYuan), 2, RoundingMode.DOWN)));
        d.put("integral_money", money(integralMoney));
        d.put("enable_balance", money(u.balance));
        d.put("surplus", money(c.surplus));
        d.put("pay_fee", "0.00");
        d.put("pack_fee", "0.00");
        d.put("pay_id", payId);
        d.put("payment", payment);
        d.put("pay_name", payment.getString("name"));
        d.put("order_amount", money(due));
        c.json = d;
        return c;
    }

    private Object users(Req req, String[] s, User me, Token token) {
        String what = s.length > 1 ? s[1] : "";
        String m = req.method;
        switch (what) {
            case "register":
                return s.length > 2 ? bind(req, s[2], me) : userJson(register(req));
            case "verification_code":
                return sendCode(req.p("mobile", "phone"), req.p("type"));
            case "password_reset": {
                String mobile = req.p("mobile", "phone");
                User u = findUser(mobile);
                if (u == null) {
                    throw new Fail(1108, "该手机号未注册");
                }
                checkCode(mobile, req.p("code"));
                u.password = checkPassword(req.p("password"));
                return null;
            }
            case "password_change": {
                User u = need(me);
                if (!u.password.equals(req.p("old_password"))) {
                    throw new Fail(1102, "原密码错误");
                }
                u.password = checkPassword(req.p("new_password", "password"));
                return null;
            }
            case "me":
                need(me);
                if (s.length > 3 && s[3].equals("avatar")) {
                    return avatar(req, me);
                }
                if ("DELETE".equals(m)) {
                    return logout(req);
                }
                if (s.length > 2 && ("PUT".equals(m) || "POST".equals(m))) {
                    if (req.p("nickname") != null) {
                        me.nickname = req.p("nickname");
                    }
                    if (req.p("geder", "gender") != null) {
                        me.gender = req.i(req.p("geder") != null ? "geder" : "gender", me.gender);
                    }
                    if (req.p("birthday") != null) {
                        me.birthday = req.p("birthday");
                    }
                }
                return userJson(me);
            case "sign":
                return signIn(need(me));
            case "preorders": {
                need(me);
                String sn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", 100000 + random.nextInt(900000));
                preorders.put(sn, me.id);
                JSONObject d = new JSONObject(true);
                d.put("sn", sn);
                return d;
            }
            case "orders":
                return orders(req, s, need(me), token);
            case "addresses":
                return addresses(req, s, need(me));
            case "coupons": {
                need(me);
                List<JSONObject> list = new ArrayList<>();
                String status = req.p("status");
                for (JSONObject k : me.coupons) {
                    if (isBlank(status) || status.equals(String.valueOf(couponStatus(k)))) {
                        list.add(couponJson(k));
                    }
                }
                int offset = Math.max(0, req.i("offset", 0));
                int count = req.i("count", 20);
                JSONObject d = new JSONObject(true);
                d.put("coupons", list.subList(Math.min(offset, list.size()), Math.min(offset + count, list.size())));
                return d;
            }
            case "invitation":
                return redeem(need(me), s.length > 2 ? s[2] : "");
            case "code": {
                User u = me != null ? me : users.get(req.p("user_id"));
                if (u == null) {
                    throw new Fail(1003, "请先登录");
                }
                JSONObject d = new JSONObject(true);
                d.put("invite_code", u.inviteCode);
                d.put("error", "0");
                return d;
            }
            case "favorites": {
                need(me);
                List<String> ids = new ArrayList<>(me.favourites);
                java.util.Collections.reverse(ids);
                List<JSONObject> goods = new ArrayList<>();
                for (String id : ids) {
                    goods.add(cat.goods.get(id));
                }
                int size = req.i("page_num", 20);
                int page = Math.max(0, req.i("page", 0));
                JSONArray list = new JSONArray();
                for (JSONObject g : goods.subList(Math.min(page * size, goods.size()), Math.min(page * size + size, goods.size()))) {
                    list.add(cat.detail(g, true, collectors(g.getString("goods_id"))));
                }
                JSONObject d = new JSONObject(true);
                d.put("goods_list", list);
                return d;
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private JSONObject logout(Req req) {
        String h = req.header("authorization");
        if (h != null && h.startsWith("Bearer ")) {
            tokens.remove(h.substring(7).trim());
        }
        JSONObject d = new JSONObject(true);
        d.put("session", Long.toHexString(random.nextLong()) + Long.toHexString(now()));
        return d;
    }

    // ---------------------------------------------------------------- accounts

    private static String checkPassword(String p) {
        if (p == null || p.length() < 6) {
            throw new Fail(1106, "密码至少6位");
        }
        return p;
    }

    private void checkCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(CODES.get(mobile))) {
            throw new Fail(1104, "验证码错误");
        }
        CODES.remove(mobile);
    }

    private JSONObject sendCode(String mobile, String type) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail(1107, "手机号格式不正确");
        }
        boolean known = findUser(mobile) != null;
        boolean forgot = type != null && (type.startsWith("forgot") || type.startsWith("reset"));
        if (forgot && !known) {
            throw new Fail(1108, "该手机号未注册");
        }
        if (!forgot && known) {
            throw new Fail(1105, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        CODES.put(mobile, code);
        // No SMS here: the code goes to the console, and to tests through ShopServer.lastCode.
        System.out.println("[sms] verification code for " + mobile + ": " + code);
        JSONObject d = new JSONObject(true);
        d.put("mobile", mobile);
        d.put("expires_in", 600);
        return d;
    }

    private User register(Req req) {
        String mobile = req.p("mobile", "phone");
        String email = req.p("email");
        if (mobile == null && email == null) {
            throw new Fail(1107, "请填写手机号或邮箱");
        }
        if (findUser(mobile != null ? mobile : email) != null) {
            throw new Fail(1105, mobile != null ? "该手机号已注册" : "该邮箱已注册");
        }
        if (mobile == null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(1107, "邮箱格式不正确");
        }
        String password = checkPassword(req.p("password"));
        if (mobile != null) {
            checkCode(mobile, req.p("code", "verification_code"));
        }
        return newUser(mobile, email, password, null);
    }

    private User newUser(String mobile, String email, String password, String nickname) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.mobile = mobile;
        u.email = email;
        u.username = mobile != null ? mobile : email != null ? email : "u" + u.id;
        u.password = password == null ? Long.toHexString(random.nextLong()) : password;
        u.nickname = nickname != null ? nickname : mobile != null ? mobile.substring(0, 3) + "****" + mobile.substring(7) : u.username;
        u.inviteCode = Integer.toString(Integer.parseInt(u.id) * 7 + 100000, 36).toUpperCase(Locale.ROOT);
        users.put(u.id, u);
        giveCoupon(u, cat.seed.getString("register_coupon"));
        return u;
    }

    /** users/register/{platform}: binds a third-party id to the signed-in user or a new one. */
    private JSONObject bind(Req req, String platform, User me) {
        String openId = req.p("open_id", "openid");
        if (isBlank(openId)) {
            throw new Fail(400, "缺少open_id");
        }
        User u = me != null ? me : newUser(null, null, null, req.p("nickname"));
        bindings.put(platform + ":" + openId, u.id);
        return userJson(u);
    }

    /** UserInfo.DataEntity (the signed-in user). Wrapped as a User to keep the JSON lazily computed. */
    private JSONObject userJson(User u) {
        JSONObject d = new JSONObject(true);
        d.put("user_id", u.id);
        d.put("username", u.username);
        d.put("nickname", u.nickname);
        d.put("email", u.email == null ? "" : u.email);
        d.put("mobile", u.mobile == null ? "" : u.mobile);
        d.put("avatar", u.avatar);
        d.put("birthday", u.birthday);
        d.put("gender", u.gender);
        d.put("balance", money(u.balance));
        d.put("integral", String.valueOf(u.integral));
        int usable = 0;
        for (JSONObject k : u.coupons) {
            if (couponStatus(k) == 0) {
                usable++;
            }
        }
        d.put("coupon_number", String.valueOf(usable));
        d.put("sign_integral", String.valueOf(cat.seed.getIntValue("sign_points")));
        d.put("is_sign", today().equals(u.signedDay));
        d.put("come_on", false);
        d.put("rank", u.rank);
        return d;
    }

    private JSONObject signIn(User u) {
        if (today().equals(u.signedDay)) {
            throw new Fail(1301, "今天已经签到过了");
        }
        u.signedDay = today();
        addPoints(u, cat.seed.getIntValue("sign_points"), "每日签到");
        return userJson(u);
    }

    private void addPoints(User u, int points, String why) {
        u.integral += points;
        JSONObject o = new JSONObject(true);
        o.put("action", points >= 0 ? "1" : "2");
        o.put("change_desc", why);
        o.put("pay_points", String.valueOf(points));
        o.put("change_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.pointsLog.add(0, o);
    }

    private JSONObject avatar(Req req, User u) {
        byte[] file = req.files.containsKey("avatar") ? req.files.get("avatar") : req.files.get("Filedata");
        if (file == null || file.length == 0) {
            throw new Fail(1109, "没有上传图片");
        }
        String name = "uploads/" + u.id + "-" + (nextUpload++) + ".jpg";
        uploads.put("/images/" + name, file);
        if (!req.files.containsKey("avatar")) {
            JSONObject inner = new JSONObject(true);
            inner.put("img_name", Catalog.IMG + name);
            JSONObject o = new JSONObject(true);
            o.put("code", 1);
            o.put("message", "");
            o.put("data", inner.toJSONString());
            throw new Raw(o);
        }
        u.avatar = Catalog.IMG + name;
        return userJson(u);
    }

    /** A reply outside the envelope (the comment picture upload answers in the old form). */
    static final class Raw extends RuntimeException {
        final JSONObject body;

        Raw(JSONObject body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    byte[] upload(String path) {
        return uploads.get(path);
    }

    // ---------------------------------------------------------------- coupons

    private void giveCoupon(User u, String code) {
        for (Object o : cat.seed.getJSONArray("coupon_codes")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("code").equalsIgnoreCase(code)) {
                JSONObject k = new JSONObject(true);
                k.put("coupon_id", String.valueOf(nextCoupon++));
                k.put("name", t.getString("name"));
                k.put("amount", t.getIntValue("amount"));
                k.put("min_amount", t.getIntValue("min_amount"));
                k.put("start_time", now());
                k.put("end_time", now() + t.getLongValue("days") * 86400);
                k.put("used", false);
                u.coupons.add(k);
                u.redeemed.add(t.getString("code"));
            }
        }
    }

    private int couponStatus(JSONObject k) {
        return k.getBooleanValue("used") ? 1 : k.getLongValue("end_time") < now() ? 2 : 0;
    }

    private JSONObject couponJson(JSONObject k) {
        JSONObject o = new JSONObject(true);
        o.put("coupon_id", k.getString("coupon_id"));
        o.put("name", k.getString("name"));
        int min = k.getIntValue("min_amount");
        o.put("content", min > 0 ? "满" + min + "元可用" : "无门槛");
        o.put("desc", "全场通用，减" + k.getIntValue("amount") + "元");
        o.put("type", min > 0 ? "满减券" : "现金券");
        o.put("amount", k.getIntValue("amount"));
        o.put("status", couponStatus(k));
        o.put("start_time", k.getLongValue("start_time"));
        o.put("end_time", k.getLongValue("end_time"));
        return o;
    }

    /** users/invitation/{code}/gifts: a coupon code, or another user's invite code, once each. */
    private JSONObject redeem(User u, String code) {
        for (Object o : cat.seed.getJSONArray("coupon_codes")) {
            String c = ((JSONObject) o).getString("code");
            if (c.equalsIgnoreCase(code)) {
                if (u.redeemed.contains(c)) {
                    throw new Fail(1402, "该兑换码已使用");
                }
                giveCoupon(u, c);
                return couponJson(u.coupons.get(u.coupons.size() - 1));
            }
        }
        for (User inviter : users.values()) {
            if (inviter.inviteCode.equalsIgnoreCase(code)) {
                if (inviter == u) {
                    throw new Fail(1403, "不能使用自己的邀请码");
                }
                if (u.invited) {
                    throw new Fail(1402, "已经接受过邀请");
                }
                u.invited = true;
                giveCoupon(u, cat.seed.getString("invite_coupon"));
                addPoints(inviter, 100, "邀请好友");
                return couponJson(u.coupons.get(u.coupons.size() - 1));
            }
        }
        throw new Fail(1401, "兑换码无效");
    }

    // ---------------------------------------------------------------- addresses

    private Object addresses(Req req, String[] s, User u) {
        String m = req.method;
        if (s.length == 2) {
            if ("POST".equals(m)) {
                JSONObject a = new JSONObject(true);
                a.put("address_id", String.valueOf(nextAddress++));
                fillAddress(a, req, u.addresses.isEmpty());
                u.addresses.put(a.getString("address_id"), a);
                keepOneDefault(u, a);
                return a;
            }
            List<JSONObject> list = new ArrayList<>(u.addresses.values());
            list.sort(Comparator.comparing((JSONObject a) -> !a.getBooleanValue("is_default")));
            return list;
        }
        JSONObject a = u.addresses.get(s[2]);
        if (a == null) {
            throw new Fail(404, "收货地址不存在");
        }
        if ("DELETE".equals(m)) {
            u.addresses.remove(s[2]);
            if (a.getBooleanValue("is_default") && !u.addresses.isEmpty()) {
                u.addresses.values().iterator().next().put("is_default", true);
            }
            return null;
        }
        if ("PUT".equals(m) || "POST".equals(m)) {
            fillAddress(a, req, a.getBooleanValue("is_default"));
            keepOneDefault(u, a);
        }
        return a;
    }

    private void fillAddress(JSONObject a, Req req, boolean defaultIfUnset) {
        for (String k : new String[]{"consignee", "mobile", "province", "city", "district", "address", "zipcode", "tel"}) {
            String v = req.p(k);
            if (v != null) {
                a.put(k, v);
            } else if (!a.containsKey(k)) {
                a.put(k, "");
            }
        }
        if (isBlank(a.getString("consignee")) || isBlank(a.getString("mobile")) || isBlank(a.getString("address"))) {
            throw new Fail(1601, "请填写完整的收货信息");
        }
        // The app sends region codes and shows (and matches when editing) region names.
        for (String k : new String[]{"province", "city", "district"}) {
            String name = cat.regions.get(a.getString(k));
            if (name != null) {
                a.put(k + "_id", a.getString(k));
                a.put(k, name);
            }
        }
        a.put("country", "1");
        String d = req.p("is_default");
        a.put("is_default", d == null ? defaultIfUnset : "1".equals(d) || "true".equals(d));
    }

    private static void keepOneDefault(User u, JSONObject chosen) {
        if (chosen.getBooleanValue("is_default")) {
            for (JSONObject a : u.addresses.values()) {
                a.put("is_default", a == chosen);
            }
        }
    }

    // ---------------------------------------------------------------- orders

    private Object orders(Req req, String[] s, User u, Token token) {
        String m = req.method;
        if (s.length == 2) {
            if ("POST".equals(m)) {
                return submit(req, u, token);
            }
            return orderList(req, u);
        }
        Order o = orderOf(u, s[2]);
        if (s.length > 3 && s[3].equals("expresses")) {
            JSONObject d = new JSONObject(true);
            d.put("com", "shop-express");
            d.put("nu", "SE" + o.sn);
            List<JSONObject> ev = new ArrayList<>(o.events);
            java.util.Collections.reverse(ev);
            d.put("express", ev);
            return d;
        }
        if (s.length > 3 && s[3].equals("comments")) {
            if ("POST".equals(m)) {
                comment(req, u, o);
            }
            return orderJson(o);
        }
        if ("DELETE".equals(m)) {
            cancel(o, "用户取消订单");
            return Reply.json(ShopServer.envelopeV4(200, "订单已取消", orderJson(o)));
        }
        if ("PUT".equals(m) || "POST".equals(m)) {
            String action = or(req.p("action", "type"), "");
            if (action.startsWith("cancel")) {
                cancel(o, "用户取消订单");
                return Reply.json(ShopServer.envelopeV4(200, "订单已取消", orderJson(o)));
            } else if (action.startsWith("confirm") || action.startsWith("receive")) {
                if (o.status != 2 && o.status != 3) {
                    throw new Fail(1502, "订单当前状态不能确认收货");
                }
                o.status = 4;
                event(o, "已签收，感谢您的购买");
                return Reply.json(ShopServer.envelopeV4(200, "已确认收货", orderJson(o)));
            } else if (req.p("pay_id") != null) {
                if (o.status != 1) {
                    throw new Fail(1503, "订单已支付，不能修改支付方式");
                }
                JSONObject p = payment(req.i("pay_id", 28));
                o.settlement.put("pay_id", p.getIntValue("pay_id"));
                o.settlement.put("payment", p);
                o.settlement.put("pay_name", p.getString("name"));
                if (!p.getBooleanValue("is_online")) {
                    o.status = 2;
                    event(o, "货到付款订单已确认，等待发货");
                }
            } else {
                throw new Fail(400, "未知的订单操作");
            }
        }
        return orderJson(o);
    }

    /** The warehouse's part (there is none here): a paid order waiting for shipping is sent off. */
    synchronized boolean ship(int orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.status != 2) {
            return false;
        }
        o.status = 3;
        event(o, "您的订单已发货");
        return true;
    }

    private Order orderOf(User u, String id) {
        Order o = null;
        for (Order x : orders.values()) {
            if (x.userId.equals(u.id) && (String.valueOf(x.id).equals(id) || x.sn.equals(id))) {
                o = x;
            }
        }
        if (o == null) {
            throw new Fail(404, "订单不存在");
        }
        expire(o);
        return o;
    }

    /** An order unpaid after the pay window is cancelled the next time it is read. */
    private void expire(Order o) {
        if (o.status == 1 && o.time + PAY_WINDOW < now()) {
            cancel(o, "超时未支付，订单已取消");
        }
    }

    private void cancel(Order o, String why) {
        if (o.status != 1 && !(o.status == 2 && !o.settlement.getJSONObject("payment").getBooleanValue("is_online"))) {
            throw new Fail(1501, "订单当前状态不能取消");
        }
        for (Object g : o.settlement.getJSONArray("goods_list")) {
            JSONObject line = (JSONObject) g;
            cat.stock.merge(line.getString("product_id"), line.getIntValue("goods_number"), Integer::sum);
        }
        User u = users.get(o.userId);
        u.balance = u.balance.add(o.settlement.getBigDecimal("surplus"));
        int points = o.settlement.getIntValue("integral");
        if (points > 0) {
            addPoints(u, points, "取消订单退回积分");
        }
        for (JSONObject k : u.coupons) {
            if (k.getString("coupon_id").equals(o.settlement.getString("coupon_id"))) {
                k.put("used", false);
            }
        }
        o.status = 6;
        event(o, why);
    }

    private void event(Order o, String text) {
        JSONObject e = new JSONObject(true);
        Date now = new Date();
        e.put("context", text);
        e.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        e.put("ftime", new SimpleDateFormat("MM-dd HH:mm").format(now));
        o.events.add(e);
    }

    private JSONObject submit(Req req, User u, Token token) {
        String sn = req.p("order_sn", "sn");
        if (sn == null || !u.id.equals(preorders.get(sn))) {
            throw new Fail(1208, "订单号无效，请重新提交");
        }
        Map<Integer, Line> cart = cartOf(u, req, token);
        Calc c = settle(u, req, cart, true);
        if (c.json.get("address") == null) {
            throw new Fail(1209, "请选择收货地址");
        }
        preorders.remove(sn);
        Order o = new Order();
        o.id = nextOrder++;
        o.sn = sn;
        o.userId = u.id;
        o.time = now();
        o.settlement = c.json;
        o.settlement.put("integral", c.integral);
        for (Line l : c.lines) {
            cat.stock.merge(l.productId, -l.number, Integer::sum);
            cart.remove(l.id);
        }
        if (c.coupon != null) {
            c.coupon.put("used", true);
        }
        u.balance = u.balance.subtract(c.surplus);
        if (c.integral > 0) {
            addPoints(u, -c.integral, "订单" + sn + "抵扣");
        }
        boolean online = c.json.getJSONObject("payment").getBooleanValue("is_online");
        boolean free = c.json.getBigDecimal("order_amount").signum() == 0;
        o.status = online && !free ? 1 : 2;
        orders.put(o.id, o);
        event(o, "订单已提交");
        if (o.status == 2) {
            event(o, online ? "订单已支付，等待发货" : "货到付款订单已确认，等待发货");
        }
        return orderJson(o);
    }

    private JSONObject orderJson(Order o) {
        JSONObject d = new JSONObject(true);
        d.putAll(o.settlement);
        d.put("order_id", o.id);
        d.put("order_sn", o.sn);
        d.put("order_time", o.time);
        d.put("status", String.valueOf(o.status));
        d.put("status_text", STATUS_TEXT[o.status]);
        d.put("pay_countdown", o.status == 1 ? (int) Math.max(0, o.time + PAY_WINDOW - now()) : 0);
        JSONArray goods = new JSONArray();
        for (Object g : o.settlement.getJSONArray("goods_list")) {
            JSONObject line = new JSONObject(true);
            line.putAll((JSONObject) g);
            JSONObject saved = o.commented.get(line.getString("product_id"));
            line.put("is_comment", saved != null);
            if (saved != null) {
                line.put("comments", java.util.Collections.singletonList(saved));
            }
            goods.add(line);
        }
        d.put("goods_list", goods);
        return d;
    }

    private JSONObject orderList(Req req, User u) {
        String status = req.p("status");
        Map<String, String> names = new LinkedHashMap<>();
        names.put("no_payment", "1");
        names.put("no_shipping", "2");
        names.put("no_received", "3");
        names.put("no_comment", "4");
        if (status != null && names.containsKey(status)) {
            status = names.get(status);
        }
        List<Order> mine = new ArrayList<>();
        int[] counts = new int[STATUS_TEXT.length];
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id)) {
                expire(o);
                counts[o.status]++;
                if (isBlank(status) || status.equals(String.valueOf(o.status))) {
                    mine.add(0, o);
                }
            }
        }
        int offset = Math.max(0, req.i("offset", 0));
        int count = req.i("count", 20);
        JSONArray list = new JSONArray();
        for (Order o : mine.subList(Math.min(offset, mine.size()), Math.min(offset + count, mine.size()))) {
            JSONObject x = new JSONObject(true);
            x.put("order_id", o.id);
            x.put("status", o.status);
            x.put("order_sn", o.sn);
            JSONArray thumbs = new JSONArray();
            int n = 0;
            for (Object g : o.settlement.getJSONArray("goods_list")) {
                thumbs.add(((JSONObject) g).getString("thumbnail"));
                n += ((JSONObject) g).getIntValue("goods_number");
            }
            x.put("goods_count", String.valueOf(n));
            x.put("goods_amount", o.settlement.getString("goods_amount"));
            x.put("order_amount", o.settlement.getString("order_amount"));
            x.put("status_text", STATUS_TEXT[o.status]);
            x.put("order_time", String.valueOf(o.time));
            x.put("goods_thumnails", thumbs);
            x.put("goods_thumnailsl", thumbs.isEmpty() ? "" : thumbs.getString(0));
            list.add(x);
        }
        JSONObject overview = new JSONObject(true);
        int i = 1;
        for (String name : names.keySet()) {
            overview.put(name, String.valueOf(counts[i++]));
        }
        JSONObject d = new JSONObject(true);
        d.put("orders", list);
        d.put("overview", overview);
        return d;
    }

    private void comment(Req req, User u, Order o) {
        if (o.status != 4) {
            throw new Fail(1504, "确认收货后才能评价");
        }
        JSONArray list = req.body.getJSONArray("goods_comments");
        if (list == null || list.isEmpty()) {
            throw new Fail(1505, "请填写评价内容");
        }
        for (Object x : list) {
            JSONObject c = (JSONObject) x;
            String pid = c.getString("product_id");
            String gid = c.getString("goods_id");
            boolean inOrder = false;
            for (Object g : o.settlement.getJSONArray("goods_list")) {
                inOrder |= ((JSONObject) g).getString("product_id").equals(pid);
            }
            if (!inOrder || isBlank(c.getString("content"))) {
                throw new Fail(1505, inOrder ? "请填写评价内容" : "订单中没有该商品");
            }
            if (!o.commented.containsKey(pid)) {
                o.commented.put(pid, addComment(u, gid, c.getString("content")));
            }
        }
        if (o.commented.size() >= o.settlement.getJSONArray("goods_list").size()) {
            o.status = 5;
        }
    }

    private JSONObject addComment(User u, String goodsId, String content) {
        JSONObject c = new JSONObject(true);
        c.put("comment_id", String.valueOf(9001 + cat.comments.size()));
        c.put("goods_id", goodsId);
        c.put("user_id", u.id);
        c.put("user_name", u.nickname);
        c.put("content", content);
        c.put("add_time", now());
        cat.comments.add(c);
        return c;
    }

    // ================================================================ v2 and legacy

    synchronized Object v2(Req req, String sub) {
        sub = sub.replaceAll("/$", "");
        User u = users.get(or(req.p("user_id"), ""));
        switch (sub) {
            case "index/getFlashSaleList":
                return homeList();
            case "index/getWelcomeImage": {
                JSONObject d = new JSONObject(true);
                d.putAll(cat.seed.getJSONObject("splash"));
                if ("big".equals(req.p("size"))) {
                    d.put("img_url", d.getString("img_url").replace(".png", "-big.png"));
                }
                // The splash parser reads the error form: no code, the image under data.
                JSONObject o = new JSONObject(true);
                o.put("error", 0);
                o.put("data", d);
                return Reply.json(o);
            }
            case "category/getAllCatIos": {
                JSONObject o = new JSONObject(true);
                JSONObject top = new JSONObject(true);
                for (JSONObject c : cat.seed.getJSONArray("categories").toJavaList(JSONObject.class)) {
                    top.put(c.getString("cat_id"), c.getString("name"));
                    JSONObject subs = new JSONObject(true);
                    for (JSONObject x : c.getJSONArray("subs").toJavaList(JSONObject.class)) {
                        subs.put(x.getString("cat_id"), x.getString("name"));
                    }
                    o.put(c.getString("cat_id"), subs);
                }
                o.put("data", top);
                return Reply.json(o);
            }
            case "list/getNewListData":
            case "list/getHostListData": {
                List<JSONObject> all = new ArrayList<>(cat.goods.values());
                String by = sub.endsWith("NewListData") ? "on_time" : "sold_number";
                all.sort(Comparator.comparingLong((JSONObject g) -> g.getLongValue(by)).reversed());
                JSONArray list = new JSONArray();
                for (JSONObject g : page(all, req.i("page", 1), req.i("page_size", 20))) {
                    list.add(newProduct(g));
                }
                JSONObject d = new JSONObject(true);
                d.put("goods_list", list);
                return d;
            }
            case "brand/brandList":
                return brandList(req);
            case "brand/getAllBrandName": {
                JSONObject d = new JSONObject(true);
                for (JSONObject b : cat.brands.values()) {
                    d.put(b.getString("brand_id"), b.getString("brand_name"));
                }
                return d;
            }
            case "users/getOnLineReplyUrl": {
                JSONObject d = new JSONObject(true);
                d.put("link_url", cat.seed.getString("feedback_url"));
                d.put("questionnaire", "http://m.shop.example/feedback/questionnaire.html");
                return d;
            }
            case "users/getPayPointsInfo": {
                JSONObject d = new JSONObject(true);
                d.put("result", needLegacy(u).pointsLog);
                return d;
            }
            case "users/getCoupon":
                return legacyCoupons(needLegacy(u), req.p("status"));
            case "users/userInfo": {
                JSONObject d = userJson(needLegacy(u));
                d.put("user_name", u.username);
                d.put("pay_points", u.integral);
                d.put("user_money", money(u.balance));
                // The app reads it as UserInfo, a model of the v4 envelope.
                return Reply.json(ShopServer.envelopeV4(200, "", d));
            }
            case "users/updateUserInfoForOne": {
                User x = needLegacy(u);
                String field = or(req.p("field"), "");
                String value = or(req.p("value"), "");
                if (field.equals("nickname")) {
                    x.nickname = value;
                } else if (field.equals("birthday")) {
                    x.birthday = value;
                } else if (field.equals("sex") || field.equals("gender")) {
                    x.gender = Integer.parseInt(value.isEmpty() ? "0" : value);
                } else {
                    throw new Fail(0, "不支持修改该项");
                }
                return userJson(x);
            }
            case "address/setUserDefaultAddress": {
                User x = needLegacy(u);
                JSONObject a = x.addresses.get(req.p("address_id"));
                if (a == null) {
                    throw new Fail(0, "收货地址不存在");
                }
                a.put("is_default", true);
                keepOneDefault(x, a);
                return a;
            }
            case "search":
                return legacySearch(req);
            case "goods/addOneGoodsComment": {
                User x = needLegacy(u);
                Order o = orderOf(x, or(req.p("order_id"), ""));
                if (isBlank(req.p("comment"))) {
                    throw new Fail(0, "请填写评价内容");
                }
                for (Object g : o.settlement.getJSONArray("goods_list")) {
                    JSONObject line = (JSONObject) g;
                    if (!o.commented.containsKey(line.getString("product_id"))) {
                        o.commented.put(line.getString("product_id"), addComment(x, line.getString("goods_id"), req.p("comment")));
                    }
                }
                if (o.status == 4) {
                    o.status = 5;
                }
                JSONObject d = new JSONObject(true);
                d.put("msg", "评价成功");
                return d;
            }
            case "login/mobileSendCode":
                return sendCode(req.p("mobile"), "register");
            case "login/mobileRegister":
            case "login/emailRegister": {
                User x = register(req);
                JSONObject d = new JSONObject(true);
                d.put("user_id", x.id);
                d.put("email", x.email == null ? "" : x.email);
                d.put("pay_points", x.integral);
                d.put("user_money", money(x.balance));
                return d;
            }
            case "login/thirdLogin": {
                String uid = bindings.get(req.p("third") + ":" + req.p("openid"));
                if (uid == null) {
                    throw new Fail(1001, "第三方账号未绑定");
                }
                JSONObject d = new JSONObject(true);
                d.put("user_id", uid);
                d.put("email", or(users.get(uid).email, ""));
                return d;
            }
            case "goods/getComment":
                return cat.commentsOf(cat.goodsOf(req.p("goods_id")).getString("goods_id"));
            case "goods/index":
                return cat.detail(cat.goodsOf(req.p("goods_id")), u != null && u.favourites.contains(req.p("goods_id")), collectors(req.p("goods_id")));
            default:
                throw new Fail(404, "接口不存在: " + sub);
        }
    }

    private static User needLegacy(User u) {
        if (u == null) {
            throw new Fail(0, "请先登录");
        }
        return u;
    }

    /** HomeList: icons, a banner entry (show 1, in the parser's field slots), then flash sales. */
    private JSONObject homeList() {
        JSONObject icons = new JSONObject(true);
        icons.put("is_show", 1);
        icons.put("list", cat.seed.getJSONArray("icons"));
        JSONArray list = new JSONArray();
        JSONObject bannerEntry = new JSONObject(true);
        bannerEntry.put("show", 1);
        JSONArray banners = new JSONArray();
        for (Object o : cat.seed.getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            JSONObject slot = new JSONObject(true);
            slot.put("id", b.getString("redirect_content"));
            slot.put("cache_time", b.getString("title"));
            slot.put("type", b.getString("cover"));
            slot.put("img_url", b.getString("redirect_type"));
            slot.put("description", b.getString("id"));
            banners.add(slot);
        }
        bannerEntry.put("list", banners);
        list.add(bannerEntry);
        long end = (now() / 86400 + 3) * 86400;
        for (JSONObject b : cat.brands.values()) {
            int stock = 0;
            int praise = 0;
            BigDecimal min = null;
            BigDecimal max = null;
            for (JSONObject g : cat.goods.values()) {
                if (g.getString("brand_id").equals(b.getString("brand_id"))) {
                    stock += cat.goodsStock(g);
                    praise += g.getIntValue("sold_number") / 3;
                    BigDecimal p = g.getBigDecimal("goods_price");
                    min = min == null || p.compareTo(min) < 0 ? p : min;
                    max = max == null || p.compareTo(max) > 0 ? p : max;
                }
            }
            JSONObject h = new JSONObject(true);
            h.put("id", b.getString("brand_id"));
            h.put("title", b.getString("brand_name") + " 品牌特卖");
            h.put("img_url", Catalog.IMG + "brands/" + b.getString("brand_id") + "-sale.png");
            h.put("link_url", "http://m.shop.example/lists.html?bid=" + b.getString("brand_id"));
            h.put("type", "2");
            h.put("show", 2);
            h.put("soldout", stock == 0 ? 1 : 0);
            h.put("end_time", String.valueOf(end));
            h.put("is_need_transfer", "0");
            h.put("cache_time", "10");
            h.put("description", b.getString("intro"));
            h.put("discount", "5折起");
            // The older sale list shows the lowest price and the praise of the brand's goods.
            h.put("descrdiscountiption", money(min == null ? BigDecimal.ZERO : min));
            h.put("parise", String.valueOf(praise));
            JSONObject info = new JSONObject(true);
            info.put("brand_id", b.getString("brand_id"));
            info.put("brand_name", b.getString("brand_name"));
            info.put("brand_logo", Catalog.IMG + "brands/" + b.getString("brand_id") + ".png");
            info.put("price_min", money(min == null ? BigDecimal.ZERO : min));
            info.put("price_max", money(max == null ? BigDecimal.ZERO : max));
            info.put("brand_desc", b.getString("intro"));
            info.put("short_tags", b.getJSONArray("style"));
            h.put("brandInfo", info);
            list.add(h);
        }
        JSONObject d = new JSONObject(true);
        d.put("icons", icons);
        d.put("list", list);
        return d;
    }

    /** NewProduct of the v2 lists; every key the parser requires is present. */
    private JSONObject newProduct(JSONObject g) {
        JSONObject b = cat.brands.get(g.getString("brand_id"));
        String id = g.getString("goods_id");
        int price = g.getBigDecimal("goods_price").intValue();
        JSONObject o = new JSONObject(true);
        o.put("goods_id", id);
        o.put("goods_name", g.getString("goods_name"));
        o.put("praise", String.valueOf(g.getIntValue("sold_number") / 3));
        o.put("is_promote", 0);
        o.put("promote_price", price);
        o.put("promote_start_date", "");
        o.put("promote_end_date", "");
        o.put("shop_price", price);
        o.put("group_start_date", "");
        o.put("group_end_date", "");
        o.put("brand_name", b.getString("brand_name"));
        o.put("is_reduction", cat.promotionOf(id) == null ? "0" : "1");
        o.put("brand_id", b.getString("brand_id"));
        o.put("site_url", "");
        o.put("soldout", cat.goodsStock(g) == 0 ? 1 : 0);
        o.put("list_url", Catalog.thumb(id));
        o.put("goods_name_style", "");
        o.put("new", g.getLongValue("on_time") > now() - 30 * 86400L ? "1" : "0");
        o.put("on_time", String.valueOf(g.getLongValue("on_time")));
        o.put("on_time_first", String.valueOf(g.getLongValue("on_time")));
        o.put("is_new", "1");
        o.put("is_group_buy", "0");
        o.put("group_price", "0");
        o.put("dividend_price", "0");
        o.put("dividend_start_time", "0");
        o.put("dividend_end_time", "0");
        o.put("is_hot", String.valueOf(g.getIntValue("hot")));
        o.put("burl", "http://m.shop.example/lists.html?bid=" + b.getString("brand_id"));
        o.put("color_id", "0");
        o.put("thumb_url", Catalog.thumb(id));
        o.put("goods_title", g.getString("short_name"));
        o.put("brand_title", b.getString("brand_name"));
        return o;
    }

    private JSONObject brandList(Req req) {
        String cid = req.p("cid");
        String n = req.p("n");
        List<JSONObject> hits = new ArrayList<>();
        JSONObject letters = new JSONObject(true);
        for (JSONObject b : cat.brands.values()) {
            boolean inCat = isBlank(cid) || "0".equals(cid);
            int goodsNum = 0;
            for (JSONObject g : cat.goods.values()) {
                if (g.getString("brand_id").equals(b.getString("brand_id"))) {
                    goodsNum++;
                    inCat |= cat.inCategory(g, cid);
                }
            }
            if (inCat) {
                letters.put(b.getString("n"), b.getString("n"));
                if (isBlank(n) || "0".equals(n) || n.equalsIgnoreCase(b.getString("n"))) {
                    b.put("goods_num", goodsNum);
                    hits.add(b);
                }
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject b : page(hits, req.i("page", 1), req.i("page_size", 20))) {
            String id = b.getString("brand_id");
            JSONObject o = new JSONObject(true);
            o.put("brand_id", id);
            o.put("brand_name", b.getString("brand_name"));
            o.put("brand_tag", b.getString("tag_id"));
            o.put("brand_style", b.getJSONArray("style"));
            o.put("cate", "");
            o.put("site_url", "");
            o.put("site_url2", "");
            o.put("brand_position", b.getString("country"));
            o.put("short_tags", String.join(",", b.getJSONArray("style").toJavaList(String.class)));
            o.put("brand_logo", Catalog.IMG + "brands/" + id + ".png");
            o.put("brand_goods_image", Catalog.IMG + "brands/" + id + "-goods.png");
            o.put("brand_figure_image", Catalog.IMG + "brands/" + id + "-figure.png");
            o.put("app_show_logo", Catalog.IMG + "brands/" + id + ".png");
            for (int i = 1; i <= 4; i++) {
                o.put("app_show_img_" + i, Catalog.IMG + "brands/" + id + "-" + i + ".png");
            }
            o.put("app_show_header", Catalog.IMG + "brands/" + id + "-header.png");
            o.put("goods_num", String.valueOf(b.getIntValue("goods_num")));
            o.put("buyerInfo", buyerOf(b));
            list.add(o);
        }
        JSONObject cats = new JSONObject(true);
        for (JSONObject c : cat.seed.getJSONArray("categories").toJavaList(JSONObject.class)) {
            JSONObject x = new JSONObject(true);
            x.put("name", c.getString("name"));
            x.put("img", Catalog.IMG + "categories/" + c.getString("cat_id") + ".png");
            cats.put(c.getString("cat_id"), x);
        }
        JSONObject d = new JSONObject(true);
        d.put("brand_list", list.isEmpty() ? null : list);
        d.put("n_arr", letters);
        d.put("cat_arr", cats);
        return d;
    }

    private JSONObject legacyCoupons(User u, String status) {
        JSONArray list = new JSONArray();
        int usable = 0;
        int soon = 0;
        for (JSONObject k : u.coupons) {
            int st = couponStatus(k);
            usable += st == 0 ? 1 : 0;
            soon += st == 0 && k.getLongValue("end_time") < now() + 3 * 86400 ? 1 : 0;
            if (isBlank(status) || status.equals(String.valueOf(st))) {
                JSONObject c = couponJson(k);
                c.put("start_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(k.getLongValue("start_time") * 1000)));
                c.put("end_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(k.getLongValue("end_time") * 1000)));
                list.add(c);
            }
        }
        JSONObject prompt = new JSONObject(true);
        prompt.put("total_num", u.coupons.size());
        prompt.put("soon_timeout_num", soon);
        prompt.put("usable_num", usable);
        JSONObject d = new JSONObject(true);
        d.put("coupon_list", list);
        d.put("promptNum", prompt);
        d.put("alert", usable > 0 ? "您有" + usable + "张优惠券可用" : "");
        d.put("img", Catalog.IMG + "coupons/banner.png");
        return d;
    }

    /** The buyer who recommends a brand. */
    private static JSONObject buyerOf(JSONObject b) {
        JSONObject buyer = new JSONObject(true);
        buyer.put("img", Catalog.IMG + "buyers/mia.png");
        buyer.put("uname", "买手Mia");
        buyer.put("jianyu", b.getString("intro"));
        buyer.put("brief", b.getString("country") + "品牌买手");
        return buyer;
    }

    private JSONObject legacySearch(Req req) {
        String key = or(req.p("keywords"), "").trim().toLowerCase(Locale.ROOT);
        BigDecimal min = amount(req.p("price_min"));
        BigDecimal max = amount(req.p("price_max"));
        String brand = or(req.p("bid"), "0");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject g : cat.goods.values()) {
            BigDecimal p = g.getBigDecimal("goods_price");
            if (matches(g, key) && cat.inCategory(g, req.p("cid")) && ("0".equals(brand) || brand.equals(g.getString("brand_id")))
                    && p.compareTo(min) >= 0 && (max.signum() == 0 || p.compareTo(max) <= 0)) {
                hits.add(g);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject g : page(hits, req.i("page", 1), req.i("page_size", 20))) {
            JSONObject o = new JSONObject(true);
            o.put("goods_id", g.getString("goods_id"));
            o.put("goods_name", g.getString("goods_name"));
            o.put("goods_thumb", Catalog.thumb(g.getString("goods_id")));
            o.put("brand_name", cat.brands.get(g.getString("brand_id")).getString("brand_name"));
            o.put("shop_price", g.getBigDecimal("goods_price").intValue());
            o.put("promote_price", g.getBigDecimal("goods_price").intValue());
            o.put("praise", g.getIntValue("sold_number") / 3);
            o.put("is_reduction", cat.promotionOf(g.getString("goods_id")) == null ? 0 : 1);
            o.put("is_promote", "0");
            list.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("goods_list", list.isEmpty() ? "" : list);
        d.put("count", hits.size());
        d.put("site_urls", "");
        // A brand's page (bid) carries its header; any other search has none.
        JSONObject b = cat.brands.get(brand);
        JSONObject info = new JSONObject(true);
        if (b != null) {
            info.put("brand_id", brand);
            info.put("brand_name", b.getString("brand_name"));
            info.put("site_url", b.getString("country"));
            info.put("brand_position", String.join(",", b.getJSONArray("style").toJavaList(String.class)));
            info.put("brand_app_desc", b.getString("intro"));
            info.put("app_show_logo", Catalog.IMG + "brands/" + brand + ".png");
            info.put("app_show_header", Catalog.IMG + "brands/" + brand + "-header.png");
            info.put("buyer_tj", buyerOf(b));
        }
        d.put("brandInfo", b == null ? "" : info);
        return d;
    }

    /** The PHP pages: special grid (c=index&type=1), sign-in, order paid report, home list. */
    synchronized Object legacy(Req req) {
        String c = or(req.p("c", "m"), "");
        String a = or(req.p("a"), "");
        if (c.equals("index") && a.equals("index")) {
            if (!"1".equals(req.p("type"))) {
                return Reply.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>活动</title></head><body>"
                        + "<h1>" + or(pageTitle("/zt/" + or(req.p("id"), "")), "活动") + "</h1></body></html>");
            }
            JSONObject tag = cat.tags.get(or(req.p("id"), ""));
            JSONObject f = tag == null ? cat.features.get(or(req.p("id"), "")) : null;
            if (tag == null && f == null) {
                throw new Fail(0, "专场不存在");
            }
            List<JSONObject> goods = new ArrayList<>();
            if (tag != null) {
                goods = cat.goodsOfTag(tag);
            } else {
                for (Object id : f.getJSONArray("goods")) {
                    goods.add(cat.goods.get(id.toString()));
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject g : goods) {
                JSONObject b = cat.brands.get(g.getString("brand_id"));
                int price = g.getBigDecimal("goods_price").intValue();
                JSONObject o = new JSONObject(true);
                o.put("id", g.getString("goods_id"));
                o.put("activity_id", req.p("id"));
                o.put("goods_id", g.getString("goods_id"));
                o.put("goods_name", g.getString("goods_name"));
                o.put("brand_id", b.getString("brand_id"));
                o.put("brand_name", b.getString("brand_name"));
                o.put("list_pic", Catalog.thumb(g.getString("goods_id")));
                o.put("is_promote", 0);
                o.put("shop_price_org", g.getBigDecimal("market_price").intValue());
                o.put("promote_price", price);
                o.put("shop_price", price);
                o.put("seller_note", g.getString("short_name"));
                o.put("praise", String.valueOf(g.getIntValue("sold_number") / 3));
                o.put("cat_name", cat.categories.get(g.getString("cat_id")).getString("name"));
                o.put("seller_number", g.getIntValue("sold_number"));
                o.put("discount", price * 10 / Math.max(1, g.getBigDecimal("market_price").intValue()));
                o.put("type", 1);
                o.put("soldout", cat.goodsStock(g) == 0 ? 1 : 0);
                list.add(o);
            }
            JSONObject inner = new JSONObject(true);
            inner.put("list", list);
            JSONObject mid = new JSONObject(true);
            mid.put("list", inner);
            JSONObject o = new JSONObject(true);
            o.put("result", mid);
            return o;
        }
        if (c.equals("user_sign")) {
            User u = needLegacy(users.get(or(req.p("user_id"), "")));
            boolean first = !today().equals(u.signedDay);
            if (first) {
                signIn(u);
            }
            JSONObject l = new JSONObject(true);
            l.put("sign_success", first ? 1 : 0);
            l.put("get_integral", first ? String.valueOf(cat.seed.getIntValue("sign_points")) : "0");
            l.put("sign_num", u.pointsLog.stream().filter(x -> "每日签到".equals(x.getString("change_desc"))).count());
            l.put("integral", u.integral);
            JSONObject mid = new JSONObject(true);
            mid.put("list", l);
            JSONObject o = new JSONObject(true);
            o.put("result", mid);
            return o;
        }
        if (c.equals("order") && a.equals("order_paid")) {
            String sn = or(req.p("order_sn"), "");
            if (!sign(sn).equals(req.p("sign"))) {
                return Reply.text(403, "application/json; charset=utf-8", ShopServer.envelopeV4(403, "签名错误", null).toJSONString());
            }
            for (Order o : orders.values()) {
                if (o.sn.equals(sn)) {
                    expire(o);
                    if (o.status == 1) {
                        o.status = 2;
                        event(o, "订单已支付，等待发货");
                    } else if (o.status == 6) {
                        return Reply.text(409, "text/plain; charset=utf-8", "order cancelled");
                    }
                    return Reply.text(200, "text/plain; charset=utf-8", "success");
                }
            }
            return Reply.text(404, "text/plain; charset=utf-8", "unknown order");
        }
        if (c.isEmpty()) {
            JSONObject o = new JSONObject(true);
            o.put("code", 1);
            o.put("data", homeList());
            return o;
        }
        throw new Fail(0, "不支持的操作: c=" + c + "&a=" + a);
    }

    /** The sign the app puts on the URL (Md5Utils.md5Suffixed): md5 of the value and the app's suffix. */
    private static String sign(String value) {
        try {
            byte[] h = java.security.MessageDigest.getInstance("MD5").digest((value + "SIGN_SALT_PLACEHOLDER").getBytes("UTF-8"));
            return String.format("%032x", new java.math.BigInteger(1, h));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** v3 buyer and feed calls: buyers from the features, follows and ratings kept in memory. */
    synchronized Object v3(Req req, String sub) {
        switch (sub.replaceAll("/$", "")) {
            case "buyer/list_all": {
                Map<String, JSONObject> buyers = new LinkedHashMap<>();
                for (JSONObject f : cat.features.values()) {
                    JSONObject b = f.getJSONObject("buyer");
                    JSONObject o = new JSONObject(true);
                    o.put("user_id", 1);
                    o.put("user_name", b.getString("name"));
                    o.put("nickname", b.getString("name"));
                    o.put("fullname", b.getString("name"));
                    o.put("email", "");
                    o.put("slogan", "买手推荐");
                    o.put("user_pic", b.getString("avatar"));
                    o.put("is_follow", false);
                    buyers.put(b.getString("name"), o);
                }
                JSONObject d = new JSONObject(true);
                d.put("list", new ArrayList<>(buyers.values()));
                return d;
            }
            case "buyer/pingjia": {
                User u = users.get(or(req.p("uid"), ""));
                if (u == null || isBlank(req.p("pingjia"))) {
                    throw new Fail(1, "评价失败");
                }
                JSONObject r = new JSONObject(true);
                r.put("pingjia_id", ++ratingCount);
                r.put("gid", req.p("gid"));
                r.put("pingjia", req.p("pingjia"));
                u.ratings.add(0, r);
                JSONObject d = new JSONObject(true);
                d.put("pingjia_id", ratingCount);
                return d;
            }
            case "buyer/pingjia_list": {
                // One row a rating of the user: who wrote it, and the text as the slogan.
                User u = users.get(or(req.p("uid"), ""));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject r : u == null ? new ArrayList<JSONObject>() : u.ratings) {
                    JSONObject o = new JSONObject(true);
                    o.put("user_id", Integer.parseInt(u.id));
                    o.put("user_name", u.username);
                    o.put("nickname", u.nickname);
                    o.put("fullname", u.nickname);
                    o.put("email", or(u.email, ""));
                    o.put("user_pic", u.avatar);
                    o.put("slogan", r.getString("pingjia"));
                    o.put("is_follow", false);
                    o.put("pingjia_id", r.getIntValue("pingjia_id"));
                    list.add(o);
                }
                JSONObject d = new JSONObject(true);
                d.put("list", list);
                return d;
            }
            default: {
                JSONObject d = new JSONObject(true);
                d.put("list", new JSONArray());
                return d;
            }
        }
    }

    // ================================================================ misc

    void trackPageView(Req req) {
        views.merge(or(req.p("url"), "") + "|" + or(req.p("app_track"), ""), 1, Integer::sum);
    }

    int pageViews() {
        int n = 0;
        for (int v : views.values()) {
            n += v;
        }
        return n;
    }

    /** The title of a web page the app opens, or null when there is no such page. */
    synchronized String pageTitle(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^/g/(\\w+)\\.html$").matcher(path);
        if (m.find()) {
            JSONObject g = cat.goods.get(m.group(1));
            return g == null ? null : g.getString("goods_name");
        }
        if (path.equals("/lists.html")) {
            return "商品列表";
        }
        if (path.startsWith("/zt/")) {
            String id = path.replaceAll("^/zt/|\\.s?html$", "");
            return cat.features.containsKey(id) ? cat.features.get(id).getString("title") : "专题活动";
        }
        if (path.startsWith("/mobileinvite/")) {
            return "邀请好友";
        }
        if (path.startsWith("/prolocutor/")) {
            return "代言人";
        }
        if (path.startsWith("/feedback/")) {
            return "在线反馈";
        }
        if (path.equals("/v4/qa")) {
            return "常见问题";
        }
        if (path.equals("/v4/agreement")) {
            return "用户协议";
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(1, page) - 1) * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    /** A money amount from a parameter; anything unreadable counts as 0. */
    private static BigDecimal amount(String s) {
        try {
            return s == null ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String unset(String s) {
        return "null".equals(s) || "0".equals(s) ? null : s;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String or(String s, String def) {
        return s == null ? def : s;
    }
}
