/*
 * Records page views by sending the current page and a derived path to the server, and forwards
 * named events to TCAgent. The page, section and category live in one shared TrackState that
 * persists between calls. Each track method overwrites only some fields and then builds the path
 * from whatever is stored, so a value left by an earlier call still appears. The constants are the
 * page, section, event and property names that callers combine into these values.
 */
package com.dorvania.android.phone.app;

import android.content.Context;
import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.NumberUtils;

import java.util.Map;

public class TrackManager {
  public static final String PAGE_HOME = "home";
  public static final String PAGE_HOME_AD = "home-ad-";
  public static final String PAGE_HOME_NON_AD = "home-nonad-";
  public static final String PAGE_FIND = "find";
  public static final String PAGE_FIND_CLASS = "find-class-";
  public static final String PAGE_FIND_LABEL = "find-label-";
  public static final String PAGE_FIND_HOT = "find-hot-";
  public static final String PAGE_FIND_LABEL_MORE = "find-label-more";
  public static final String PAGE_EVENT = "event";
  public static final String PAGE_EVENT_BANNER = "event-banner";
  public static final String PAGE_EVENT_EVENT = "event-event-";
  public static final String PAGE_BUYER = "buyer_";
  public static final String PAGE_MASTER = "master_";
  public static final String PAGE_TOPIC = "topic_";
  public static final String PAGE_H5 = "h5_";
  public static final String PAGE_LIST_PREFIX = "list_";
  public static final String PAGE_SEARCH = "search_";
  public static final String PAGE_CLASS = "class_";
  public static final String PAGE_BRAND = "brand_";
  public static final String PAGE_LABEL = "label_";
  public static final String PAGE_LIST = "list";
  public static final String PAGE_CART_ITEM = "cart-item-01";
  public static final String PAGE_CART_REC = "cart-rec-";
  public static final String PAGE_SEARCH_RESULT = "search_";
  public static final String PAGE_SEARCH_DASH = "search-";
  public static final String PAGE_FAVORITE = "favorite";
  public static final String SECTION_PUSH = "push";
  public static final String SECTION_CHOICE = "choice";
  public static final String SECTION_NEW = "new";
  public static final String SECTION_BRAND = "brand";
  public static final String SECTION_PROJECT = "project";
  public static final String SECTION_DISCOVERY = "discovery";
  public static final String SECTION_FOLLOW = "follow";
  public static final String SECTION_USER = "user";
  public static final String SECTION_BUYER_REC = "buyerrec_";
  public static final String SECTION_TOPIC = "topic_";
  public static final String SECTION_TOPIC_DASH = "topic-";
  public static final String SECTION_HOT_SALES = "hotsales";
  public static final String SECTION_LIMIT = "limit";
  public static final String SECTION_BUYER = "buyer";
  public static final String FROM_LIST = "list";
  public static final String FROM_CLASS = "class";
  public static final String SECTION_GOODS = "goods_";
  public static final String INDEX_ONE_SEPARATOR = "-1-";
  public static final String INDEX_TWO_SEPARATOR = "-2-";
  public static final String INDEX_ZERO = "0";
  public static final String PROPERTY_USER_ID = "user_id";
  public static final String PROPERTY_PAY_WAY = "pay_way";
  public static final String PAY_WAY_WEIXIN = "weixin";
  public static final String PAY_WAY_ALIPAY = "alipay";
  public static final String PROPERTY_PAY_FAILURE_TYPE = "pay_failure_type";
  public static final String PROPERTY_PAY_FAILURE_MSG = "pay_failure_msg";
  public static final String EVENT_HOME_PAGE = "home_page";
  public static final String EVENT_TOPIC_H5 = "topic_h5";
  public static final String EVENT_GOODS_LIST = "goods_list";
  public static final String EVENT_DETAIL = "detail";
  public static final String EVENT_CART = "cart";
  public static final String EVENT_GOTO_CART = "goto_cart";
  public static final String EVENT_ADD_CART = "add_cart";
  public static final String EVENT_TO_SETTLE_ACCOUNTS = "to_settle_accounts";
  public static final String EVENT_SEND_ORDER = "send_order";
  public static final String EVENT_TAP_PAY = "tap_pay";
  public static final String EVENT_PAY_SUCCESS = "pay_success";
  public static final String EVENT_PAY_FAILURE = "pay_failure";
  public static final String EVENT_REGISTER = "register";
  public static final String EVENT_LOGIN = "login";
  public static final String EVENT_NET_ERROR = "net_error";
  public static final String EVENT_FAB_SEARCH = "fab_search";
  public static final String EVENT_FAB_HOT = "fab_hot";
  public static final String EVENT_FAB_LIMIT = "fab_limit";

  /**
   * Single instance, so every screen shares the same state.
   */
  private static TrackManager INSTANCE = new TrackManager();
  private TrackState state;

  public static TrackManager getInstance() {
    return INSTANCE;
  }

  private TrackManager() {
    this.state = new TrackState();
  }

  public void trackPage(BaseActivity activity, String page) {
    // Only page changes; section and category keep their previous values.
    state.page = page;

    sendTrack(activity, state.page, buildTrackPath());
  }

  public void trackPageSimple(BaseActivity activity, String section) {
    // Passes section as the page with an empty section and category, so the path is empty:
    // trackPageSimple(a, "find") sends page "find" and path "".
    trackPageWithSection(activity, section, "");
  }

  public void trackPageWithSection(BaseActivity activity, String section, String category) {
    trackPageWithSections(activity, section, category, "");
  }

  /**
   * The parameters are stored shifted: category goes into state.section and search into
   * state.category, so buildTrackPath puts the search argument first.
   */
  public void trackPageWithSections(BaseActivity activity, String page, String category, String search) {
    state.page = page;
    state.section = category;
    state.category = search;

    sendTrack(activity, state.page, buildTrackPath());
  }

  public void trackPageWithCategory(BaseActivity activity, String page, String category) {
    state.page = page;
    // section keeps whatever the last call set.
    state.category = category;

    sendTrack(activity, state.page, buildTrackPath());
  }

  /**
   * Formats category and section and joins them with a colon, or uses whichever one is set.
   * Category "home-ad-3" with section "choice" gives "home-ad-03:choice"; an empty category gives
   * only the formatted section; both empty give "".
   */
  public String buildTrackPath() {
    String path;
    if (TextUtils.isEmpty(state.category)) {
      path = formatPath(state.section);
    } else if (TextUtils.isEmpty(state.section)) {
      path = formatPath(state.category);
    } else {
      path = formatPath(state.category) + ":" + formatPath(state.section);
    }
    return path;
  }

  // Zero-pads a single-digit number after the last "-"
  private String formatPath(String path) {
    if (TextUtils.isEmpty(path)) {
      return "";
    }
    // With no dash, lastIndexOf returns -1, so the tail is the whole string: "5" becomes "05" and
    // "home" is unchanged.
    int i = path.lastIndexOf("-");
    String number = path.substring(i + 1);
    // NumberUtils.toInt parses the tail: "find-class-7" becomes "find-class-07", while
    // "find-class-12" is unchanged.
    if (TextUtils.isDigitsOnly(number) && NumberUtils.toInt(number) < 10) {
      path = path.substring(0, i + 1) + "0" + number;
    }
    return path;
  }

  /**
   * activity is not used. The path is built once by the caller and again for the log line, both
   * from the same state. The first argument to fetchStringByIds is always empty, and TrackCallback
   * ignores the reply.
   */
  private void sendTrack(BaseActivity activity, String page, String path) {
    LogUtils.debug("test Current = " + page + "  Track = " + buildTrackPath());
    ApiClient.fetchStringByIds("", page, path, new TrackCallback(this));
  }

  /**
   * These three forward straight to TCAgent and do not touch the tracking state.
   */
  public void onEvent(Context context, String event) {
    TCAgent.onEvent(context, event);
  }

  public void onEventWithLabel(Context context, String event, String label) {
    TCAgent.onEvent(context, event, label);
  }

  public void onEventWithParams(Context context, String event, String label, Map params) {
    TCAgent.onEvent(context, event, label, params);
  }


  /**
   * Holds the last page, section and category; all start null, which TextUtils.isEmpty treats as
   * empty.
   */
  class TrackState {
    public String page;
    public String section;
    public String category;
  }
}
