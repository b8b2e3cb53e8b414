// Stands in for Umeng push's IUmengRegisterCallback (not served).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String deviceToken);
}
