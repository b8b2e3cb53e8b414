/*
 * Process-wide singleton over one private SharedPreferences file. The file is opened lazily on
 * first use from DorvaNia.appContext, so that context must be set before any read or write. Every
 * typed getter and setter is synchronized on the instance and calls getPrefs first so prefs is
 * non-null. Each write uses commit, which blocks until the value is on disk and returns whether it
 * succeeded.
 */
package com.dorvania.android.phone.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
  private static final String PREF_NAME = "com.dorvania.android.phone";
  private static final SharedPrefs INSTANCE = new SharedPrefs();

  public static SharedPrefs getInstance() {
    return INSTANCE;
  }

  SharedPreferences prefs;

  /**
   * Also called directly by code that batches several edits into one commit.
   */
  public SharedPreferences getPrefs() {
    if (prefs == null) {
      prefs = DorvaNia.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    return prefs;
  }

  private SharedPrefs() {

  }

  public synchronized boolean putString(String key, String value) {
    getPrefs();
    // SharedPreferences treats putString with a null value as removing the key.
    return prefs.edit().putString(key, value).commit();
  }

  public synchronized String getString(String key, String defaultV) {
    getPrefs();
    return prefs.getString(key, defaultV);
  }

  public synchronized boolean putInt(String key, int value) {
    getPrefs();
    return prefs.edit().putInt(key, value).commit();
  }

  public synchronized int getInt(String key, int defaultV) {
    getPrefs();
    return prefs.getInt(key, defaultV);
  }

  public synchronized boolean putLong(String key, long value) {
    getPrefs();
    return prefs.edit().putLong(key, value).commit();
  }

  public synchronized long getLong(String key, long defaultV) {
    getPrefs();
    return prefs.getLong(key, defaultV);
  }

  public synchronized boolean putFloat(String key, float value) {
    getPrefs();
    return prefs.edit().putFloat(key, value).commit();
  }

  public synchronized float getFloat(String key, float defaultVal) {
    getPrefs();
    return prefs.getFloat(key, defaultVal);
  }

  public synchronized boolean putBoolean(String key, boolean value) {
    getPrefs();
    return prefs.edit().putBoolean(key, value).commit();
  }

  public synchronized boolean getBoolean(String key, boolean defaultVal) {
    getPrefs();
    return prefs.getBoolean(key, defaultVal);
  }

  public synchronized boolean remove(String key) {
    getPrefs();
    return prefs.edit().remove(key).commit();
  }
}
