/*
 * Base for the app's activities: onCreate runs a fixed template of push start, intent arguments,
 * loading dialog, optional translucent bars, layout and the two abstract init hooks, loadData, the
 * swipe gesture detector and status bar sizing. The class is also the RequestCallback for the
 * requests its helpers send through ApiClient. Subclasses supply the layout id and the init hooks,
 * and override readIntentArgs, loadData and the callback methods as needed. It also holds shared
 * helpers: a loading dialog, result checks that toast server messages, view show/hide, margin and
 * status bar adjustments, and paired analytics calls in onResume and onPause.
 */
package com.dorvania.android.phone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tendcloud.tenddata.TCAgent;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.SharedPrefs;
import com.dorvania.android.phone.app.PushManager;
import com.dorvania.android.phone.app.SwipeBackListener;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.model.PublicData2;
import com.dorvania.android.phone.model.RequestParams;
import com.dorvania.android.phone.net2.RequestCallback;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements RequestCallback {
    private Dialog loadingDialog;

    private SharedPrefs prefs;
    private GestureDetector gestureDetector;
    /**
     * Off by default; while false, every touch bypasses the gesture detector.
     */
    private boolean gestureEnabled = false;

    /**
     * Read once in onCreate to decide on translucent bars, so a subclass must set it before
     * super.onCreate runs (a field initializer works); calling setStatusBarEnabled later only
     * affects later adjustStatusBarHeight calls.
     */
    public boolean statusBarEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.getInstance(this).onAppStart();
        // Runs before setContentView and the init hooks, so fields parsed from the intent, such as
        // titles and ids, are ready in initViews and loadData.
        readIntentArgs();

        prefs = SharedPrefs.getInstance();

        // Created before any subclass hook runs, so showLoadingDialog may be called from loadData;
        // the show and hide helpers assume this dialog is non-null.
        loadingDialog = new LoadingDialog(this, getResources()
                .getString(R.string.loading_hint));

        if (statusBarEnabled) {
            setupTranslucentStatusBar();
        }

        // A layout id of 0 skips setContentView and both init hooks, but loadData still runs.
        int layoutId = getLayoutResId();
        if (layoutId != 0) {
            setContentView(layoutId);
            initViews();
            initListeners();
        }

        // loadData runs after initListeners, so adapters created there exist when the first
        // request starts.
        loadData();
        initGestureDetector();
        // Sizes the status bar spacer now that the layout is set, since setupTranslucentStatusBar
        // ran before setContentView.
        adjustStatusBarHeight();
    }

    protected void setupTranslucentStatusBar() {
        if (ScreenUtil.isTranslucentSupported()) {
            Window window = getWindow();
            // Clears the translucent flags, then sets them again together with the
            // system-bar-background flag and makes both bars transparent; with LAYOUT_FULLSCREEN
            // the content draws under the status bar, which is why a spacer view of status bar
            // height is shown.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            View statusBarView = findView(R.id.view_status_bar);
            if (statusBarView != null) {
                statusBarView.getLayoutParams().height = ScreenUtil.getStatusBarHeight(this);
                statusBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent; readIntentArgs does not run
        // again, so fields parsed from the old intent keep their values.
        if (intent != null) {
            setIntent(intent);
        }
    }

    protected void setStatusBarEnabled(boolean enabled) {
        this.statusBarEnabled = enabled;
    }

    private void initGestureDetector() {
        if (gestureDetector == null) {
            // Created once; the null check keeps a second call from replacing it.
            gestureDetector = new GestureDetector(getApplicationContext(),
                    new SwipeBackListener(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With gestures on, a consumed gesture short-circuits the OR, so super.dispatchTouchEvent
        // is skipped and child views never see that event; with gestures off, dispatch is
        // unchanged.
        return gestureEnabled ? gestureDetector.onTouchEvent(ev)
                || super.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected void adjustStatusBarHeight() {
        // Nothing changes when the status bar is disabled, when translucency is unsupported, or
        // when the layout has no view_status_bar.
        if (!statusBarEnabled) {
            return;
        }
        if (ScreenUtil.isTranslucentSupported()) {
            View statusBarView = findView(R.id.view_status_bar);
            if (statusBarView != null) {
                statusBarView.getLayoutParams().height = ScreenUtil.getStatusBarHeight(this);
                statusBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this activity's outstanding ApiClient requests once it is destroyed.
        ApiClient.cancelRequests(this);
    }

    @Override
    public void onSuccess(Object result, String url) {
    }

    @Override
    public void onFailure(int error, int statusCode, String statusText, String url) {
        // A failure here only hides the loading dialog; any message or retry is left to
        // subclasses.
        hideLoadingDialog();
    }

    /**
     * Passes the bundle as a single extra under key, so the target reads it back with
     * getBundleExtra(key).
     */
    public void openActivityWithBundle(Class targetActivity, String key, Bundle value) {
        Intent target = new Intent(this, targetActivity);
        target.putExtra(key, value);
        startActivity(target);
    }

    protected void openActivity(Class targetActivity) {
        Intent target = new Intent(this, targetActivity);
        startActivity(target);
    }

    /**
     * Hook called from onCreate before the layout exists; override it to copy intent extras into
     * fields.
     */
    protected void readIntentArgs() {

    }

    /**
     * Called from onCreate after the init hooks; empty by default.
     */
    protected void loadData() {

    }

    public void startPageRequest(View loadingView, boolean showError, String url,
            Object tag, Class clazz) {
        // All four request helpers pass this activity to ApiClient as the RequestCallback.
        ApiClient.sendViewRequest(loadingView, showError, url, tag, this, clazz);
    }

    protected void startPageRequestWithParams(View loadingView, boolean showError, String url,
            Object tag, String cacheName, String cacheGroup, String cacheKey, Class clazz) {
        ApiClient.sendViewKeyedRequest(loadingView, showError, url, tag, cacheName, cacheGroup,
                cacheKey, this, clazz);
    }

    protected void startParamsPageRequest(View loadingView, boolean showError, String url,
            Object tag, RequestParams params, Class clazz) {
        ApiClient.sendViewParamsRequest(loadingView, showError, url, tag, params, this, clazz);
    }

    protected void startFullPageRequest(View loadingView, boolean showError, String url, Object tag, String cacheName, String cacheGroup, String cacheKey, RequestParams params, Class clazz) {
        ApiClient.sendKeyedParamsRequest(loadingView, showError, url, tag, cacheName, cacheGroup, cacheKey, params, this, clazz);
    }

    protected <T extends View> T findView(int id) {
        // Unchecked cast: a view of another type throws ClassCastException at the caller's
        // assignment, and a missing id gives null.
        return (T) findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start and end use the class's simple name, so each onResume must be
        // matched by an onPause to close that page.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        TCAgent.onPause(this);
    }

    public void showLoadingDialog() {
        // Skipped while finishing, because showing a dialog on a finishing activity's window can
        // fail, and while already showing, so repeated calls don't stack dialogs.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean checkModelResult(BaseModel result) {
        // Dismisses the loading dialog whatever the outcome; result must be non-null.
        hideLoadingDialog();
        boolean checkResult = true;
        // Any status other than 200 fails: for example, status_code 500 with message "busy" toasts
        // "busy" and returns false, while a null or empty message fails without a toast.
        if (result.status_code != 200) {
            if (result.message != null && !result.message.equals("")) {
                ToastUtil.show(result.message);
            }
            checkResult = false;
        }
        return checkResult;
    }

    protected boolean checkDataResult(PublicData2 result) {
        hideLoadingDialog();
        boolean checkResult = true;
        // Here code 0 marks failure and any other value passes; a failure toasts data.msg only
        // when data exists and msg is non-empty.
        if (result.code == 0) {
            if (result.data != null && !TextUtils.isEmpty(result.data.msg)) {
                ToastUtil.show(result.data.msg);
            }
            checkResult = false;
        }
        return checkResult;
    }

    protected void setTranslucentStatus(Activity activity, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Changes only the translucent-status bit: on ORs it in and off clears it with AND NOT,
        // leaving the other window flags as they are, and setAttributes applies the result.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    protected void hideViews(View... views) {
        for (View view : views) {
            // Only VISIBLE views become GONE; INVISIBLE ones keep their state.
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void showViews(View... views) {
        for (View view : views) {
            // Only GONE views become VISIBLE, so INVISIBLE views stay hidden.
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    // flag 1 extends the top margin, flag 2 the bottom margin
    protected void adjustMargin(View target, ViewGroup.MarginLayoutParams params, int flag, int left, int top, int right, int bottom) {
        // Adds the navigation bar height to the chosen margin; for example, flag 2 with bottom 16
        // and a 48px bar gives a bottom margin of 64. For any other flag, or without translucency
        // support, params keep their earlier margins, but setLayoutParams is still applied.
        switch (flag) {
            case 1:
                if (ScreenUtil.isTranslucentSupported()) {
                    params.setMargins(left, top + ScreenUtil.getNavigationBarHeight(this), right, bottom);
                }
                break;
            case 2:
                if (ScreenUtil.isTranslucentSupported()) {
                    params.setMargins(left, top, right, bottom + ScreenUtil.getNavigationBarHeight(this));
                }
                break;
        }
        target.setLayoutParams(params);
    }
}
