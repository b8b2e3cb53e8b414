// Stands in for Umeng social's SinaSsoHandler (not served).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
        super(SINA_REQUEST_CODE);
    }
}
