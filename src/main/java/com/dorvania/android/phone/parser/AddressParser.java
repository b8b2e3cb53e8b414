/*
 * Reads the address list at result.list and returns one Address per entry, in array order, with
 * only address_id filled in.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.Address;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AddressParser
 *
 */
@Deprecated
public class AddressParser extends JsonResponseParser {

    @Override
    public Object parseData(Object data) throws JSONException {
        return parseAddresses(data);
    }

    /**
     * 解析收货人地址信息列表
     */
    public ArrayList<Address> parseAddresses(Object data)
            throws JSONException {
        // Both result and list are required, and getJSONObject or getJSONArray throws
        // JSONException when either is missing; an empty list gives an empty ArrayList.
        JSONArray addressArray = ((JSONObject) data).getJSONObject("result")
                .getJSONArray("list");
        int addressCount = addressArray.length();

        ArrayList<Address> addresses = new ArrayList<Address>(addressCount);
        for (int i = 0; i < addressCount; ++i) {
            Address address = new Address();

            JSONObject addressObject = addressArray.getJSONObject(i);
            // getString makes address_id mandatory, so a single entry without it fails the whole
            // list.
            address.address_id = addressObject.getString("address_id");

            addresses.add(address);
        }

        return addresses;
    }
}
