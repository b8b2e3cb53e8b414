/*
 * After Umeng registers the device, logs the token and, if a user with an id is in memory, binds
 * the push alias to that id.
 */
package com.dorvania.android.phone.app;

import com.dorvania.android.phone.util.LogUtils;
import com.umeng.message.IUmengRegisterCallback;

class RegisterCallback implements IUmengRegisterCallback {
  final PushManager manager;

  RegisterCallback(PushManager manager) {
    this.manager = manager;
  }

  @Override
  public void onRegistered(String deviceToken) {
    LogUtils.debug("test = " + deviceToken);
    if (DorvaNia.userInfo != null
      && DorvaNia.userInfo.data.user_id != null) {
      manager.addAlias(String.valueOf(DorvaNia.userInfo.data.user_id));
    }
  }
}
