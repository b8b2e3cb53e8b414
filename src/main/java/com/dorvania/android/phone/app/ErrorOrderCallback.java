/*
 * Keeps a persisted JSON object under "key_error_order" that maps order numbers to pay ids. A
 * failed request adds or overwrites the entry for orderSn, and a later success removes it, so the
 * map holds only orders whose last attempt failed.
 */
package com.dorvania.android.phone.app;

import android.text.TextUtils;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

import org.json.JSONObject;

class ErrorOrderCallback extends SimpleRequestCallback<String> {
  final DorvaNia app;
  final String orderSn;
  final String payId;

  ErrorOrderCallback(DorvaNia app, String orderSn, String payId) {
    this.app = app;
    this.orderSn = orderSn;
    this.payId = payId;
  }

  @Override
  public void handleSuccess(String jsonString) {
    try {
      SharedPrefs sp = SharedPrefs.getInstance();
      String errorJsonStr = sp.getString("key_error_order", null);
      if (!TextUtils.isEmpty(errorJsonStr)) {
        JSONObject orders = new JSONObject(errorJsonStr);
        // remove returns null when orderSn is absent, and then nothing is rewritten.
        Object errorOrder = orders.remove(orderSn);
        if (errorOrder != null) {
          sp.putString("key_error_order", orders.toString());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void handleFailure(int error, int statusCode, String statusText) {
    try {
      SharedPrefs sp = SharedPrefs.getInstance();
      String errorOrderStr = sp.getString("key_error_order", null);
      JSONObject orders;
      if (!TextUtils.isEmpty(errorOrderStr)) {
        orders = new JSONObject(errorOrderStr);
      } else {
        orders = new JSONObject();
      }
      // If the stored string is malformed, parsing throws before this point, so the new entry is
      // dropped and only the stack trace is printed.
      orders.put(orderSn, payId);
      sp.putString("key_error_order", orders.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
