package com.dorvania.android.phone.app;

import android.text.TextUtils;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

import org.json.JSONObject;

class ErrorOrderCallback extends SimpleRequestCallback<String> {
  final DorvaNia app;
  final String orderId;
  final String orderValue;

  ErrorOrderCallback(DorvaNia app, String orderId, String orderValue) {
    this.app = app;
    this.orderId = orderId;
    this.orderValue = orderValue;
  }

  @Override
  public void handleSuccess(String jsonString) {
    try {
      SharedPrefs sp = SharedPrefs.getInstance();
      String errorJsonStr = sp.getString("key_error_order", null);
      if (!TextUtils.isEmpty(errorJsonStr)) {
        JSONObject orders = new JSONObject(errorJsonStr);
        Object errorOrder = orders.remove(orderId);
        if (errorOrder != null) {
          sp.putString("key_error_order", orders.toString());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void handleFailure(int statusCode, int errorCode, String message) {
    try {
      SharedPrefs sp = SharedPrefs.getInstance();
      String errorOrderStr = sp.getString("key_error_order", null);
      JSONObject orders;
      if (!TextUtils.isEmpty(errorOrderStr)) {
        orders = new JSONObject(errorOrderStr);
      } else {
        orders = new JSONObject();
      }
      orders.put(orderId, orderValue);
      sp.putString("key_error_order", orders.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
