/*
 * Turns an activity or flash-sale payload into a list of SpecialGridItem objects, one per entry of
 * the array at result.list.list, kept in array order.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.SpecialGridItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠活动/抢购 GRID 解析器
 *
 */
public class SpecialGridParser extends JsonResponseParser {

    @Override
    public Object parseData(Object data) throws JSONException {
        return parseSpecialGrid(data);
    }

    /**
     * 解析优惠活动 GRID
     */
    public ArrayList<SpecialGridItem> parseSpecialGrid(Object data)
            throws JSONException {
        JSONObject jsonObjectData = (JSONObject) data;
        // Each level of the path is required, so a missing result, list or inner list throws
        // JSONException; an empty inner array gives an empty list.
        JSONArray goodsArray = jsonObjectData.getJSONObject("result")
                .getJSONObject("list").getJSONArray("list");
        int count = goodsArray.length();
        ArrayList<SpecialGridItem> goodsList = new ArrayList<SpecialGridItem>();
        for (int i = 0; i < count; ++i) {
            // Entries must be JSON objects; getJSONObject throws on any other value and stops the
            // whole parse.
            JSONObject goodsObj = goodsArray.getJSONObject(i);
            SpecialGridItem goods = new SpecialGridItem();
            goods.id=goodsObj.optString("id");
            goods.activity_id=goodsObj.optString("activity_id");
            goods.goods_id=goodsObj.optString("goods_id");
            goods.goods_name=goodsObj.optString("goods_name");
            goods.brand_id=goodsObj.optString("brand_id");
            goods.brand_name=goodsObj.optString("brand_name");
            goods.list_pic=goodsObj.optString("list_pic");
            // Flags, prices and counts are read with optInt, so a missing or non-numeric value
            // becomes 0; for example, an entry with no shop_price gets 0.
            goods.is_promote=goodsObj.optInt("is_promote");
            goods.shop_price_org=goodsObj.optInt("shop_price_org");
            // dividend_price and the dividend start and end times stay as strings, and each
            // defaults to an empty string when absent.
            goods.dividend_price=goodsObj.optString("dividend_price");
            goods.dividend_start_time=goodsObj.optString("dividend_start_time");
            goods.dividend_end_time=goodsObj.optString("dividend_end_time");
            goods.promote_price=goodsObj.optInt("promote_price");
            goods.shop_price=goodsObj.optInt("shop_price");
            goods.seller_note=goodsObj.optString("seller_note");
            goods.praise=goodsObj.optString("praise");
            goods.site_url=goodsObj.optString("site_url");
            goods.cat_name=goodsObj.optString("cat_name");
            goods.seller_number=goodsObj.optInt("seller_number");
            goods.discount=goodsObj.optInt("discount");
            goods.type=goodsObj.optInt("type");
            goods.soldout=goodsObj.optInt("soldout");
            goodsList.add(goods);
        }
        return goodsList;
    }
}
