// Stands in for Umeng social's UMSsoHandler (not served): a platform's sign-in handler. No
// sign-in is ever granted, so a returning result authorizes nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    static final int SINA_REQUEST_CODE = 5650;
    static final int QQ_REQUEST_CODE = 5658;

    final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {}
}
