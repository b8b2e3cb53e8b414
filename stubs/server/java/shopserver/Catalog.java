/*
 * Part of the stand-in shop server (see ShopServer): the catalogue seeded from catalog.json
 * (categories, brands, goods with their SKUs and stock, tags, features, banners, comments) and the
 * shapes the app's models read for goods, brands and categories.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {

    static final String IMG = "http://img.cdn.example/images/";

    final JSONObject seed;
    final Map<String, JSONObject> goods = new LinkedHashMap<>();
    final Map<String, JSONObject> brands = new LinkedHashMap<>();
    final Map<String, JSONObject> tags = new LinkedHashMap<>();
    final Map<String, JSONObject> features = new LinkedHashMap<>();
    /** Every category, top level and sub, by id; a sub holds "parent". */
    final Map<String, JSONObject> categories = new LinkedHashMap<>();
    /** SKUs by product_id: goods_id, price, property values; stock is kept in {@link #stock}. */
    final Map<String, JSONObject> products = new LinkedHashMap<>();
    final Map<String, Integer> stock = new LinkedHashMap<>();
    final List<JSONObject> comments = new ArrayList<>();
    /** Region names by code, from the app's region.json (the codes its picker sends). */
    final Map<String, String> regions = new LinkedHashMap<>();

    private Catalog(JSONObject seed) {
        this.seed = seed;
        try (InputStream in = Catalog.class.getResourceAsStream("/region.json")) {
            if (in != null) {
                for (Object o : JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8))) {
                    regions.put(((JSONObject) o).getString("id"), ((JSONObject) o).getString("name"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Object o : seed.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            categories.put(c.getString("cat_id"), c);
            for (Object s : c.getJSONArray("subs")) {
                JSONObject sub = (JSONObject) s;
                sub.put("parent", c.getString("cat_id"));
                categories.put(sub.getString("cat_id"), sub);
            }
        }
        for (Object o : seed.getJSONArray("brands")) {
            brands.put(((JSONObject) o).getString("brand_id"), (JSONObject) o);
        }
        for (Object o : seed.getJSONArray("tags")) {
            tags.put(((JSONObject) o).getString("tag_id"), (JSONObject) o);
        }
        for (Object o : seed.getJSONArray("features")) {
            features.put(((JSONObject) o).getString("feature_id"), (JSONObject) o);
        }
        for (Object o : seed.getJSONArray("comments")) {
            comments.add((JSONObject) o);
        }
        for (Object o : seed.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            goods.put(g.getString("goods_id"), g);
            splitStock(g);
        }
    }

    static Catalog load() {
        try (InputStream in = Catalog.class.getResourceAsStream("/catalog.json")) {
            if (in == null) {
                throw new IllegalStateException("catalog.json is not on the class path");
            }
            return new Catalog(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One SKU per combination of property values; the goods' stock is spread over them. */
    private void splitStock(JSONObject g) {
        List<List<String>> combos = new ArrayList<>();
        combos.add(new ArrayList<String>());
        JSONObject props = g.getJSONObject("props");
        for (String name : props.keySet()) {
            List<List<String>> next = new ArrayList<>();
            for (List<String> c : combos) {
                for (Object v : props.getJSONArray(name)) {
                    List<String> n = new ArrayList<>(c);
                    n.add(v.toString());
                    next.add(n);
                }
            }
            combos = next;
        }
        int total = g.getIntValue("stock");
        JSONArray ids = new JSONArray();
        for (int i = 0; i < combos.size(); i++) {
            String pid = g.getString("goods_id") + String.format("%02d", i + 1);
            JSONObject p = new JSONObject(true);
            p.put("goods_id", g.getString("goods_id"));
            p.put("product_id", pid);
            p.put("values", combos.get(i));
            products.put(pid, p);
            stock.put(pid, total / combos.size() + (i < total % combos.size() ? 1 : 0));
            ids.add(pid);
        }
        g.put("product_ids", ids);
    }

    JSONObject goodsOf(String goodsId) {
        JSONObject g = goodsId == null ? null : goods.get(goodsId);
        if (g == null) {
            throw new ShopServer.Fail(404, "商品不存在");
        }
        return g;
    }

    int goodsStock(JSONObject g) {
        int n = 0;
        for (Object pid : g.getJSONArray("product_ids")) {
            n += stock.get(pid.toString());
        }
        return n;
    }

    /** The first SKU still in stock, else the first. */
    String defaultProduct(JSONObject g) {
        for (Object pid : g.getJSONArray("product_ids")) {
            if (stock.get(pid.toString()) > 0) {
                return pid.toString();
            }
        }
        return g.getJSONArray("product_ids").getString(0);
    }

    static String thumb(String goodsId) {
        return IMG + "goods/" + goodsId + ".png";
    }

    JSONObject brandJson(String brandId) {
        JSONObject b = brands.get(brandId);
        JSONObject o = new JSONObject(true);
        if (b == null) {
            return o;
        }
        o.put("brand_id", b.getString("brand_id"));
        o.put("name", b.getString("brand_name"));
        o.put("brand_name", b.getString("brand_name"));
        o.put("country", b.getString("country"));
        o.put("logo", IMG + "brands/" + brandId + ".png");
        o.put("tag_id", b.getString("tag_id"));
        int count = 0;
        for (JSONObject g : goods.values()) {
            if (brandId.equals(g.getString("brand_id"))) {
                count++;
            }
        }
        o.put("count", count);
        return o;
    }

    JSONObject categoryJson(String catId, int count) {
        JSONObject c = categories.get(catId);
        JSONObject o = new JSONObject(true);
        o.put("cat_id", catId);
        o.put("name", c == null ? "" : c.getString("name"));
        o.put("cat_name", c == null ? "" : c.getString("name"));
        o.put("count", count);
        return o;
    }

    /** GoodsListV4, the list entry of goods. */
    JSONObject listItem(JSONObject g) {
        JSONObject o = new JSONObject(true);
        String id = g.getString("goods_id");
        o.put("goods_id", id);
        o.put("goods_name", g.getString("goods_name"));
        o.put("short_name", g.getString("short_name"));
        o.put("thumbnail", thumb(id));
        o.put("goods_thumbnail", thumb(id));
        o.put("goods_price", g.getString("goods_price"));
        o.put("market_price", g.getString("market_price"));
        o.put("product_id", defaultProduct(g));
        int s = goodsStock(g);
        o.put("stock", s);
        o.put("product_stock_total", s);
        o.put("brand", brandJson(g.getString("brand_id")));
        o.put("category", categoryJson(g.getString("cat_id"), 0));
        return o;
    }

    /** The property values of a SKU as GoodsListV4.Properties (first value colour, second size). */
    JSONObject properties(String productId) {
        JSONObject o = new JSONObject(true);
        List<?> values = products.get(productId).getJSONArray("values");
        o.put("color", values.size() > 0 ? values.get(0) : "");
        o.put("size", values.size() > 1 ? values.get(1) : "");
        return o;
    }

    String propertyString(String productId) {
        return String.join(":", products.get(productId).getJSONArray("values").toJavaList(String.class));
    }

    List<JSONObject> commentsOf(String goodsId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments) {
            if (goodsId.equals(c.getString("goods_id"))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("add_time")).reversed());
        return out;
    }

    /** The app's kind of a promotion tag: 1 full reduction, 3 gift, 5 buy more for less. */
    static int promotionKind(JSONObject tag) {
        return tag.containsKey("gifts") ? 3 : tag.getJSONObject("rule").containsKey("second_half") ? 5 : 1;
    }

    /** The full Goods of the detail screen; collected says whether this user keeps it. */
    JSONObject detail(JSONObject g, boolean collected, int collectors) {
        String id = g.getString("goods_id");
        JSONObject o = listItem(g);
        o.put("splash", new String[]{IMG + "goods/" + id + "-1.png", IMG + "goods/" + id + "-2.png"});
        o.put("is_collected", collected ? 1 : 0);
        o.put("collected_number", collectors);
        o.put("sold_number", g.getIntValue("sold_number"));
        JSONArray acts = new JSONArray();
        for (JSONObject t : tags.values()) {
            if (t.getIntValue("type_id") == 2 && t.getJSONArray("goods").contains(id)) {
                JSONObject a = new JSONObject(true);
                a.put("tag_id", t.getString("tag_id"));
                a.put("description", t.getString("intro"));
                a.put("type_id", promotionKind(t));
                acts.add(a);
            }
        }
        o.put("activities", acts);
        // The first goods of an active tag is the home feed's seckill, running for three more days.
        for (Object t : seed.getJSONArray("active_tags")) {
            if (goodsOfTag(tags.get(t.toString())).get(0) == g) {
                JSONObject seckill = new JSONObject(true);
                seckill.put("tag_id", t.toString());
                seckill.put("start_interval", 0);
                seckill.put("end_interval", 3 * 86400);
                seckill.put("price", g.getString("goods_price"));
                o.put("seckill", seckill);
            }
        }
        List<JSONObject> cs = commentsOf(id);
        o.put("comments", cs.size() > 3 ? cs.subList(0, 3) : cs);
        o.put("comment_count", cs.size());
        JSONObject brand = brands.get(g.getString("brand_id"));
        JSONObject story = new JSONObject(true);
        story.put("id", brand.getString("brand_id"));
        story.put("title", brand.getString("brand_name"));
        story.put("intro", brand.getString("intro"));
        JSONObject slice = new JSONObject(true);
        slice.put("slice_id", "1");
        slice.put("title", g.getString("short_name"));
        slice.put("content", brand.getString("intro"));
        slice.put("image", IMG + "brands/" + brand.getString("brand_id") + "-story.png");
        story.put("slices", new Object[]{slice});
        o.put("story", story);
        JSONArray rec = new JSONArray();
        for (JSONObject other : goods.values()) {
            if (rec.size() < 6 && !other.equals(g) && other.getString("cat_id").equals(g.getString("cat_id"))) {
                rec.add(listItem(other));
            }
        }
        JSONObject recommend = new JSONObject(true);
        recommend.put("title", "相似推荐");
        recommend.put("goods_list", rec);
        o.put("recommend", recommend);
        o.put("category_list", new Object[]{categoryJson(g.getString("cat_id"), 0)});
        o.put("instructions", g.getJSONArray("instructions"));
        o.put("tips", g.getJSONArray("tips"));
        o.put("attributes", g.getJSONObject("attributes"));
        JSONObject skus = new JSONObject(true);
        skus.put("properties", g.getJSONObject("props"));
        JSONArray list = new JSONArray();
        for (Object pid : g.getJSONArray("product_ids")) {
            JSONObject s = new JSONObject(true);
            s.put("sku_id", pid);
            s.put("product_id", pid);
            s.put("img", thumb(id));
            s.put("price", g.getString("goods_price"));
            s.put("stock", stock.get(pid.toString()));
            s.put("property_value_str", propertyString(pid.toString()));
            list.add(s);
        }
        skus.put("list", list);
        o.put("products", skus);
        o.put("default_selected_product", propertyString(defaultProduct(g)));
        return o;
    }

    /** Goods of a tag: listed ids for activity and style tags, else those of its category or brand. */
    List<JSONObject> goodsOfTag(JSONObject tag) {
        List<JSONObject> out = new ArrayList<>();
        if (tag.containsKey("goods")) {
            for (Object id : tag.getJSONArray("goods")) {
                out.add(goods.get(id.toString()));
            }
        } else {
            for (JSONObject g : goods.values()) {
                if ((tag.containsKey("cat_id") && inCategory(g, tag.getString("cat_id"))) || tag.getString("tag_id").equals(brandTagOf(g))) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    String brandTagOf(JSONObject g) {
        return brands.get(g.getString("brand_id")).getString("tag_id");
    }

    /** A tag by id; each brand stands as a tag too (its tag_id), each category tag by its cat_id. */
    JSONObject tagOf(String tagId) {
        JSONObject t = tags.get(tagId);
        if (t != null) {
            return t;
        }
        for (JSONObject c : tags.values()) {
            if (tagId.equals(c.getString("cat_id"))) {
                return c;
            }
        }
        for (JSONObject b : brands.values()) {
            if (b.getString("tag_id").equals(tagId)) {
                JSONObject bt = new JSONObject(true);
                bt.put("tag_id", tagId);
                bt.put("name", b.getString("brand_name"));
                bt.put("type_id", 4);
                bt.put("intro", b.getString("intro"));
                bt.put("brand_id", b.getString("brand_id"));
                return bt;
            }
        }
        throw new ShopServer.Fail(404, "标签不存在");
    }

    boolean inCategory(JSONObject g, String catId) {
        if (catId == null || catId.isEmpty() || "0".equals(catId)) {
            return true;
        }
        String c = g.getString("cat_id");
        return c.equals(catId) || catId.equals(categories.get(c).getString("parent"));
    }

    /** The promotion tag (type 2) a goods takes part in, or null. */
    JSONObject promotionOf(String goodsId) {
        for (JSONObject t : tags.values()) {
            if (t.getIntValue("type_id") == 2 && t.getJSONArray("goods").contains(goodsId)) {
                return t;
            }
        }
        return null;
    }
}
