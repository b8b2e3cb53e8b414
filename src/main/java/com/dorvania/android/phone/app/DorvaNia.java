/*
 * Holds process-wide state in static fields and builds the shared Volley queue and the greenDAO
 * session lazily on first use. onCreate records the context and screen size, loads the saved cart
 * session id, registers for connectivity changes, starts push and resends order reports that
 * failed before. initSession either creates a cart session or syncs the cart, and setCartCount
 * broadcasts each new count locally. Screens that failed to load register a ReloadListener and are
 * each retried once when NetworkStateReceiver reports a connection.
 */
package com.dorvania.android.phone.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.dorvania.android.phone.model.User;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.ui.SettingActivity;
import com.dorvania.android.phone.util.ApiClient;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import clent.android.ujp.DaoMaster;
import clent.android.ujp.DaoSession;

/**
 * The application: screen size, the logged-in user, the cart session and count, and the one
 * Volley queue every request goes through.
 */
public class DorvaNia extends Application {
    /**
     * Set to an address such as http://127.0.0.1:8080 to send every request for the app's own
     * hosts there over plain http.
     */
    public static final String SERVER_PROPERTY = "dorvania.server";

    /**
     * Set first thing in onCreate; getRequestQueue and getDao read it, so they must not run before
     * the application is created.
     */
    public static Context appContext;
    public static UserInfo userInfo;
    public static User user;
    /**
     * Loaded from the saved session_id preference at start; an empty value makes initSession ask
     * the server for a new cart session.
     */
    public static String sessionId;
    public static String clientId;
    public static int screenWidth;
    public static int screenHeight;
    // Token refresh attempts of the current request (see util/RequestSuccessListener).
    public static int tokenRefreshCount;

    private static RequestQueue requestQueue;
    private static DaoSession daoSession;

    private LocalBroadcastManager localBroadcastManager;
    private int cartCount;
    private OnNetworkAvailableListener networkListener;
    private final List<ReloadListener> reloadListeners = new ArrayList<ReloadListener>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        requestQueue = null;
        daoSession = null;
        // The receiver lives as long as the process and calls onNetworkAvailable on each change
        // that leaves a network connected.
        registerReceiver(new NetworkStateReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        sessionId = SharedPrefs.getInstance().getString("session_id", null);
        PushManager.getInstance(this);
        reportErrorOrders();
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The property is read only when the queue is first built; setting it later has no
            // effect on the running queue.
            String server = System.getProperty(SERVER_PROPERTY);
            HurlStack stack = TextUtils.isEmpty(server) ? new HurlStack() : new HurlStack(new LocalServerRewriter(server));
            // Responses are cached on disk under the volley folder of the cache dir. start
            // launches the queue's dispatcher threads before the first request is added.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(appContext.getCacheDir(), "volley")),
                    new BasicNetwork(stack));
            requestQueue.start();
        }
        return requestQueue;
    }

    public static boolean isLoggedIn() {
        // Decided by userInfo alone; user plays no part.
        return userInfo != null;
    }

    public static DaoSession getDao() {
        if (daoSession == null) {
            // The database file is dorvania.db. getWritableDatabase creates it and its tables on
            // first use, and a schema version change wipes the saved searches through
            // DevOpenHelper.
            SQLiteDatabase db = new DaoMaster.DevOpenHelper(appContext, "dorvania.db", null).getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }

    public void setNetworkListener(OnNetworkAvailableListener listener) {
        networkListener = listener;
    }

    // Told to load again once the network is back.
    public void addReloadListener(ReloadListener listener) {
        // contains uses equals, so the same listener added twice is retried only once.
        if (!reloadListeners.contains(listener)) {
            reloadListeners.add(listener);
        }
    }

    // A guest gets a cart session first; then the cart count is loaded for the badges.
    public void initSession() {
        // TextUtils.isEmpty treats null and an empty string alike.
        if (TextUtils.isEmpty(sessionId)) {
            ApiClient.createCartSession(this, new SessionCallback(this));
        } else {
            syncCart();
        }
    }

    // The cart count belongs to the session, so it is loaded again for the new one.
    public void onSessionIdChanged(String session) {
        syncCart();
    }

    public void syncCart() {
        ApiClient.fetchCart(this, new CartCountCallback(this));
    }

    // A report that fails is kept under key_error_order (see ErrorOrderCallback) and sent again at
    // the next start.
    public void reportOrder(String orderSn, String payId) {
        ApiClient.reportOrderPaid(this, orderSn, payId, new ErrorOrderCallback(this, orderSn, payId));
    }

    private void reportErrorOrders() {
        // The stored JSON maps each order number to its pay id; for example {"A1":"P9"} leads to
        // reportOrder("A1", "P9").
        String errorOrderStr = SharedPrefs.getInstance().getString("key_error_order", null);
        if (TextUtils.isEmpty(errorOrderStr)) {
            return;
        }
        try {
            JSONObject orders = new JSONObject(errorOrderStr);
            Iterator<String> keys = orders.keys();
            while (keys.hasNext()) {
                String orderSn = keys.next();
                reportOrder(orderSn, orders.getString(orderSn));
            }
        } catch (Exception e) {
            // A parse error ends the loop, so orders after it are not resent at this start; the
            // error is only printed.
            e.printStackTrace();
        }
    }

    public void logout(SettingActivity settingActivity, View logoutButton) {
        // The button is disabled and the dialog shown before the request, so a second tap cannot
        // send another delete.
        logoutButton.setEnabled(false);
        settingActivity.showLoadingDialog();
        ApiClient.deleteCartSession(settingActivity, new LogoutCallback(this, settingActivity, logoutButton));
    }

    void onNetworkAvailable() {
        // The list is copied and cleared before any callback runs, so each listener is retried
        // once. A listener that registers again from onRetry is kept for the next reconnect
        // instead of being called again in this pass.
        List<ReloadListener> listeners = new ArrayList<ReloadListener>(reloadListeners);
        reloadListeners.clear();
        for (ReloadListener listener : listeners) {
            listener.onRetry();
        }
    }

    public LocalBroadcastManager getLocalBroadcastManager() {
        return localBroadcastManager;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int count) {
        cartCount = count;
        // The intent carries no extras; receivers read the new value through getCartCount.
        localBroadcastManager.sendBroadcast(new Intent("action_cart_count_change"));
    }

}
