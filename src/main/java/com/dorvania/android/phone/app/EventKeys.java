/*
 * Holds the event ids and parameter keys passed to MobclickAgent, plus three integer codes; the
 * fields are public static and not final, so any code can reassign them.
 */
package com.dorvania.android.phone.app;

public class EventKeys {
  public static String actionLogin = "login";
  public static String appKey = "dorvania";
  public static String loginChannelKey = "loginChannel";
  public static String actionRegister = "regist";
  public static String loginTypeEmail = "email";
  public static String loginTypePhone = "phone";
  public static String registerChannelKey = "reginChannel";
  public static String actionLogout = "login_out";
  /**
   * LogoutCallback passes actionLogout as the event id to MobclickAgent.onEvent.
   */
  public static String actionPay = "pay";
  public static String payTypeKey = "pay_type";
  public static String actionPayAlipay = "pay_ali";
  public static String actionPayWeixin = "pay_weixin";
  public static String actionTakeOver = "take_over";
  public static String actionComment = "comment";
  public static String actionCancelOrder = "cancel_order";
  public static String actionBuyNow = "buy_immediately";
  public static String actionAddCategory = "add_cat";
  public static String actionShare = "share";
  public static String shareWx = "wx";
  public static String shareWxCircle = "wx_circle";
  public static String shareSina = "sina";
  public static String shareCopy = "copy";
  public static String shareChannelKey = "shareChannel";
  public static String actionSettlement = "settlement";

  /**
   * The three codes are distinct, so a switch over them has no duplicate cases.
   */
  public static int REQUEST_TAKE_PHOTO = 16;
  public static int REQUEST_PICK_PHOTO = 18;
  public static int REQUEST_CROP = 20;
}
