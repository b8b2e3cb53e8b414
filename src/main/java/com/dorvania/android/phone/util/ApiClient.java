/*
 * Turns each shop call into an HTTP request. The public methods pick the method and build the URL
 * through ApiUrls, plus a JSON body for writes. They pass all of it to executeRequest, mostly
 * through the get and send helpers. executeRequest builds an ApiRequest whose success listener
 * keeps every argument of the call, tags it with the caller and adds it to the application's
 * shared Volley queue, where cancelRequests can drop it. Each reply is mapped into a model class
 * or read by a ResponseParser and reaches a callback; the older screens' listeners are wrapped in
 * callbacks first.
 */
package com.dorvania.android.phone.util;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.ActivityList;
import com.dorvania.android.phone.model.AddressList;
import com.dorvania.android.phone.model.Ads;
import com.dorvania.android.phone.model.AllTags;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.model.BrandDetail;
import com.dorvania.android.phone.model.BrandListData;
import com.dorvania.android.phone.model.BrandTag;
import com.dorvania.android.phone.model.BuyerRecommend;
import com.dorvania.android.phone.model.CartList;
import com.dorvania.android.phone.model.Choice;
import com.dorvania.android.phone.model.CouponList;
import com.dorvania.android.phone.model.Coupons;
import com.dorvania.android.phone.model.FavouriteGoodsList;
import com.dorvania.android.phone.model.FeedBack;
import com.dorvania.android.phone.model.GoodComment;
import com.dorvania.android.phone.model.GoodsDetailV4;
import com.dorvania.android.phone.model.HomeList;
import com.dorvania.android.phone.model.HomeMenu;
import com.dorvania.android.phone.model.HotClassify;
import com.dorvania.android.phone.model.HotGoods;
import com.dorvania.android.phone.model.HotTag;
import com.dorvania.android.phone.model.InvertCode;
import com.dorvania.android.phone.model.NewProduct;
import com.dorvania.android.phone.model.Oauth2Verify;
import com.dorvania.android.phone.model.OrderList;
import com.dorvania.android.phone.model.OrderNo;
import com.dorvania.android.phone.model.Page;
import com.dorvania.android.phone.model.PostInfoNew;
import com.dorvania.android.phone.model.RecommendGoods;
import com.dorvania.android.phone.model.RequestParams;
import com.dorvania.android.phone.model.SearchFeature;
import com.dorvania.android.phone.model.SearchGoodsResult;
import com.dorvania.android.phone.model.SearchHint;
import com.dorvania.android.phone.model.SearchTag;
import com.dorvania.android.phone.model.Sessions;
import com.dorvania.android.phone.model.Settlement;
import com.dorvania.android.phone.model.Share;
import com.dorvania.android.phone.model.SpecialGridItem;
import com.dorvania.android.phone.model.SplashImage;
import com.dorvania.android.phone.model.TagDetail;
import com.dorvania.android.phone.model.Topic;
import com.dorvania.android.phone.model.UpgradeCheck;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.net.ApiRequest;
import com.dorvania.android.phone.net2.ApiUrls;
import com.dorvania.android.phone.net2.RequestCallback;
import com.dorvania.android.phone.parser.BrandListParser;
import com.dorvania.android.phone.parser.ChoiceParser;
import com.dorvania.android.phone.parser.ClazzDataParser;
import com.dorvania.android.phone.parser.FeedBackParser;
import com.dorvania.android.phone.parser.HomeListParser;
import com.dorvania.android.phone.parser.HomeMenuParser;
import com.dorvania.android.phone.parser.NewProductListParser;
import com.dorvania.android.phone.parser.ResponseParser;
import com.dorvania.android.phone.parser.SignResultParser;
import com.dorvania.android.phone.parser.SpecialGridParser;
import com.dorvania.android.phone.parser.SplashImageParser;
import com.dorvania.android.phone.parser.TopicParser;
import com.dorvania.android.phone.ui.adapter.BrandGroupResponse;
import com.dorvania.android.phone.ui.fragment.classes.HttpListener;
import com.dorvania.android.phone.ui.fragment.classes.OnDataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call to the shop server: builds the URL with ApiUrls, sends an ApiRequest through the
 * application's queue tagged with the caller, and hands the parsed result to the callback.
 */
public class ApiClient {
    /**
     * Set while a request is replayed after a new app token (see RequestSuccessListener).
     */
    public static boolean replayingWithNewToken = false;

    /**
     * Only static members exist here, and the private constructor keeps callers from making an
     * instance.
     */
    private ApiClient() {
    }

    /*
     * -----[发送请求]-----
     */
    public static void executeRequest(int method, View loadingView, boolean showError, String url, Object tag,
                                      Class clazz, ResponseParser parser, JSONObject body, Map headers, List files,
                                      String fileFieldName, Map fileParts, RequestCallback callback,
                                      String cacheName, String cacheGroup, String cacheKey) {
        // The success listener gets the full argument set: method, loading view, body, headers,
        // files and cache keys, so it holds what it needs to send the same call again. The error
        // listener only gets the URL, the callback and the showError flag.
        ApiRequest request = new ApiRequest(method, url, clazz, parser, body, files, fileFieldName, fileParts,
                new RequestSuccessListener(url, callback, cacheName, cacheGroup, cacheKey, method, loadingView,
                        showError, tag, clazz, parser, body, headers, files, fileFieldName, fileParts),
                new RequestErrorListener(url, callback, showError), headers);
        // Only writes change their retry policy; a GET keeps whatever policy ApiRequest starts
        // with.
        if (method != Request.Method.GET) {
            // A POST, PUT or DELETE that timed out may have been applied; it is not sent twice.
            request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        // Volley's cancelAll(tag) matches requests by this tag object, so a screen that passes
        // itself as tag can drop all its pending calls through cancelRequests or cancelAll2.
        request.setTag(tag);
        // The request is only queued here and the reply arrives later on the listeners, so none of
        // these methods returns a result.
        DorvaNia.getRequestQueue().add(request);
    }

    /**
     * Status 1002: fetches an app token (client credentials), then Oauth2VerifyCallback replays
     * the request once with it.
     */
    public static void sendWithAppCredentials(int method, View loadingView, boolean showError, String url, Object tag,
                                              Class clazz, ResponseParser parser, JSONObject body, Map headers,
                                              List files, String fileFieldName, Map fileParts,
                                              RequestCallback callback, String cacheName, String cacheGroup,
                                              String cacheKey) {
        // The counter goes up before the token request is sent, so a token fetch that later fails
        // is counted as well.
        DorvaNia.tokenRefreshCount++;
        // The token request shows no loading view and no error, and its body holds only grant_type
        // client_credentials and the client id. The caller's own body, headers, files and cache
        // keys travel untouched inside Oauth2VerifyCallback.
        executeRequest(Request.Method.POST, null, false, ApiUrls.getAccessTokenUrl(), tag, Oauth2Verify.class, null,
                body("grant_type", "client_credentials", "client_id", DorvaNia.clientId), null, null, null, null,
                new Oauth2VerifyCallback(method, loadingView, showError, url, tag, clazz, parser, body, headers,
                        files, fileFieldName, fileParts, callback, cacheName, cacheGroup, cacheKey),
                null, null, null);
    }

    /**
     * GET with no loading view, no error display, no body and no cache. Each caller passes either
     * a model class or a parser, except the two plain-text calls, which pass neither.
     */
    private static void get(Object tag, String url, Class clazz, ResponseParser parser, RequestCallback callback) {
        executeRequest(Request.Method.GET, null, false, url, tag, clazz, parser, null, null, null, null, null,
                callback, null, null, null);
    }

    /**
     * Used for every JSON write. It has no parser, so the reply is mapped into clazz. body may be
     * null, as in fetchOrderNo or cancelOrder, which send none.
     */
    private static void send(int method, Object tag, String url, JSONObject body, Class clazz,
                             RequestCallback callback) {
        executeRequest(method, null, false, url, tag, clazz, null, body, null, null, null, null, callback, null,
                null, null);
    }

    // Pairs of name and value; a null value is left out.
    private static JSONObject body(Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            // Names sit at even indexes and must be Strings. A trailing name with no value makes
            // pairs[i + 1] throw ArrayIndexOutOfBoundsException, which the catch below does not
            // stop. Example: body("action", "delete", "cart_item_ids", null) gives
            // {"action":"delete"}.
            for (int i = 0; i < pairs.length; i += 2) {
                body.putOpt((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // putOpt throws JSONException for a non-finite number such as NaN. The trace is
            // printed and the pairs put so far are returned, so the request still goes with a
            // partial body.
            e.printStackTrace();
        }
        return body;
    }

    private static JSONObject body(RequestParams params) {
        // Returns null, not an empty object, when params or its map is missing, so the request
        // then carries no JSON body.
        return params == null || params.params == null ? null : new JSONObject(params.params);
    }

    public static void cancelRequests(Object tag) {
        // Cancels every queued or running request sent with this exact tag; a cancelled request
        // delivers no reply to its callback.
        DorvaNia.getRequestQueue().cancelAll(tag);
    }

    public static void cancelAll2(Object tag) {
        // Makes the same queue call as cancelRequests, so either name has the same effect.
        DorvaNia.getRequestQueue().cancelAll(tag);
    }

    /*
     * -----[页面请求: BaseActivity]-----
     */
    public static void sendViewRequest(View loadingView, boolean showError, String url, Object tag,
                                       RequestCallback callback, Class clazz) {
        // Unlike the private get helper, which passes null and false, this GET hands the caller's
        // loadingView and showError on to the listeners.
        executeRequest(Request.Method.GET, loadingView, showError, url, tag, clazz, null, null, null, null, null,
                null, callback, null, null, null);
    }

    // The reply is cached under cacheName, cacheGroup and cacheKey.
    public static void sendViewKeyedRequest(View loadingView, boolean showError, String url, Object tag,
                                            String cacheName, String cacheGroup, String cacheKey,
                                            RequestCallback callback, Class clazz) {
        // The three cache strings only reach RequestSuccessListener; the request itself goes out
        // like sendViewRequest.
        executeRequest(Request.Method.GET, loadingView, showError, url, tag, clazz, null, null, null, null, null,
                null, callback, cacheName, cacheGroup, cacheKey);
    }

    public static void sendViewParamsRequest(View loadingView, boolean showError, String url, Object tag,
                                             RequestParams params, RequestCallback callback, Class clazz) {
        // Delegates with all three cache names null, so nothing is cached for this call.
        sendKeyedParamsRequest(loadingView, showError, url, tag, null, null, null, params, callback, clazz);
    }

    public static void sendKeyedParamsRequest(View loadingView, boolean showError, String url, Object tag,
                                              String cacheName, String cacheGroup, String cacheKey,
                                              RequestParams params, RequestCallback callback, Class clazz) {
        // Always a POST, even when params has no fields, in which case body(params) is null. The
        // file list, field name and file parts come from params, and each becomes null when params
        // itself is null, so a null params sends a POST with no body and no files.
        executeRequest(Request.Method.POST, loadingView, showError, url, tag, clazz, null, body(params), null,
                params == null ? null : params.fileList, params == null ? null : params.fileKeyName,
                params == null ? null : params.files, callback, cacheName, cacheGroup, cacheKey);
    }

    /*
     * -----[首页 / 分类 / 专题]-----
     */
    public static void fetchHomeList(Object tag, RequestCallback<HomeList> callback) {
        get(tag, ApiUrls.getFlashSaleListUrl(), null, new HomeListParser(), callback);
    }

    public static void requestHomeMenu(Object tag, RequestCallback<HomeMenu> callback) {
        get(tag, ApiUrls.getAllCategoriesUrl(), null, new HomeMenuParser(), callback);
    }

    /**
     * page and pageSize are strings, passed unchanged into the new list URL.
     */
    public static void fetchNewProducts(Object tag, String page, String pageSize,
                                        RequestCallback<ArrayList<NewProduct>> callback) {
        get(tag, ApiUrls.getNewListUrl(page, pageSize), null, new NewProductListParser(), callback);
    }

    /**
     * Paged by an int and built from getHostListUrl, but read by the same NewProductListParser as
     * fetchNewProducts.
     */
    public static void fetchNewProductsById(Object tag, int page, RequestCallback<ArrayList<NewProduct>> callback) {
        get(tag, ApiUrls.getHostListUrl(page), null, new NewProductListParser(), callback);
    }

    public static void fetchSpecialGrid(Object tag, String specialId,
                                        RequestCallback<ArrayList<SpecialGridItem>> callback) {
        get(tag, ApiUrls.getMobileIndexUrl(specialId), null, new SpecialGridParser(), callback);
    }

    public static void fetchChoice(Object tag, int page, String lastId, RequestCallback<Choice> callback) {
        get(tag, ApiUrls.getFeatureListUrl(page, lastId), null, new ChoiceParser(), callback);
    }

    public static void fetchActivityList(Object tag, int page, RequestCallback<ActivityList> callback) {
        get(tag, ApiUrls.getActivityTagsUrl(page), ActivityList.class, null, callback);
    }

    public static void fetchAllTags(Object tag, int page, RequestCallback<AllTags> callback) {
        get(tag, ApiUrls.getTagsPageUrl(page), AllTags.class, null, callback);
    }

    public static void fetchHotTags(Object tag, RequestCallback<HotTag> callback) {
        get(tag, ApiUrls.getHotTagsUrl(), HotTag.class, null, callback);
    }

    public static void fetchHotClassify(Object tag, RequestCallback<HotClassify> callback) {
        get(tag, ApiUrls.getTopTagsUrl(), HotClassify.class, null, callback);
    }

    public static void fetchHotGoods(Object tag, String page, String pageNum, RequestCallback<HotGoods> callback) {
        get(tag, ApiUrls.getHotGoodsUrl(page, pageNum), HotGoods.class, null, callback);
    }

    /**
     * page must not be null. Only its pageIndex is read, so page_num does not reach this URL.
     */
    public static void fetchTagDetail(Object tag, String tagId, Page page, RequestCallback<TagDetail> callback) {
        get(tag, ApiUrls.getTagPageUrl(tagId, page.pageIndex), TagDetail.class, null, callback);
    }

    /**
     * Same TagDetail model as fetchTagDetail, read from the tag products URL with no paging.
     */
    public static void fetchTagDetailByCode(Object tag, String tagId, RequestCallback<TagDetail> callback) {
        get(tag, ApiUrls.getTagProductsUrl(tagId), TagDetail.class, null, callback);
    }

    /**
     * Reads the tag gifts URL into the same TagDetail model.
     */
    public static void fetchTagDetailById(Object tag, String tagId, RequestCallback<TagDetail> callback) {
        get(tag, ApiUrls.getTagGiftsUrl(tagId), TagDetail.class, null, callback);
    }

    /**
     * featureId comes before the tag here, unlike most methods, where the tag leads.
     */
    public static void fetchTopic(String featureId, Object tag, RequestCallback<Topic> callback) {
        get(tag, ApiUrls.getFeatureUrl(featureId), null, new TopicParser(), callback);
    }

    public static void fetchBuyerRecommend(String featureId, Object tag, RequestCallback<BuyerRecommend> callback) {
        get(tag, ApiUrls.getFeatureEntryUrl(featureId), BuyerRecommend.class, null, callback);
    }

    public static void fetchSearchFeature(String keyword, Object tag, RequestCallback<SearchFeature> callback) {
        get(tag, ApiUrls.getFeatureSearchUrl(keyword), SearchFeature.class, null, callback);
    }

    /*
     * -----[商品 / 品牌 / 搜索 / 分享]-----
     */
    public static void fetchGoodsDetail(Object tag, String goodsId, RequestCallback<GoodsDetailV4> callback) {
        get(tag, ApiUrls.getGoodsUrl(goodsId), GoodsDetailV4.class, null, callback);
    }

    public static void fetchRecommendGoods(Object tag, String sc, RequestCallback<RecommendGoods> callback) {
        get(tag, ApiUrls.getRecommendGoodsUrl(sc), RecommendGoods.class, null, callback);
    }

    public static void fetchGoodComments(Object tag, String goodsId, RequestCallback<GoodComment> callback) {
        get(tag, ApiUrls.getGoodsCommentsUrl(goodsId), GoodComment.class, null, callback);
    }

    // collect 1 adds the goods to the favourites, 0 removes them.
    public static void submitTarget(Object tag, String goodsId, int collect, RequestCallback<BaseModel> callback) {
        // collect is boxed to an Integer, so it is never left out of the body.
        send(Request.Method.POST, tag, ApiUrls.getCollectUrl(goodsId), body("collect", collect), BaseModel.class,
                callback);
    }

    public static void fetchFavourites(Object tag, Page page, RequestCallback<FavouriteGoodsList> callback) {
        // getFavoritesUrl returns an appendable builder, so the query is added here. Example:
        // pageIndex 2 and page_num 20 end the URL with ?page=2&page_num=20.
        String url = ApiUrls.getFavoritesUrl().append("?page=").append(page.pageIndex)
                .append("&page_num=").append(page.page_num).toString();
        get(tag, url, FavouriteGoodsList.class, null, callback);
    }

    public static void fetchShare(Object tag, String typeId, String contentId, RequestCallback<Share> callback) {
        get(tag, ApiUrls.getShareUrl(typeId, contentId), Share.class, null, callback);
    }

    public static void fetchBrandList(Object tag, String cid, String n, int page, int pageSize,
                                      RequestCallback<BrandListData> callback) {
        get(tag, ApiUrls.getBrandListUrl(cid, n, page, pageSize), null, new BrandListParser(), callback);
    }

    public static void fetchBrandTags(Object tag, RequestCallback<BrandTag> callback) {
        get(tag, ApiUrls.getBrandTagsUrl(), BrandTag.class, null, callback);
    }

    public static void fetchBrandTagsByKey(Object tag, String typeId, RequestCallback<BrandTag> callback) {
        get(tag, ApiUrls.getBrandsByTypeUrl(typeId), BrandTag.class, null, callback);
    }

    /**
     * Reads the same tag page URL as fetchTagDetail but maps the reply into BrandDetail, with page
     * as a plain int.
     */
    public static void fetchBrandDetail(Object tag, String tagId, int page, RequestCallback<BrandDetail> callback) {
        get(tag, ApiUrls.getTagPageUrl(tagId, page), BrandDetail.class, null, callback);
    }

    public static void fetchGridItems(Object tag, RequestCallback<BrandGroupResponse> callback) {
        get(tag, ApiUrls.getTagTypesUrl(), BrandGroupResponse.class, null, callback);
    }

    /**
     * All filters are strings, handed to getGoodsSearchUrl in this order; the reply maps into
     * SearchGoodsResult.
     */
    public static void searchGoods(Object tag, String page, String pageNum, String keyword, String sort,
                                   String ascend, String cat, String brand, String country,
                                   RequestCallback<SearchGoodsResult> callback) {
        get(tag, ApiUrls.getGoodsSearchUrl(page, pageNum, keyword, sort, ascend, cat, brand, country),
                SearchGoodsResult.class, null, callback);
    }

    /** The older grid's search: the legacy search, with the site and price filters. */
    public static void searchGoods(Object tag, String keyword, String siteId, String priceStart, String priceEnd,
                                   int page, RequestCallback callback) {
        get(tag, ApiUrls.getSearchUrl(keyword, siteId, priceStart, priceEnd, "", page), null, new ClazzDataParser(), callback);
    }

    /**
     * Scoped to one tag: tagId takes the place of the keyword, there is no country filter, and the
     * reply uses the same SearchGoodsResult model.
     */
    public static void searchGoodsByFilters(Object tag, String tagId, String page, String pageNum, String sort,
                                            String ascend, String cat, String brand,
                                            RequestCallback<SearchGoodsResult> callback) {
        get(tag, ApiUrls.getTagFilterUrl(tagId, page, pageNum, sort, ascend, cat, brand), SearchGoodsResult.class,
                null, callback);
    }

    /**
     * Unlike get, this passes the caller's anchor view as the loading view, while errors stay
     * hidden.
     */
    public static void fetchSearchHint(View anchor, Object tag, String keyword, RequestCallback<SearchHint> callback) {
        executeRequest(Request.Method.GET, anchor, false, ApiUrls.getAutocompleteUrl(keyword), tag, SearchHint.class,
                null, null, null, null, null, null, callback, null, null, null);
    }

    public static void fetchSearchTags(Object tag, RequestCallback<SearchTag> callback) {
        get(tag, ApiUrls.getHotWordsUrl(), SearchTag.class, null, callback);
    }

    /*
     * -----[购物车 / 结算 / 订单]-----
     */
    public static void fetchCart(Object tag, RequestCallback<CartList> callback) {
        get(tag, ApiUrls.getCartUrl(), CartList.class, null, callback);
    }

    // action: check_all or uncheck_all
    public static void updateCartByAction(Object tag, String action, RequestCallback<CartList> callback) {
        // Checks or unchecks the whole cart in one PUT; the reply is the refreshed cart as
        // CartList.
        send(Request.Method.PUT, tag, ApiUrls.getCartUrl(), body("action", action), CartList.class, callback);
    }

    // action: check or uncheck
    public static void updateCartAction(Object tag, String action, JSONArray cartItemIds,
                                        RequestCallback<CartList> callback) {
        // cartItemIds is put as a JSON array. If it is null, the key is left out and only the
        // action is sent.
        send(Request.Method.PUT, tag, ApiUrls.getCartItemsUrl(), body("action", action, "cart_item_ids", cartItemIds),
                CartList.class, callback);
    }

    /**
     * number is the new quantity for that one cart item and is always sent, since an int cannot be
     * null.
     */
    public static void updateCartItem(Object tag, String cartItemId, int number, RequestCallback<CartList> callback) {
        send(Request.Method.PUT, tag, ApiUrls.getCartItemsUrl(), body("cart_item_id", cartItemId, "number", number),
                CartList.class, callback);
    }

    // A DELETE would go without its body, so removal is a PUT with action delete.
    public static void clearCart(Object tag, JSONArray cartItemIds, RequestCallback<CartList> callback) {
        send(Request.Method.PUT, tag, ApiUrls.getCartItemsUrl(), body("action", "delete", "cart_item_ids", cartItemIds),
                CartList.class, callback);
    }

    public static void addProductToCart(Object tag, String productId, int number, String tagId,
                                        RequestCallback<BaseModel> callback) {
        // tagId may be null, in which case tag_id is left out; product_id is left out the same
        // way, while number is always present.
        send(Request.Method.POST, tag, ApiUrls.getCartProductsUrl(),
                body("product_id", productId, "number", number, "tag_id", tagId), BaseModel.class, callback);
    }

    // Takes the product of the tag out of the cart again.
    public static void addProductWithTag(Object tag, String productId, String tagId,
                                         RequestCallback<BaseModel> callback) {
        send(Request.Method.PUT, tag, ApiUrls.getCartItemsUrl(),
                body("action", "delete", "product_id", productId, "tag_id", tagId), BaseModel.class, callback);
    }

    public static void submitSettlement(Object tag, int integral, String balance, int addressId, int couponId,
                                        int payId, RequestCallback<Settlement> callback) {
        // The four int values are always sent, even when 0. balance is a string and is left out
        // when null.
        send(Request.Method.POST, tag, ApiUrls.getSettlementUrl(), body("integral", integral, "balance", balance,
                "address_id", addressId, "coupon_id", couponId, "pay_id", payId), Settlement.class, callback);
    }

    public static void fetchOrderNo(Object tag, RequestCallback<OrderNo> callback) {
        // POST with no body; the reply maps into OrderNo.
        send(Request.Method.POST, tag, ApiUrls.getPreordersUrl(), null, OrderNo.class, callback);
    }

    public static void submitSettlementData(Object tag, Settlement.Data data, RequestCallback<Settlement> callback) {
        // body stays null if the conversion fails, and the POST then goes without a body.
        JSONObject body = null;
        try {
            // fastjson serializes data to a JSON string, which org.json then parses into the
            // JSONObject the request needs.
            body = new JSONObject(JSON.toJSONString(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(Request.Method.POST, tag, ApiUrls.getMyOrdersUrl(), body, Settlement.class, callback);
    }

    // type 0 loads the goods to comment on, type 1 submits the comments.
    public static void submitSettlementAction(int type, Object tag, int orderId, JSONObject data,
                                              RequestCallback<Settlement> callback) {
        // Any type other than 0 posts data; for type 0, data is dropped even if given. Example:
        // type 1 with orderId 5 posts data to the comments URL of order 5.
        send(type == 0 ? Request.Method.GET : Request.Method.POST, tag, ApiUrls.getOrderCommentsUrl(orderId),
                type == 0 ? null : data, Settlement.class, callback);
    }

    /**
     * offset and count page the list; a second page of 10 is offset 10, count 10.
     */
    public static void fetchOrderList(Object tag, String status, int offset, int count,
                                      RequestCallback<OrderList> callback) {
        get(tag, ApiUrls.getOrdersUrl(status, offset, count), OrderList.class, null, callback);
    }

    public static void fetchPostInfoNew(Object tag, int orderId, RequestCallback<PostInfoNew> callback) {
        get(tag, ApiUrls.getOrderExpressesUrl(orderId), PostInfoNew.class, null, callback);
    }

    public static void fetchOrderDetail(Object tag, int orderId, RequestCallback<Settlement> callback) {
        get(tag, ApiUrls.getOrderDetailUrl(orderId), Settlement.class, null, callback);
    }

    // Checks the order again before a pay method is offered.
    public static void checkOrderPayable(Object tag, int orderId, RequestCallback<BaseModel> callback) {
        get(tag, ApiUrls.getOrderDetailUrl(orderId), BaseModel.class, null, callback);
    }

    public static void cancelOrder(Object tag, int orderId, RequestCallback<BaseModel> callback) {
        // DELETE with no body; the order id travels in the URL.
        send(Request.Method.DELETE, tag, ApiUrls.getOrderUrl(orderId), null, BaseModel.class, callback);
    }

    public static void confirmReceipt(Object tag, int orderId, RequestCallback<BaseModel> callback) {
        // A PUT with action confirm, sent to the same order URL that cancelOrder deletes.
        send(Request.Method.PUT, tag, ApiUrls.getOrderUrl(orderId), body("action", "confirm"), BaseModel.class,
                callback);
    }

    // A new cart session for a guest.
    public static void createCartSession(Object tag, RequestCallback<Sessions> callback) {
        // POST with no body; the reply maps into Sessions.
        send(Request.Method.POST, tag, ApiUrls.getCartSessionsUrl(), null, Sessions.class, callback);
    }

    // Ends the login; the reply is the new guest cart session.
    public static void deleteCartSession(Object tag, RequestCallback<Sessions> callback) {
        send(Request.Method.DELETE, tag, ApiUrls.getCartSessionsUrl(), null, Sessions.class, callback);
    }

    // Tells the shop that an order is paid; the reply is plain text.
    public static void reportOrderPaid(Object tag, String orderSn, String payId, RequestCallback<String> callback) {
        get(tag, ApiUrls.getOrderPaidUrl(orderSn, payId), null, null, callback);
    }

    /*
     * -----[用户 / 登录 / 注册]-----
     */
    public static void loginWithPassword(Object tag, String account, String password, String sessionId,
                                         RequestCallback<Oauth2Verify> callback) {
        // session_id is left out when sessionId is null. The reply maps into the token model
        // Oauth2Verify.
        send(Request.Method.POST, tag, ApiUrls.getAccessTokenUrl(), body("grant_type", "password",
                "username", account, "password", password, "session_id", sessionId), Oauth2Verify.class, callback);
    }

    public static void loginOauth(Object tag, String platform, String openId, String nickname, String avatar,
                                  RequestCallback<Oauth2Verify> callback) {
        // grant_type third marks a third-party login. nickname and avatar are left out when null.
        send(Request.Method.POST, tag, ApiUrls.getAccessTokenUrl(), body("grant_type", "third", "platform", platform,
                "open_id", openId, "nickname", nickname, "avatar", avatar), Oauth2Verify.class, callback);
    }

    public static void bindOpenId(Object tag, String platform, String openId, String nickname,
                                  RequestCallback<BaseModel> callback) {
        // platform is part of the URL, and only open_id and nickname go in the body.
        send(Request.Method.POST, tag, ApiUrls.getRegisterByIdUrl(platform),
                body("open_id", openId, "nickname", nickname), BaseModel.class, callback);
    }

    public static void registerByEmail(Object tag, String email, String password, String clientId,
                                       RequestCallback callback) {
        // The callback is untyped, but the reply is still mapped into BaseModel.
        send(Request.Method.POST, tag, ApiUrls.getRegisterUrl(),
                body("email", email, "password", password, "client_id", clientId), BaseModel.class, callback);
    }

    public static void registerByMobile(Object tag, String mobile, String code, String password,
                                        RequestCallback<BaseModel> callback) {
        send(Request.Method.POST, tag, ApiUrls.getRegisterUrl(),
                body("mobile", mobile, "code", code, "password", password), BaseModel.class, callback);
    }

    public static void sendVerifyCode(Object tag, String mobile, String type, RequestCallback<BaseModel> callback) {
        send(Request.Method.POST, tag, ApiUrls.getVerificationCodeUrl(), body("mobile", mobile, "type", type),
                BaseModel.class, callback);
    }

    public static void sendMobileAction(Object tag, String mobile, String type, RequestCallback<BaseModel> callback) {
        // Only delegates, so both names send the same verification code request.
        sendVerifyCode(tag, mobile, type, callback);
    }

    public static void resetPassword(Object tag, String mobile, String code, String password,
                                     RequestCallback<BaseModel> callback) {
        send(Request.Method.POST, tag, ApiUrls.getPasswordResetUrl(),
                body("mobile", mobile, "code", code, "password", password), BaseModel.class, callback);
    }

    public static void changePassword(String username, String oldPassword, String newPassword, Object tag,
                                      RequestCallback<BaseModel> callback) {
        send(Request.Method.POST, tag, ApiUrls.getPasswordChangeUrl(), body("username", username,
                "old_password", oldPassword, "new_password", newPassword), BaseModel.class, callback);
    }

    public static void fetchUserInfo(Object tag, RequestCallback<UserInfo> callback) {
        get(tag, ApiUrls.getMeUrl(), UserInfo.class, null, callback);
    }

    /**
     * Same URL and model as fetchUserInfo; only the callback is untyped.
     */
    public static void fetchProfile(Object tag, RequestCallback callback) {
        get(tag, ApiUrls.getMeUrl(), UserInfo.class, null, callback);
    }

    /**
     * Reads the user profile URL rather than the me URL, into the same UserInfo model.
     */
    public static void fetchCurrentUser(Object tag, RequestCallback<UserInfo> callback) {
        get(tag, ApiUrls.getUserProfileUrl(), UserInfo.class, null, callback);
    }

    public static void fetchUserInfoByPost(Object tag, RequestParams params, RequestCallback<UserInfo> callback) {
        // The profile fields go as a PUT. body(params) is null when params or its map is missing,
        // and the PUT then has no body.
        send(Request.Method.PUT, tag, ApiUrls.getProfileUrl(), body(params), UserInfo.class, callback);
    }

    // Uploads the avatar as a multipart form.
    public static void fetchUserInfoWithParams(Object tag, RequestParams params, RequestCallback<UserInfo> callback) {
        // params is read directly here, so it must not be null. Its files, field name and parts
        // make this a multipart POST.
        executeRequest(Request.Method.POST, null, false, ApiUrls.getAvatarUrl(), tag, UserInfo.class, null,
                body(params), null, params.fileList, params.fileKeyName, params.files, callback, null, null, null);
    }

    /**
     * userId only selects the URL; the reply maps into UserInfo.
     */
    public static void loadUserInfo(String userId, Object tag, RequestCallback callback) {
        get(tag, ApiUrls.getUserInfoUrl(userId), UserInfo.class, null, callback);
    }

    // Daily sign-in
    public static void fetchAccountInfo(Object tag, RequestCallback callback) {
        // POST with no body; the reply maps into UserInfo.
        send(Request.Method.POST, tag, ApiUrls.getSignInUrl(), null, UserInfo.class, callback);
    }

    /*
     * -----[地址 / 优惠券 / 邀请]-----
     */
    public static void fetchAddressList(Object tag, RequestCallback<AddressList> callback) {
        get(tag, ApiUrls.getAddressListUrl(), AddressList.class, null, callback);
    }

    public static void saveAddress(Object tag, String consignee, String mobile, String province, String city,
                                   String district, String address, boolean isDefault,
                                   RequestCallback<BaseModel> callback) {
        // isDefault goes as a JSON boolean, and any string field that is null is left out of the
        // body.
        send(Request.Method.POST, tag, ApiUrls.getAddressesUrl(), body("consignee", consignee, "mobile", mobile,
                "province", province, "city", city, "district", district, "address", address,
                "is_default", isDefault), BaseModel.class, callback);
    }

    public static void updateAddress(Object tag, String consignee, String mobile, String province, String city,
                                     String district, String address, boolean isDefault, String addressId,
                                     RequestCallback<BaseModel> callback) {
        // addressId is sent twice: in the URL and as address_id in the body.
        send(Request.Method.PUT, tag, ApiUrls.getAddressUrl(addressId), body("consignee", consignee,
                "mobile", mobile, "province", province, "city", city, "district", district, "address", address,
                "is_default", isDefault, "address_id", addressId), BaseModel.class, callback);
    }

    public static void deleteAddress(Object tag, String addressId, RequestCallback<BaseModel> callback) {
        send(Request.Method.DELETE, tag, ApiUrls.getAddressUrl(addressId), null, BaseModel.class, callback);
    }

    public static void fetchCoupons(Object tag, String status, int offset, int count,
                                    RequestCallback<Coupons> callback) {
        get(tag, ApiUrls.getCouponsUrl(status, offset, count), Coupons.class, null, callback);
    }

    // Exchanges a coupon code.
    public static void removeBinding(Object tag, String code, RequestCallback<BaseModel> callback) {
        // code is part of the URL, and the POST has no body.
        send(Request.Method.POST, tag, ApiUrls.getInvitationGiftsUrl(code), null, BaseModel.class, callback);
    }

    public static void fetchInvertCode(String userId, String tem, Object tag, RequestCallback<InvertCode> callback) {
        get(tag, ApiUrls.getUserCodeUrl(userId, tem), InvertCode.class, null, callback);
    }

    /*
     * -----[反馈 / 启动 / 升级 / 统计]-----
     */
    public static void fetchFeedBack(Object tag, RequestCallback<FeedBack> callback) {
        get(tag, ApiUrls.getOnlineReplyUrl(), null, new FeedBackParser(), callback);
    }

    public static void postJson(Object tag, JSONObject feedback, RequestCallback<BaseModel> callback) {
        // The caller builds the whole feedback body, and it is posted as given.
        send(Request.Method.POST, tag, ApiUrls.getFeedbackUrl(), feedback, BaseModel.class, callback);
    }

    /**
     * fullScreen picks the image URL variant, and SplashImageParser reads the reply.
     */
    public static void fetchSplashImage(Object tag, boolean fullScreen, RequestCallback<SplashImage> callback) {
        get(tag, ApiUrls.getWelcomeImageUrl(fullScreen), null, new SplashImageParser(), callback);
    }

    public static void fetchAds(Object tag, RequestCallback<Ads> callback) {
        get(tag, ApiUrls.getAdsUrl(), Ads.class, null, callback);
    }

    /**
     * The callback is untyped; the reply maps into UpgradeCheck.
     */
    public static void checkUpgrade(Object tag, RequestCallback callback) {
        get(tag, ApiUrls.getUpgradeUrl(), UpgradeCheck.class, null, callback);
    }

    // Page view tracking; the reply is plain text.
    public static void fetchStringByIds(Object tag, String page, String path, RequestCallback<String> callback) {
        get(tag, ApiUrls.getPageViewTrackUrl(page, path), null, null, callback);
    }

    /*
     * -----[旧版页面: MainActivity, GridFragment, ListFragment]-----
     */
    public static void getHomeList(Object tag, int page, int pageSize, String type, OnDataListener listener) {
        get(tag, ApiUrls.getMobileHomeUrl(), null, new HomeListParser(), new DataListenerCallback(listener));
    }

    /**
     * listId goes into the mobile index URL, as in fetchSpecialGrid, but the reply is read by
     * HomeListParser and reaches the listener through DataListenerCallback.
     */
    public static void getListGoods(Object tag, String listId, String type, OnDataListener listener) {
        get(tag, ApiUrls.getMobileIndexUrl(listId), null, new HomeListParser(), new DataListenerCallback(listener));
    }

    /**
     * The category page is read by HomeListParser too and is handed on through
     * DataListenerCallback.
     */
    public static void getCategoryGoods(Object tag, String catId, OnDataListener listener) {
        get(tag, ApiUrls.getCategoryPageUrl(catId), null, new HomeListParser(), new DataListenerCallback(listener));
    }

    /**
     * Always the first 20 orders, since offset 0 and count 20 are fixed here.
     */
    public static void getOrderList(Object tag, String userId, String status, OnDataListener listener) {
        get(tag, ApiUrls.getOrdersUrl(status, 0, 20), OrderList.class, null, new DataListenerCallback(listener));
    }

    /**
     * status and userId both go into the coupon URL; the reply maps into CouponList.
     */
    public static void getCouponList(Object tag, String status, String userId, OnDataListener listener) {
        get(tag, ApiUrls.getCouponUrl(status, userId), CouponList.class, null, new DataListenerCallback(listener));
    }

    /**
     * The sign-in result is read by SignResultParser and reaches an HttpListener through
     * HttpListenerCallback, not a DataListener.
     */
    public static void signIn(Object tag, String userId, HttpListener listener) {
        get(tag, ApiUrls.getUserSignUrl(userId), null, new SignResultParser(), new HttpListenerCallback(listener));
    }

    /**
     * Same request as fetchNewProducts, with an untyped callback.
     */
    public static void getNewGoods(Object tag, String page, String pageSize, RequestCallback callback) {
        get(tag, ApiUrls.getNewListUrl(page, pageSize), null, new NewProductListParser(), callback);
    }

    /**
     * Same request as fetchSpecialGrid, with an untyped callback.
     */
    public static void getSpecialGoods(Object tag, String specialId, RequestCallback callback) {
        get(tag, ApiUrls.getMobileIndexUrl(specialId), null, new SpecialGridParser(), callback);
    }

    /**
     * Example: catId 12 and brandId 7 turn &cid=0& into &cid=12& and end the URL with &bid=7. If
     * the built URL has no &cid=0&, the category is not applied, but bid is still added.
     */
    public static void getClassGoods(Object tag, String siteId, String priceStart, String priceEnd, String catId,
                                     String brandId, int page, RequestCallback callback) {
        // The search URL fixes cid=0; the page's category takes its place and its brand goes as bid.
        String url = ApiUrls.getSearchUrl("", siteId, priceStart, priceEnd, "", page)
                .replace("&cid=0&", "&cid=" + catId + "&") + "&bid=" + brandId;
        get(tag, url, null, new ClazzDataParser(), callback);
    }
}
