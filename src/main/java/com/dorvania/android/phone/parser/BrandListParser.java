/*
 * Builds a BrandListData from a brand listing payload in three steps that run in a fixed order.
 * The brand_list array becomes BrandItem objects, each with a nested BuyerInfo. n_arr becomes
 * KeyValue pairs, and cat_arr becomes CAT_ARR_VALUE entries. Missing text fields come back as
 * empty strings. A missing brand_list key, n_arr, cat_arr or buyerInfo throws JSONException and
 * fails the whole parse.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.BrandListData;
import com.dorvania.android.phone.model.KeyValue;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BrandListParser
 *
 */
public class BrandListParser extends JsonResponseParser {
    @Override
    public Object parseData(Object data) throws JSONException {
        return parseBrandList(data);
    }

    public BrandListData parseBrandList(Object data) throws JSONException {
        BrandListData dataResult = new BrandListData();
        JSONObject jsonOBJ = (JSONObject) data;
        // 解析brand_list
        parseBrandItems(dataResult, jsonOBJ);

        // 解析n_arr
        parseNArr(dataResult, jsonOBJ);

        // 解析cat_arr
        parseCatArr(dataResult, jsonOBJ);
        return dataResult;
    }

    private void parseBrandItems(BrandListData dataResult, JSONObject jsonOBJ)
            throws JSONException {
        // get throws JSONException when the key is absent, so brand_list must be present; an
        // explicit JSON null is accepted and skips the section, leaving brandItems unassigned.
        Object brandItems = jsonOBJ.get("brand_list");
        if (!JSONObject.NULL.equals(brandItems)) {
            JSONArray arr_brand_item = (JSONArray) brandItems;
            BrandListData.BrandItem item;
            JSONObject obj;
            JSONArray arr;
            // The list is created whenever brand_list is non-null, so an empty array yields an
            // empty list rather than an unassigned field.
            dataResult.brandItems = new ArrayList<BrandListData.BrandItem>();

            for (int i = 0, is = arr_brand_item.length(); i < is; i++) {
                item = new BrandListData.BrandItem();
                obj = arr_brand_item.optJSONObject(i);

                item.site_url2 = obj.optString("site_url2");
                item.brand_id = obj.optString("brand_id");
                item.brand_name = obj.optString("brand_name");
                item.brand_tag = obj.optString("brand_tag");

                arr = obj.optJSONArray("brand_style");
                // brand_style is copied into an array of the same length, keeping its order. An
                // absent or null brand_style gives an empty array.
                item.brand_style = new String[arr == null ? 0 : arr.length()];
                for (int j = 0; j < item.brand_style.length; j++) {
                    item.brand_style[j] = arr.getString(j);
                }

                item.cate = obj.optString("cate");
                item.site_url = obj.optString("site_url");
                item.brand_position = obj.optString("brand_position");
                item.short_tags = obj.optString("short_tags");
                item.brand_logo = obj.optString("brand_logo");
                item.brand_goods_image = obj.optString("brand_goods_image");
                item.brand_figure_image = obj.optString("brand_figure_image");
                item.app_show_logo = obj.optString("app_show_logo");
                item.app_show_img_1 = obj.optString("app_show_img_1");
                item.app_show_img_2 = obj.optString("app_show_img_2");
                item.app_show_img_3 = obj.optString("app_show_img_3");
                item.app_show_img_4 = obj.optString("app_show_img_4");
                item.app_show_header = obj.optString("app_show_header");
                item.goods_num = obj.optString("goods_num");

                // buyerInfo
                parseBuyerInfo(item, obj);

                dataResult.brandItems.add(item);
            }
        }
    }

    private void parseBuyerInfo(BrandListData.BrandItem item, JSONObject obj)
            throws JSONException {
        item.buyerInfo = new BrandListData.BuyerInfo();

        // getJSONObject throws when buyerInfo is missing or not an object, which aborts the parse
        // of every brand, not only this one.
        JSONObject newobj = obj.getJSONObject("buyerInfo");

        item.buyerInfo.img = newobj.optString("img");
        item.buyerInfo.uname = newobj.optString("uname");
        item.buyerInfo.jianyu = newobj.optString("jianyu");
        item.buyerInfo.brief = newobj.optString("brief");
    }

    private void parseNArr(BrandListData dataResult, JSONObject jsonOBJ)
            throws JSONException {
        JSONObject obj = jsonOBJ.getJSONObject("n_arr");
        // The array is sized to the key count and filled in key-iteration order, so its length
        // always matches the number of keys; for example {"a":"x","b":"y"} gives two KeyValue
        // entries, with values read through getString.
        dataResult.n_arr = new KeyValue[obj.length()];
        Iterator<String> iter = obj.keys();
        int i = 0;
        while (iter.hasNext()) {
            dataResult.n_arr[i] = new KeyValue();
            dataResult.n_arr[i].key = iter.next();
            dataResult.n_arr[i].value = obj.getString(dataResult.n_arr[i].key);
            i++;
        }
    }

    private void parseCatArr(BrandListData dataResult, JSONObject jsonOBJ)
            throws JSONException {
        JSONObject cat_arr_obj = jsonOBJ.getJSONObject("cat_arr");
        dataResult.cat_arr = new BrandListData.CAT_ARR_VALUE[cat_arr_obj.length()];
        Iterator<String> iter = cat_arr_obj.keys();
        int i = 0;
        while (iter.hasNext()) {
            dataResult.cat_arr[i] = new BrandListData.CAT_ARR_VALUE();
            dataResult.cat_arr[i].key = iter.next();
            // Each cat_arr value must itself be an object, or getJSONObject throws; its name and
            // img default to empty strings when missing.
            JSONObject obj = cat_arr_obj.getJSONObject(dataResult.cat_arr[i].key);
            dataResult.cat_arr[i].name = obj.optString("name");
            dataResult.cat_arr[i].img = obj.optString("img");
            i++;
        }
    }
}
