/*
 * Builds every server URL the app requests from one host set, which is chosen once when the class
 * loads. Static fields join that host set with fixed paths, and each public getter adds a path and
 * query to one of those bases. Most getters go through buildUrl, which adds channel, device id,
 * user id, platform and version-code parameters read at call time from DorvaNia and the analytics
 * SDK. List getters that carry an idx tag go through buildIndexedUrl instead. Signed requests add
 * a sign value that Md5Utils computes from chosen query values, and some getters return a bare
 * base plus path with no common parameters.
 */
package com.dorvania.android.phone.net2;

import android.text.TextUtils;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.util.CommonUtils;
import com.dorvania.android.phone.util.DeviceIdUtils;
import com.dorvania.android.phone.util.EmptyStringUtil;
import com.dorvania.android.phone.util.Md5Utils;
import com.dorvania.android.phone.util.StringHelper;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.utils.DeviceConfig;

import java.net.URLEncoder;

public class ApiUrls {
    /**
     * Position matters: index 0 feeds the API bases, 1 feeds mobileHost, 2 the launch image, 3
     * weblogUrl and 4 webApiV4Base. testHosts must keep the same order and at least five entries.
     */
    private static final String[] hosts = new String[]{"api.shop.example", "m.shop.example", "img.cdn.example", "weblog.shop.example", "web.shop.example"};
    private static final String[] testHosts = new String[]{"203.0.113.10", "m.shop.example", "img.cdn.example", "weblog.shop.example", "web.staging.example"};
    /**
     * Runs during static initialisation in declaration order, so hosts and testHosts must stay
     * declared above this line, or selectHosts would return null. The choice is made once per
     * process, and a later change of user rank leaves the already built bases unchanged.
     */
    private static final String[] activeHosts = selectHosts();
    private static final String httpPrefix = "http://";
    private static final String httpsPrefix = "https://";
    /**
     * Fixed image path on host index 2, built once at class load and returned as-is by
     * getLaunchImageUrl.
     */
    private static String launchImageUrl = "http://" + activeHosts[2] + "/images/2015/1210/20151210063308343.jpg";
    /**
     * These bases are concatenated once from activeHosts, and the getters only append to them.
     * apiV2HttpsBase, apiV4Base and webApiV4Base use https; the others use plain http.
     */
    private static String httpHost = "http://" + activeHosts[0];
    private static String mobileHost = "http://" + activeHosts[1];
    private static String legacyApiBase = "http://" + activeHosts[0] + "/iphone/v1/";
    private static String legacyMobileBase = "http://" + activeHosts[0] + "/iphone/v1/mobile/";
    private static String weblogUrl = "http://" + activeHosts[3] + "/weblog.js";
    private static String apiV2Base = "http://" + activeHosts[0] + "/v2/app/android/phone/v3/";
    private static String apiV2HttpsBase = httpsPrefix + activeHosts[0] + "/v2/app/android/phone/v3/";
    private static String apiV3Base = "http://" + activeHosts[0] + "/v3/";
    private static String apiV4Base = "https://" + activeHosts[0] + "/v4/";
    private static String webApiV4Base = "https://" + activeHosts[4] + "/v4/";
    /**
     * Sent as the plantform query value by both URL helpers.
     */
    private static String platform = "aphone";
    /**
     * Declared after activeHosts, so selectHosts reads this field before this initializer runs,
     * while it still holds the default false. It is read nowhere else, so it has no later effect
     * on the chosen hosts.
     */
    private static boolean useTestServer = false;

    /**
     * Formats first and only then inserts the common parameters at the '?', so the inserted values
     * never pass through String.format. Example: apiV4Base + "tags/hot" gains a '?' and, with no
     * user logged in, becomes
     * ".../v4/tags/hot?channel=C&idfa=D&user_id=0&plantform=aphone&version=V&". An existing query
     * such as "?page=1&page_num=20" follows the inserted text's trailing '&'.
     */
    private static String buildUrl(String format, Object... args) {
        String url = String.format(format, args);
        if (!url.contains("?")) {
            url = url + "?";
        }
        // user_id falls back to "0" when DorvaNia.userInfo is null. Every value is read at call
        // time, so the same getter yields different URLs before and after login.
        return StringHelper.replaceSubstring(url, "?", String.format("?channel=%s&idfa=%s&user_id=%s&plantform=%s&version=%s&", new Object[]{AnalyticsConfig.getChannel(DorvaNia.appContext), DeviceConfig.getDeviceId(DorvaNia.appContext), DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id, platform, CommonUtils.getVersionCode(DorvaNia.appContext)}));
    }

    // The last argument is the idx value; the others fill the format's own placeholders.
    private static String buildIndexedUrl(String format, Object... args) {
        // Unlike buildUrl, the common parameters are written into the format before formatting.
        // Their values become format arguments 1 to 5 after the idx at 0, and the caller's own
        // values start at index 6. Example: getBrandListUrl passes (cid, n, page, pageSize,
        // "brand"), giving 10 slots: [0]="brand", [1..5] common values, [6..9] cid, n, page,
        // pageSize.
        String url = format;
        // A null args array returns the format with its placeholders unfilled. An empty array
        // fails at args[args.length - 1], so callers must pass at least the idx value.
        if (args != null) {
            url = format;
            if (!format.contains("?")) {
                url = format + "?";
            }
            // String.replace swaps every '?' in the url, not only the first.
            String indexedFormat = url.replace("?", "?idx=%s&channel=%s&idfa=%s&user_id=%s&plantform=%s&version=%s&");
            // args.length + 5 slots suffice: args.length - 1 caller values, plus the idx, plus
            // five common values.
            Object[] formatArgs = new Object[args.length + 5];
            formatArgs[0] = args[args.length - 1];
            formatArgs[1] = AnalyticsConfig.getChannel(DorvaNia.appContext);
            formatArgs[2] = DeviceConfig.getDeviceId(DorvaNia.appContext);
            formatArgs[3] = DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id;
            formatArgs[4] = platform;
            formatArgs[5] = CommonUtils.getVersionCode(DorvaNia.appContext);
            int length = args.length - 1;
            for (int i = 0; i < length; i++) {
                formatArgs[i + 6] = args[i];
            }
            url = String.format(indexedFormat, formatArgs);
        }
        return url;
    }

    public static String getAllCategoriesUrl() {
        return buildUrl(apiV2Base + "category/getAllCatIos", new Object[0]);
    }

    public static String getActivityTagsUrl(int pageNum) {
        // pageNum fills the page parameter; page_num is fixed at 20.
        return buildUrl(apiV4Base + "tags/activities?page=%s&page_num=%s", new Object[]{Integer.valueOf(pageNum), Integer.valueOf(20)});
    }

    public static String getFlashSaleListUrl() {
        return buildUrl(apiV2Base + "index/getFlashSaleList", new Object[0]);
    }

    public static String getAccessTokenUrl() {
        // Returned without buildUrl, so no channel, device or user parameters are attached. The
        // same holds for every getter that only concatenates a base and a path.
        return apiV4Base + "oauth2/access_token";
    }

    public static String getUpdateUserInfoUrl(String userId, String field, String value) {
        // The sign is computed over the raw value, while the query carries it encoded by the
        // one-argument URLEncoder.encode, which uses the platform default charset.
        return buildUrl(apiV2Base + "users/updateUserInfoForOne?user_id=%s&field=%s&value=%s&sign=%s", new Object[]{userId, field, URLEncoder.encode(value), Md5Utils.md5Suffixed(new Object[]{userId, field, value})});
    }

    public static String getUserProfileUrl() {
        return apiV4Base + "users/me/profile";
    }

    public static String getCartUrl() {
        return apiV4Base + "cart";
    }

    public static String getChangeCartGoodsNumUrl(String user_id, String session_id, String rec_id, String goods_number) {
        // The sign takes the same values in the same order as the query, and the sign placeholder
        // comes last, so its argument is last too.
        return buildUrl(legacyMobileBase + "index.php?c=cart&a=change_cart_goods_num&user_id=%s&session_id=%s&rec_id=%s&goods_number=%s&sign=%s", new Object[]{user_id, session_id, rec_id, goods_number, Md5Utils.md5Suffixed(new Object[]{user_id, session_id, rec_id, goods_number})});
    }

    public static String getCartSessionsUrl() {
        return buildUrl(apiV4Base + "cart/sessions", new Object[0]);
    }

    public static String getSelectGoodsUrl(String userId, String sessionId, String recId, String status) {
        return buildUrl(legacyMobileBase + "index.php?c=cart&a=select_goods&user_id=%s&session_id=%s&rec_id=%s&status=%s&sign=%s", new Object[]{userId, sessionId, recId, status, Md5Utils.md5Suffixed(new Object[]{userId, sessionId, recId, status})});
    }

    public static String getSelectAllGoodsUrl(String userId, String sessionId, String status) {
        return buildUrl(legacyMobileBase + "index.php?c=cart&a=select_all_goods&user_id=%s&session_id=%s&status=%s&sign=%s", new Object[]{userId, sessionId, status, Md5Utils.md5Suffixed(new Object[]{userId, sessionId, status})});
    }

    public static String getBrandListUrl(String cid, String n, int page, int pageSize) {
        return buildIndexedUrl(apiV2Base + "brand/brandList?cid=%s&n=%s&page=%s&page_size=%s", cid, n, Integer.valueOf(page), Integer.valueOf(pageSize), "brand");
    }

    public static String getNewListUrl(String page, String page_size) {
        // The explicit Object[] is taken as the varargs array itself, so "new" stays the last
        // element and becomes the idx.
        return buildIndexedUrl(apiV2Base + "list/getNewListData?page=%s&page_size=%s", new Object[]{page, page_size, "new"});
    }

    public static String getAddressesUrl() {
        return apiV4Base + "users/addresses";
    }

    public static String getDropAddressUrl(String addressId) {
        return buildUrl(legacyMobileBase + "index.php?c=address&a=drop_address&address_id=%s&sign=%s", new Object[]{addressId, Md5Utils.md5Suffixed(new Object[]{addressId})});
    }

    public static String getAddressListUrl() {
        return buildUrl(apiV4Base + "users/addresses", new Object[0]);
    }

    public static String getAddressUrl(String addressId) {
        return buildUrl(apiV4Base + "users/addresses/%s", new Object[]{addressId});
    }

    public static String getSetDefaultAddressUrl(String userId, String addressId) {
        return buildUrl(apiV2Base + "address/setUserDefaultAddress?user_id=%s&address_id=%s&sign=%s", new Object[]{userId, addressId, Md5Utils.md5Suffixed(new Object[]{userId, addressId})});
    }

    public static String getEditAddressUrl(String address_id, String user_id, String consignee, String province, String city, String district, String address, String zipcode, String mobile, String tel) {
        // The sign covers only address_id, user_id and mobile. consignee and address are
        // URL-encoded, and the other fields go in as given.
        return buildUrl(legacyMobileBase + "index.php?c=address&a=edit_address&address_id=%s&user_id=%s&consignee=%s&province=%s&city=%s&district=%s&address=%s&zipcode=%s&mobile=%s&tel=%s&&sign=%s", new Object[]{address_id, user_id, URLEncoder.encode(consignee), province, city, district, URLEncoder.encode(address), zipcode, mobile, tel, Md5Utils.md5Suffixed(new Object[]{address_id, user_id, mobile})});
    }

    public static String getOrdersUrl(String status, int offset, int count) {
        return buildUrl(apiV4Base + "users/orders?status=%s&offset=%s&count=%s", new Object[]{status, Integer.valueOf(offset), Integer.valueOf(count)});
    }

    public static String getOrderUrl(int orderId) {
        // Builds the same URL as getOrderDetailUrl.
        return buildUrl(apiV4Base + "users/orders/" + orderId, new Object[0]);
    }

    public static String getCouponUrl(String status, String user_id) {
        return buildUrl(apiV2Base + "users/getCoupon?status=%s&user_id=%s&sign=%s", new Object[]{status, user_id, Md5Utils.md5Suffixed(new Object[]{user_id})});
    }

    public static String getIndexUrl(String is_need_transfer, String id, String user_id, String type) {
        // An empty type is sent as "6". With an empty user_id the sign is left empty instead of
        // being hashed.
        return buildUrl(legacyApiBase + "mobile/index.php?c=index&a=index&type=%s&is_need_transfer=%s&id=%s&user_id=%s&sign=%s", new Object[]{TextUtils.isEmpty(type) ? "6" : type, is_need_transfer, id, user_id, TextUtils.isEmpty(user_id) ? "" : Md5Utils.md5Suffixed(new Object[]{user_id})});
    }

    public static String getMobileIndexUrl(String id) {
        return buildUrl(legacyApiBase + "mobile/index.php?type=1&id=%s&c=index&a=index", new Object[]{id});
    }

    public static String getThirdLoginUrl(String third, String unionid, String session_id, String openid, String nickname, String sex) {
        // Goes over apiV2HttpsBase, and only the nickname is URL-encoded.
        return buildUrl(apiV2HttpsBase + "login/thirdLogin?type=4&third=%s&unionid=%s&session_id=%s&openid=%s&nickname=%s&sex=%s", new Object[]{third, unionid, session_id, openid, URLEncoder.encode(nickname), sex});
    }

    public static String getGoodsIndexUrl(String goodsId, String idFlag) {
        // goodsId fills goods_id, and "goods" becomes the idx.
        return buildIndexedUrl(apiV2Base + "goods/index?goods_id=%s", new Object[]{goodsId, "goods"});
    }

    public static String getGoodsCommentUrl(String goodsId) {
        return buildUrl(apiV2Base + "goods/getComment?goods_id=%s&act=getComment", new Object[]{goodsId});
    }

    public static String getAddToCartUrl(String goods_id, String product_id, String user_id, String session_id, String trackId) {
        // Six arguments fill five placeholders: goods_id, product_id, session_id, track and sign
        // take the first five, and "addcart" is the idx. user_id enters only the sign; the query's
        // user_id comes from the common parameters.
        return buildIndexedUrl(legacyMobileBase + "index.php?c=cart&a=add_to_cart&goods_id=%s&product_id=%s&session_id=%s&track=%s&goods_number=1&promotion_type=1&sign=%s", goods_id, product_id, session_id, trackId, Md5Utils.md5Suffixed(new Object[]{user_id, session_id, goods_id, product_id}), "addcart");
    }

    public static String deleteCartGoodsUrl(String user_id, String session_id, String rec_ids) {
        return buildUrl(legacyMobileBase + "index.php?c=cart&a=delete_more_cart_goods&user_id=%s&session_id=%s&rec_ids=%s&sign=%s", new Object[]{user_id, session_id, rec_ids, Md5Utils.md5Suffixed(new Object[]{user_id, session_id, rec_ids})});
    }

    public static StringBuilder getFavoritesUrl() {
        // Returns a StringBuilder so callers can append their own path or query; no common
        // parameters are added.
        return new StringBuilder(apiV4Base + "users/favorites");
    }

    public static String getPayPointsUrl(String user_id) {
        return buildUrl(apiV2Base + "users/getPayPointsInfo?user_id=%s&sign=%s", new Object[]{user_id, Md5Utils.md5Suffixed(new Object[]{user_id})});
    }

    public static String getPraiseAddUrl(String user_id, String goods_id) {
        // Signed with Md5Utils.md5Prefixed instead of md5Suffixed, with "like" as the idx.
        return buildIndexedUrl(apiV2Base + "praise/praiseAdd?user_id=%s&goods_id=%s&sign=%s", new Object[]{user_id, goods_id, Md5Utils.md5Prefixed(new Object[]{user_id, goods_id}), "like"});
    }

    public static String getSettlementUrl() {
        return apiV4Base + "cart/settlement";
    }

    public static String getOrderFeeUrl(String userId, String integral, String surplus, String coupon_id, String pay_id, String addressId) {
        // The sign covers user id, integral, surplus, coupon id and pay id, but not address_id.
        return buildUrl(legacyMobileBase + "index.php?c=order&a=order_fee&user_id=%s&integral=%s&surplus=%s&coupon_id=%s&pay_id=%s&address_id=%s&sign=%s", new Object[]{userId, integral, surplus, coupon_id, pay_id, addressId, Md5Utils.md5Suffixed(new Object[]{userId, integral, surplus, coupon_id, pay_id})});
    }

    public static String getMyOrdersUrl() {
        return apiV4Base + "users/orders";
    }

    public static String getPreordersUrl() {
        return buildUrl(apiV4Base + "/users/preorders", new Object[0]);
    }

    public static String getEmailRegisterUrl(String email, String password, String session_id) {
        return buildUrl(apiV2HttpsBase + "login/emailRegister?email=%s&password=%s&session_id=%s&sign=%s", new Object[]{email, password, session_id, Md5Utils.md5Suffixed(new Object[]{email})});
    }

    public static String getOrderPaidUrl(String orderSn, String payId) {
        // Built on httpHost with an explicit /mobile/ path instead of legacyMobileBase.
        return buildUrl(httpHost + "/mobile/index.php?c=order&a=order_paid&order_sn=%s&pay_id=%s" + "&sign=%s", new Object[]{orderSn, payId, Md5Utils.md5Suffixed(new Object[]{orderSn})});
    }

    public static String getOrderDetailUrl(int orderId) {
        return buildUrl(apiV4Base + "users/orders/" + orderId, new Object[0]);
    }

    public static String getAffirmReceivedUrl(String userId, String orderSn) {
        return buildUrl(legacyMobileBase + "index.php?c=order&a=affirm_received&user_id=%s&order_sn=%s&sign=%s", new Object[]{userId, orderSn, Md5Utils.md5Suffixed(new Object[]{userId, orderSn})});
    }

    public static String getWelcomeImageUrl(boolean big) {
        // When big is false the path has no '?', so buildUrl appends one. When big is true the
        // common parameters are inserted before "&size=big".
        return buildUrl(apiV2Base + "index/getWelcomeImage" + (big ? "?&size=big" : ""), new Object[0]);
    }

    public static String getAllBrandNamesUrl() {
        return buildUrl(apiV2Base + "brand/getAllBrandName", new Object[0]);
    }

    public static String getCartNumUrl(String userId, String sessionId) {
        return buildUrl(legacyMobileBase + "index.php?c=cart&a=cart_num&user_id=%s&session_id=%s&sign=%s", new Object[]{userId, sessionId, Md5Utils.md5Suffixed(new Object[]{userId, sessionId})});
    }

    public static String getGoodsDetailUrl(String goodsId) {
        // Mobile web pages are built on mobileHost and still get the common parameters.
        return buildUrl(mobileHost + "/g/%s.html", new Object[]{goodsId});
    }

    public static String getBrandPageUrl(String brandId) {
        return buildUrl(mobileHost + "/lists.html?bid=%s", new Object[]{brandId});
    }

    public static String getCategoryPageUrl(String categoryId) {
        return buildUrl(mobileHost + "/lists.html?cid=%s", new Object[]{categoryId});
    }

    public static String getInviteUrl(String inviteCode) {
        return buildUrl(mobileHost + "/mobileinvite/index.html?inviteCode=%s", new Object[]{inviteCode});
    }

    public static String getOrderCommentsUrl(int orderId) {
        return apiV4Base + "users/orders/" + orderId + "/comments";
    }

    public static String getSendCodeUrl(String mobile) {
        return buildUrl(apiV2Base + "login/mobileSendCode?mobile=%s&sign=%s", new Object[]{mobile, Md5Utils.md5Suffixed(new Object[]{mobile})});
    }

    public static String getPasswordResetUrl() {
        return apiV4Base + "users/password_reset";
    }

    public static String getMobileRegisterUrl(String mobile, String password, String code, String session_id, String inviteCode) {
        return buildUrl(apiV2HttpsBase + "login/mobileRegister?mobile=%s&password=%s&code=%s&session_id=%s&inviteCode=%s&sign=%s", new Object[]{mobile, password, code, session_id, inviteCode, Md5Utils.md5Suffixed(new Object[]{mobile})});
    }

    public static String getHotWordsUrl() {
        return buildUrl(apiV4Base + "search/hotwords", new Object[0]);
    }

    public static String getSearchUrl(String keywords, String production, String price_min, String price_max, String ss, int page) {
        // Only keywords is URL-encoded, and cid and page_size are fixed at 0 and 20. The arguments
        // follow the placeholder order (page, price_max, price_min, ss, production), not the
        // parameter order.
        return buildUrl(apiV2Base + "search/?keywords=%s&cid=0&page=%s&page_size=20&price_max=%s&price_min=%s&ss=%s&production=%s", new Object[]{URLEncoder.encode(keywords), Integer.valueOf(page), price_max, price_min, ss, production});
    }

    public static String getUserSignUrl(String userId) {
        return buildUrl(legacyApiBase + "mobile/index.php?c=user_sign&a=sign&user_id=%s&sign=%s", new Object[]{userId, Md5Utils.md5Suffixed(new Object[]{userId})});
    }

    public static String getRecommendGoodsUrl(String sc) {
        // Adds no common parameters. sc is appended unencoded, and only when
        // EmptyStringUtil.isEmptyOrNullString(sc) is false.
        String url = apiV4Base + "search/goods/recommend";
        if (!EmptyStringUtil.isEmptyOrNullString(sc)) {
            return url + "?sc=" + sc;
        }
        return url;
    }

    public static String getRawUrl(String url) {
        // url is used as the format string, so any '%' already in it is read by String.format as a
        // format specifier.
        return buildUrl(url, new Object[0]);
    }

    public static String getLotteryUrl() {
        // A fixed address that ignores activeHosts, so the host selection never changes it.
        return "http://m.shop.example/zt/m_lottery_index/m_lottery_index.shtml";
    }

    public static String getPackShippingUrl(String orderSn) {
        return buildUrl(legacyApiBase + "order.php?order_sn=%s&a=packshipping&m=Order", new Object[]{orderSn});
    }

    public static String getPageViewTrackUrl(String url, String appTrack) {
        // weblogUrl has no '?' of its own, so the common parameters land before act=pv. tag
        // repeats the version code, uv_track uses DeviceIdUtils instead of the analytics device
        // id, and _ is the current time in milliseconds, so each call's URL differs. user_name is
        // empty when no user is logged in.
        return buildUrl(weblogUrl + "?act=pv&site_domain=aphone&user_name=%s&url=%s&app_track=%s&tag=%s&uv_track=%s&_=%s&first_access=%s", new Object[]{DorvaNia.userInfo == null ? "" : DorvaNia.userInfo.data.username, url, appTrack, CommonUtils.getVersionCode(DorvaNia.appContext), DeviceIdUtils.getDeviceId(DorvaNia.appContext), Long.valueOf(System.currentTimeMillis()), Long.valueOf(UserSession.getFirstTime())});
    }

    public static String getMobileHomeUrl() {
        return buildUrl(legacyApiBase + "mobile/index.php", new Object[0]);
    }

    public static String getAutocompleteUrl(String keyword) {
        return buildUrl(apiV4Base + "search/autocomplete?q=%s", new Object[]{URLEncoder.encode(keyword)});
    }

    public static String getOnlineReplyUrl() {
        return buildUrl(apiV2Base + "users/getOnLineReplyUrl", new Object[0]);
    }

    public static String getOrderExpressesUrl(int orderId) {
        return buildUrl(apiV4Base + "users/orders/" + orderId + "/expresses", new Object[0]);
    }

    public static String getNewFeedUrl(String userId) {
        return buildUrl(apiV3Base + "feed/getnew?uid=%s&start=0", new Object[]{userId});
    }

    public static String getAttentionFeedUrl(String userId) {
        return buildUrl(apiV3Base + "feed/attention?uid=%s&start=0", new Object[]{userId});
    }

    public static String getBuyerListUrl(String userId) {
        return buildUrl(apiV3Base + "buyer/list_all?uid=%s", new Object[]{userId});
    }

    public static String getFollowListUrl(String userId) {
        return buildUrl(apiV3Base + "user/my_follow_list?uid=%s", new Object[]{userId});
    }

    public static String getKaopuUrl(String userId, String pingjiaId) {
        return buildUrl(apiV3Base + "my/kaopu?uid=%s&pingjia_id=%s&sign=%s", new Object[]{userId, pingjiaId, Md5Utils.md5Suffixed(new Object[]{userId, pingjiaId})});
    }

    public static String getFollowUserUrl(String userId, int uid2) {
        return buildUrl(apiV3Base + "my/follow_user?&uid=%s&uid2=%s&sign=%s", new Object[]{userId, Integer.valueOf(uid2), Md5Utils.md5Suffixed(new Object[]{userId, Integer.valueOf(uid2)})});
    }

    public static String getBuyerPingjiaListUrl(String userId) {
        return buildUrl(apiV3Base + "buyer/pingjia_list?uid=%s&start=0", new Object[]{userId});
    }

    public static String getUserInfoUrl(String userId) {
        return buildUrl(apiV2Base + "users/userInfo?user_id=%s&sign=%s", new Object[]{userId, Md5Utils.md5Suffixed(new Object[]{userId})});
    }

    public static String getHostListUrl(int page) {
        return buildUrl(apiV2Base + "list/getHostListData?page=%s&page_size=20", new Object[]{Integer.valueOf(page)});
    }

    public static String getAvatarUrl() {
        return apiV4Base + "/users/me/profile/avatar";
    }

    public static String getGoodsPingjiaUrl(String goodsId) {
        return buildUrl(apiV3Base + "goods/pingjia?gid=%s&start=0", new Object[]{goodsId});
    }

    public static String addGoodsCommentUrl() {
        return buildUrl(apiV2Base + "goods/addOneGoodsComment", new Object[0]);
    }

    public static String deletePingjiaUrl(String pingjiaId) {
        return buildUrl(apiV3Base + "buyer/del_pingjia?pingjia_id=%s&sign=%s", new Object[]{pingjiaId, Md5Utils.md5Suffixed(new Object[]{pingjiaId})});
    }

    public static String getPingjiaUrl() {
        return apiV3Base + "buyer/pingjia";
    }

    public static String getFeatureUrl(String featureId) {
        // getFeatureUrl, getFeaturePageUrl and getFeatureEntryUrl all build this same URL.
        return buildUrl(apiV4Base + "feature/" + featureId, new Object[0]);
    }

    public static String getFeaturePageUrl(String featureId) {
        return buildUrl(apiV4Base + "feature/" + featureId, new Object[0]);
    }

    public static String getFeatureEntryUrl(String featureId) {
        return buildUrl(apiV4Base + "feature/" + featureId, new Object[0]);
    }

    public static String getFeatureListUrl(int page, String lastId) {
        // pageNum is fixed at 20, and lastId goes in as given.
        return buildUrl(apiV4Base + "feature?page=%s&last_id=%s&pageNum=%s", new Object[]{Integer.valueOf(page), lastId, Integer.valueOf(20)});
    }

    public static String getUserCodeUrl(String userId, String tem) {
        return buildUrl(apiV4Base + "users/code?user_id=%s&tem=%s&sign=%s", new Object[]{userId, tem, Md5Utils.md5Suffixed(new Object[]{userId, tem})});
    }

    public static String getLaunchImageUrl() {
        return launchImageUrl;
    }

    public static String getPasswordChangeUrl() {
        return buildUrl(apiV4Base + "users/password_change", new Object[0]);
    }

    // Users of rank 20000 are sent to the test servers.
    private static String[] selectHosts() {
        // UserSession.getUserRank() is read only once, during static initialisation through
        // activeHosts.
        if ("20000".equals(UserSession.getUserRank())) {
            return testHosts;
        }
        if (useTestServer) {
            return testHosts;
        }
        return hosts;
    }

    public static String getHotTagsUrl() {
        return buildUrl(apiV4Base + "tags/hot", new Object[0]);
    }

    public static String getTopTagsUrl() {
        return buildUrl(apiV4Base + "tags/top", new Object[0]);
    }

    public static String getLoginUrl() {
        return apiV4Base + "users/login";
    }

    public static String getRegisterUrl() {
        return apiV4Base + "users/register";
    }

    public static String getVerificationCodeUrl() {
        return apiV4Base + "users/verification_code/mobile";
    }

    public static String getTagsPageUrl(int page) {
        return buildUrl(apiV4Base + "tags?page=%s&page_num=20", new Object[]{Integer.valueOf(page)});
    }

    public static String getGoodsBaseUrl() {
        return apiV4Base + "goods/";
    }

    public static String getFeatureSearchUrl(String keyword) {
        return buildUrl(apiV4Base + "search/feature?q=%s", new Object[]{URLEncoder.encode(keyword)});
    }

    public static String getTagUrl(String tagId) {
        // Formats without buildUrl, so no common parameters are attached; getCollectUrl and
        // getInvitationGiftsUrl do the same.
        return String.format(apiV4Base + "tags/%s", new Object[]{tagId});
    }

    public static String getTagTypesUrl() {
        return buildUrl(apiV4Base + "tags?type_id=1", new Object[0]);
    }

    public static String getTagPageUrl(String tagId, int page) {
        return buildUrl(apiV4Base + "tags/%s?page=%s&page_num=20", new Object[]{tagId, Integer.valueOf(page)});
    }

    public static String getGoodsSearchUrl(String page, String page_num, String keyWords, String sort, String ascend, String cat, String brand, String country) {
        // Builds the query by hand with no common parameters: a null sort or ascend and an empty
        // cat are sent as 0, and only keywords is encoded. Example: page "1", page_num "20",
        // keywords "bag" and nulls elsewhere give
        // ".../v4/search/goods?q=bag&sort=0&ascend=0&cat=0&page=1&page_num=20".
        StringBuffer buffer = new StringBuffer(apiV4Base).append("search/goods?q=").append(URLEncoder.encode(keyWords)).append("&sort=").append(sort == null ? Integer.valueOf(0) : sort).append("&ascend=").append(ascend == null ? Integer.valueOf(0) : ascend).append("&cat=").append(TextUtils.isEmpty(cat) ? Integer.valueOf(0) : cat).append("&page=").append(page).append("&page_num=").append(page_num);
        // brand and country are left out when they are empty or equal to the text "null".
        if (!(TextUtils.isEmpty(brand) || "null".equals(brand))) {
            buffer.append("&brand=").append(brand);
        }
        if (!(TextUtils.isEmpty(country) || "null".equals(country))) {
            buffer.append("&country=").append(country);
        }
        return buffer.toString();
    }

    public static String getBrandTagsUrl() {
        return buildUrl(apiV4Base + "tags/brands", new Object[0]);
    }

    public static String getBrandsByTypeUrl(String typeId) {
        return buildUrl(apiV4Base + "tags/brands?type_id=%s", new Object[]{typeId});
    }

    public static String getUpgradeUrl() {
        return apiV4Base + "app/upgrade";
    }

    public static String getGoodsUrl(String goodsId) {
        return apiV4Base + "goods/" + goodsId;
    }

    public static String getTagFilterUrl(String tagId, String page, String pageNum, String sort, String ascend, String category, String brand) {
        return buildUrl(apiV4Base + "/tags/%s?sort=%s&ascend=%s&cat=%s&brand=%s&page=%s&page_num=%s", new Object[]{tagId, sort, ascend, category, brand, page, pageNum});
    }

    public static String getAdsUrl() {
        return buildUrl(apiV4Base + "app/ads", new Object[0]);
    }

    public static String getCartProductsUrl() {
        return apiV4Base + "cart/products";
    }

    public static String getTagProductsUrl(String id) {
        return buildUrl(apiV4Base + "tags/%s/products", new Object[]{id});
    }

    public static String getTagGiftsUrl(String id) {
        return buildUrl(apiV4Base + "tags/%s/gifts", new Object[]{id});
    }

    public static String getCartItemsUrl() {
        return apiV4Base + "cart/products";
    }

    public static String getHotGoodsUrl(String page, String pageNum) {
        return buildUrl(apiV4Base + "goods/hot?page=%s&page_num=%s", new Object[]{page, pageNum});
    }

    public static String getCollectUrl(String goodsId) {
        return String.format(apiV4Base + "goods/%s/collect", new Object[]{goodsId});
    }

    public static String getMeUrl() {
        return apiV4Base + "users/me";
    }

    public static String getSignInUrl() {
        return apiV4Base + "users/sign";
    }

    public static String getRegisterByIdUrl(String platform) {
        // platform here is the parameter, which hides the static field, and it becomes a path
        // segment.
        return buildUrl(apiV4Base + "users/register/" + platform, new Object[0]);
    }

    public static String getGoodsCommentsUrl(String goodsId) {
        return buildUrl(apiV4Base + "goods/%s/comments", new Object[]{goodsId});
    }

    public static String getShareUrl(String typeId, String contentId) {
        return buildUrl(apiV4Base + "app/share?type_id=%s&content_id=%s", new Object[]{typeId, contentId});
    }

    public static String getProfileUrl() {
        return apiV4Base + "users/me/profile";
    }

    public static String getFeedbackUrl() {
        return apiV4Base + "app/feedback";
    }

    public static String getQaUrl() {
        return webApiV4Base + "qa";
    }

    public static String getAgreementUrl() {
        return webApiV4Base + "agreement";
    }

    public static String getCouponsUrl(String status, int off_set, int count) {
        StringBuilder builder = new StringBuilder(apiV4Base + "users/coupons");
        builder.append("?");
        // Adds no common parameters. When StringHelper.isEmptySequence(status) is true the query
        // starts "?&offset=", and a count of 0 drops the count parameter. Example: status "1",
        // off_set 0, count 10 give ".../v4/users/coupons?status=1&offset=0&count=10".
        return builder.append(StringHelper.isEmptySequence(status) ? "" : "status=" + status).append("&offset=" + off_set).append(count == 0 ? "" : "&count=" + count).toString();
    }

    public static String getInvitationGiftsUrl(String invitationId) {
        return String.format(apiV4Base + "users/invitation/%s/gifts", new Object[]{invitationId});
    }
}
