package com.dorvania.android.phone;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.dorvania.android.phone";
  public static final String buildType = "release";
  public static final String flavor = "baidu";
  public static final int versionCode = 400;
  public static final String versionName = "4.0.0";
}
