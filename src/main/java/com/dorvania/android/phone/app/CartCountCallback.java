/*
 * Stores the cart count from a cart fetch in the application, which then broadcasts the change.
 */
package com.dorvania.android.phone.app;

import com.dorvania.android.phone.model.CartList;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class CartCountCallback extends SimpleRequestCallback<CartList> {
  final DorvaNia app;

  CartCountCallback(DorvaNia app) {
    this.app = app;
  }

  @Override
  public void handleSuccess(CartList cartList) {
    // A response without data, or a failed request, leaves the last count and its badges as they
    // were.
    if (cartList.data != null) {
      app.setCartCount(cartList.data.count);
    }
  }

  @Override
  public void handleFailure(int statusCode, int errorCode, String message) {

  }
}
