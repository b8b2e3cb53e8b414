package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.OrderDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an order detail response into an OrderDetail: parseData forwards to parseOrderDetail,
 * which reads the scalar fields of the "data" object as strings, and then fillOrderGoods builds
 * the goods array. Scalar keys that are missing become empty strings through optString, while a
 * missing "data" object or a goods entry that is not an object raises JSONException to the caller.
 */
public class OrderDetailParser extends JsonResponseParser{

	@Override
	public Object parseData(Object objData) throws JSONException {
		return parseOrderDetail(objData);
	}
	
	/**
	 * objData must be a JSONObject; any other type fails the cast with ClassCastException, not
	 * JSONException.
	 */
	public OrderDetail parseOrderDetail(Object objData) throws JSONException {
		JSONObject jsonObject = (JSONObject)objData;
		OrderDetail orderDetail = new OrderDetail();
		
		try {
			// getJSONObject throws when "data" is absent or not an object; from here on jsonObject
			// is the inner object, so every later lookup, including order_goods, happens inside
			// "data".
			jsonObject = jsonObject.getJSONObject("data");
			orderDetail.order_id = jsonObject.optString("order_id");
			orderDetail.order_sn = jsonObject.optString("order_sn");
			orderDetail.user_id = jsonObject.optString("user_id");
			orderDetail.order_status = jsonObject.optString("order_status");
			orderDetail.shipping_status = jsonObject.optString("shipping_status");
			orderDetail.pay_status = jsonObject.optString("pay_status");
			orderDetail.is_comment = jsonObject.optString("is_comment");
			orderDetail.add_time = jsonObject.optString("add_time");
			orderDetail.pay_id = jsonObject.optString("pay_id");
			orderDetail.consignee = jsonObject.optString("consignee");
			orderDetail.mobile = jsonObject.optString("mobile");
			orderDetail.zipcode = jsonObject.optString("zipcode");
			orderDetail.shipping_company = jsonObject.optString("shipping_company");
			orderDetail.shipping_sn = jsonObject.optString("shipping_sn");
			orderDetail.province = jsonObject.optString("province");
			orderDetail.city = jsonObject.optString("city");
			orderDetail.district = jsonObject.optString("district");
			orderDetail.address = jsonObject.optString("address");
			orderDetail.total_fee = jsonObject.optString("total_fee");
			orderDetail.shipping_fee = jsonObject.optString("shipping_fee");
			fillOrderGoods(orderDetail, jsonObject);
		}
		catch (JSONException jsonException) {
			throw jsonException;
		}
		return orderDetail;
	}
	
	private void fillOrderGoods(OrderDetail orderDetail, JSONObject jsonObject) throws JSONException {
		JSONArray order_goods = jsonObject.optJSONArray("order_goods");
		// An absent or empty order_goods leaves orderDetail.order_goods as OrderDetail initialised
		// it.
		if (order_goods == null || order_goods.length() == 0) return;
		
		int totalCount = order_goods.length();
		
		// The array is sized once from the JSON length, so three entries fill indexes 0 to 2, and
		// each slot gets a new OrderGoods before its fields are set.
		orderDetail.order_goods = new OrderDetail.OrderGoods[totalCount];
		for (int i = 0; i < totalCount; i++) {
			// getJSONObject throws if an entry is not an object, which aborts the whole parse with
			// the array only partly filled.
			JSONObject tmpJSONObject = order_goods.getJSONObject(i);
			orderDetail.order_goods[i] = new OrderDetail.OrderGoods();
			
			orderDetail.order_goods[i].goods_id = tmpJSONObject.optString("goods_id");
			orderDetail.order_goods[i].product_id = tmpJSONObject.optString("product_id");
			orderDetail.order_goods[i].color_id = tmpJSONObject.optString("color_id");
			orderDetail.order_goods[i].color_name = tmpJSONObject.optString("color_name");
			orderDetail.order_goods[i].size = tmpJSONObject.optString("size");
			orderDetail.order_goods[i].goods_name = tmpJSONObject.optString("goods_name");
			orderDetail.order_goods[i].goods_price = tmpJSONObject.optString("goods_price");
			orderDetail.order_goods[i].goods_number = tmpJSONObject.optString("goods_number");
			orderDetail.order_goods[i].brand_id = tmpJSONObject.optString("brand_id");
			orderDetail.order_goods[i].brand_name = tmpJSONObject.optString("brand_name");
			orderDetail.order_goods[i].site_url = tmpJSONObject.optString("site_url");
			orderDetail.order_goods[i].list_url = tmpJSONObject.optString("list_url");
		}
	}
	
}
