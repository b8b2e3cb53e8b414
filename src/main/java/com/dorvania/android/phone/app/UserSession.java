/*
 * Static helpers over SharedPrefs for the signed-in user's stored credentials, flags and small app
 * settings; login state itself comes only from the in-memory DorvaNia.userInfo. Credentials are
 * saved with a checksum of id and account, and loading them recomputes that checksum and logs out
 * on a mismatch. The other methods each own one preference key, and their defaults decide what a
 * fresh install sees.
 */
package com.dorvania.android.phone.app;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorvania.android.phone.model.Oauth2Verify;
import com.dorvania.android.phone.util.CommonUtils;
import com.dorvania.android.phone.util.DesCipher;
import com.dorvania.android.phone.util.Md5Utils;

import java.util.Calendar;

public class UserSession {
  /**
   * True whenever DorvaNia.userInfo is set, whatever is stored in preferences.
   */
  public static boolean isLoggedIn() {
    if (DorvaNia.userInfo != null) {
      return true;
    }
    return false;
  }

  public static void saveUserLogin(ShareType platform, String userId, String account,
                                   String password) {
    SharedPrefs sptrefs = SharedPrefs.getInstance();
    // All values go through one editor and a single commit, so they are written together.
    // is_user_exit is reset to false here and set to true by markUserExited.
    SharedPreferences.Editor editor = sptrefs.getPrefs().edit();
    editor.putString("_dorvania_user_id", userId);
    editor.putString(ShareType.DORVANIA.value + "_dorvania_email", account);
    // Only the encrypted form of the password is written.
    editor.putString(ShareType.DORVANIA.value + "_dorvania_encode",
      DesCipher.encrypt("PASSWORD_CIPHER_KEY", password));
    // Checksum of id + account, stored under an encrypted key
    editor.putString(DesCipher.encrypt("MESSAGE_CIPHER_KEY", "dorvania_md5"),
      Md5Utils.md5Suffixed(DesCipher.encrypt("CHECKSUM_CIPHER_KEY", userId + account)));
    editor.putBoolean("is_user_exit", false);
    editor.commit();
  }

  /**
   * Returns {userId, account} only when the id, account and stored checksum are all present and
   * the checksum recomputed from userId + account matches. Otherwise it calls
   * CommonUtils.logout(false) and returns null.
   */
  public static String[] loadUserLogin() {
    String[] recode = null;
    SharedPrefs prefs = SharedPrefs.getInstance();
    String userId = prefs.getString("_dorvania_user_id", null);
    String account = prefs.getString(ShareType.DORVANIA.value + "_dorvania_email", null);
    // The checksum's key is itself derived by encryption, so the same call is repeated here to
    // find it.
    String recodeStr = DesCipher.encrypt("MESSAGE_CIPHER_KEY", "dorvania_md5");
    String md5 = prefs.getString(recodeStr, null);

    if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(userId)) {
      String md5calc = Md5Utils.md5Suffixed(DesCipher.encrypt("CHECKSUM_CIPHER_KEY", userId + account));
      if (md5.equals(md5calc)) {
        recode = new String[]{userId, account};
      } else {
        CommonUtils.logout(false);
      }
    } else {
      CommonUtils.logout(false);
    }
    return recode;
  }

  public static String[] loadUserEmailAndEncode() {
    String[] recode = null;
    SharedPrefs prefs = SharedPrefs.getInstance();
    // Missing values come back as empty strings, never null, and the password stays encrypted for
    // the caller to handle.
    String email = prefs.getString(ShareType.DORVANIA.value + "_dorvania_email", "");
    String encode = prefs.getString(ShareType.DORVANIA.value + "_dorvania_encode", "");
    recode = new String[]{email, encode};

    return recode;
  }

  public static void markUserExited() {
    SharedPrefs sp = SharedPrefs.getInstance();
    sp.putBoolean("is_user_exit", true);
  }

  public static void setPushAliasAdded(boolean add) {
    SharedPrefs sp = SharedPrefs.getInstance();
    sp.putBoolean("is_push_add_alias", add);
  }

  public static boolean isPushAliasAdded() {
    SharedPrefs sp = SharedPrefs.getInstance();
    return sp.getBoolean("is_push_add_alias", false);
  }

  public static void markFirstUse() {
    SharedPrefs sp = SharedPrefs.getInstance();
    sp.putBoolean("key_first_use", true);
  }

  public static boolean isFirstUse() {
    SharedPrefs sp = SharedPrefs.getInstance();
    return sp.getBoolean("key_first_use", false);
  }

  public static void saveWxPayOrder(String orderId) {
    SharedPrefs sp = SharedPrefs.getInstance();
    // The order id is stored encrypted and decrypted again by popWxPayOrder and getWxPayOrder.
    orderId = DesCipher.encrypt("MESSAGE_CIPHER_KEY", orderId);
    sp.putString("key_wx_pay_order", orderId);
  }

  public static String popWxPayOrder() {
    SharedPrefs sp = SharedPrefs.getInstance();
    String orderId = sp.getString("key_wx_pay_order", null);
    sp.remove("key_error_order");
    // An absent or empty value is returned as stored, without decryption.
    if (!TextUtils.isEmpty(orderId)) {
      orderId = DesCipher.decrypt("MESSAGE_CIPHER_KEY", orderId);
    }
    return orderId;
  }

  public static String getWxPayOrder() {
    SharedPrefs sp = SharedPrefs.getInstance();
    String orderId = sp.getString("key_wx_pay_order", null);
    if (!TextUtils.isEmpty(orderId)) {
      orderId = DesCipher.decrypt("MESSAGE_CIPHER_KEY", orderId);
    }
    return orderId;
  }

  public static String getSearchHistoryKey() {
    String key;
    // Each user gets a search history key prefixed with their id, while signed-out use shares the
    // plain key.
    if (DorvaNia.userInfo == null) {
      key = "searchHistory";
    } else {
      key = DorvaNia.userInfo.data.user_id + "searchHistory";
    }
    return key;
  }

  public static void saveUserRank(String rank) {
    // Nothing is saved while signed out.
    if (DorvaNia.userInfo != null) {
      SharedPrefs sp = SharedPrefs.getInstance();
      SharedPreferences.Editor editor = sp.getPrefs().edit();
      editor.putString("dorvania_user_rank", rank);
      editor.commit();
    }
  }

  public static String getUserRank() {
    if (DorvaNia.userInfo == null)
      return null;
    SharedPrefs sp = SharedPrefs.getInstance();
    // Signed out gives null; signed in with no saved rank gives "5".
    return sp.getString("dorvania_user_rank", "5");
  }

  public static void clearUserRank() {
    SharedPrefs sp = SharedPrefs.getInstance();
    SharedPreferences.Editor editor = sp.getPrefs().edit();
    editor.remove("dorvania_user_rank");
    editor.commit();
  }

  public static void saveUserEmail(String email) {
    SharedPrefs sp = SharedPrefs.getInstance();
    SharedPreferences.Editor editor = sp.getPrefs().edit();
    editor.putString("dorvania_user_email", email);
    editor.commit();
  }

  public static String getUserEmail() {
    SharedPrefs sp = SharedPrefs.getInstance();
    return sp.getString("dorvania_user_email", "");
  }

  /**
   * These first-run flags default to true until the matching clear or mark call writes false.
   */
  public static boolean isMaskFirstHome() {
    SharedPrefs sp = SharedPrefs.getInstance();
    return sp.getBoolean("key_mask_first_home", true);
  }

  public static boolean isMaskFirstShare() {
    SharedPrefs sp = SharedPrefs.getInstance();
    return sp.getBoolean("key_mask_first_share", true);
  }

  public static boolean isFirstFeedback() {
    SharedPrefs sp = SharedPrefs.getInstance();
    return sp.getBoolean("key_first_feedback", true);
  }

  public static void markFeedbackShown() {
    SharedPrefs sp = SharedPrefs.getInstance();
    sp.putBoolean("key_first_feedback", false);
  }

  public static void clearMaskFirstHome() {
    SharedPrefs sp = SharedPrefs.getInstance();
    sp.putBoolean("key_mask_first_home", false);
  }

  public static void clearMaskFirstShare() {
    SharedPrefs sp = SharedPrefs.getInstance();
    sp.putBoolean("key_mask_first_share", false);
  }

  public static void saveFirstTime(long time) {
    SharedPrefs sp = SharedPrefs.getInstance();
    // Zero counts as unset, so only the first non-zero time is kept and later calls do nothing.
    boolean hasOldTime = sp.getLong("key_first_time", 0) != 0;
    if (!hasOldTime) {
      sp.putLong("key_first_time", time);
    }
  }

  public static long getFirstTime() {
    SharedPrefs sp = SharedPrefs.getInstance();
    return sp.getLong("key_first_time", 0l);
  }

  public static void saveOauthToken(Oauth2Verify.TokenInfo tokenInfo) {
    SharedPrefs sp = SharedPrefs.getInstance();
    // Only the "Bearer" type is saved and other types are ignored; a null token_type throws
    // NullPointerException from the string switch.
    switch (tokenInfo.token_type) {
      case "Bearer":
        sp.putString("key_oauth_token", tokenInfo.access_token);
        sp.putLong("key_oauth_expires", tokenInfo.expires);
        break;
    }
  }

  public static void clearOauthToken() {
    SharedPrefs sp = SharedPrefs.getInstance();
    sp.remove("key_oauth_token");
    sp.remove("key_oauth_expires");
  }

  public static Oauth2Verify.TokenInfo loadOauthToken(String tokenType) {
    Oauth2Verify.TokenInfo tokenInfo = null;
    SharedPrefs sp = SharedPrefs.getInstance();
    // Returns null for any type but "Bearer"; a Bearer load with nothing saved gives an empty
    // token and expires of -1.
    switch (tokenType) {
      case "Bearer":
        tokenInfo = new Oauth2Verify.TokenInfo();
        tokenInfo.access_token = sp.getString("key_oauth_token", "");
        tokenInfo.expires = sp.getLong("key_oauth_expires", -1);
        break;
    }
    return tokenInfo;
  }

  public static void savePopAdKey(int key) {
    SharedPrefs sp = SharedPrefs.getInstance();
    sp.putInt("pop_ad_sp_key", key);
  }

  public static int getPopAdKey() {
    SharedPrefs sp = SharedPrefs.getInstance();
    // -1 means no key has been saved.
    return sp.getInt("pop_ad_sp_key", -1);
  }

  public static void savePopAdDay() {
    SharedPrefs sp = SharedPrefs.getInstance();
    Calendar now = Calendar.getInstance();
    // Stores the day of the year, 1 to 366, from the device calendar; getPopAdDay returns -1 until
    // this has run.
    sp.putInt("pop_ad_of_day", now.get(Calendar.DAY_OF_YEAR));
  }

  public static int getPopAdDay() {
    SharedPrefs sp = SharedPrefs.getInstance();
    return sp.getInt("pop_ad_of_day", -1);
  }
}
