/*
 * The value is kept apart from name(), so the lowercase string stays fixed even if a constant is
 * renamed.
 */
package com.dorvania.android.phone.app;

/**
 * The account a user signs in with; value is the platform name the server takes.
 */
public enum ShareType {
  DORVANIA("dorvania"), WEIXIN("weixin"), SINA("sina"), QQ("qq");

  public final String value;

  ShareType(String value) {
    this.value = value;
  }
}
