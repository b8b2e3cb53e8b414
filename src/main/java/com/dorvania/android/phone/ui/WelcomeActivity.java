/*
 * Splash screen that shows a cached splash bitmap, or the bg_splash drawable, and leaves through
 * WelcomeHandler messages. loadData starts a 5000 ms countdown with 1000 ms ticks, stamps
 * startTime and, when online, requests a splash image through SplashImageCallback. jumpToHome
 * keeps the splash up for at least 2500 ms. The top image skips at once. The middle image opens
 * the home screen with a target chosen by splashData's type on top of it.
 */
package com.dorvania.android.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.tendcloud.tenddata.TCAgent;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.OnNetworkAvailableListener;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.SplashImage;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.CacheUtils;
import com.dorvania.android.phone.util.CommonUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message for leaving the splash. jumpToHome sends it, with a delay or at once, and the top
     * image sends it at once. The middle image removes it before starting its own activities, and
     * onDestroy removes it too.
     */
    private static final int MSG_SKIP_SPLASH = 2;
    ImageView splashImage;
    ImageView middleJoinImage;
    ImageView topJumpImage;
    SplashImage splashData;
    private Bitmap splashBitmap;
    /**
     * Set once a splash request has been sent; while it is true, onKeyDown swallows Back.
     */
    boolean adRequested = false;
    long startTime = 0;
    /**
     * Sent along with the splash image request in requestSplashImage.
     */
    private boolean fullScreen = true;

    Handler handler = new WelcomeHandler(this);

    /**
     * Started in loadData and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer = new WelcomeCountDownTimer(this,5000, 1000);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        TCAgent.setReportUncaughtExceptions(true);
        TrackManager.getInstance().onEvent((Context) this, "home_page");
        TCAgent.setReportUncaughtExceptions(true);

        splashImage = (ImageView) findViewById(R.id.iv_splash);
        if (DorvaNia.screenHeight / DorvaNia.screenWidth == 1.0F) {
            fullScreen = true;
            splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (DorvaNia.screenHeight / DorvaNia.screenWidth == 1.0F) {
            fullScreen = false;
            splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        topJumpImage = (ImageView) findViewById(R.id.iv_top_jump);
        middleJoinImage = (ImageView) findViewById(R.id.iv_middle_join);

        // Falls back to the bundled bg_splash drawable when nothing is cached under
        // /dorvania/image/splash.
        splashBitmap = CacheUtils.loadCachedBitmap("/dorvania/image/splash", "splash");
        if (splashBitmap != null) {
            splashImage.setImageBitmap(splashBitmap);
        } else {
            splashImage.setImageResource(R.drawable.bg_splash);
        }
    }

    @Override
    protected void readIntentArgs() {
        super.readIntentArgs();
        MobclickAgent.openActivityDurationTrack(false);
        // 设置对日志信息进行加密.
        AnalyticsConfig.enableEncrypt(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }


    @Override
    protected void initListeners() {
        topJumpImage.setOnClickListener(this);
        middleJoinImage.setOnClickListener(this);
    }


    @Override
    protected void loadData() {
        countDownTimer.start();
        startTime = System.currentTimeMillis();
        requestSplashImage();
    }

    /**
     * Offline, no request is sent and adRequested stays false, so Back keeps working.
     */
    public void requestSplashImage() {
        //检测网络是否可以通
        if (CommonUtils.isNetworkConnected()) {
            adRequested = true;
            ApiClient.fetchSplashImage("", fullScreen, new SplashImageCallback(this));
        }
    }



    /**
     * Holds the splash for at least 2500 ms after startTime. Called 900 ms after loadData, it
     * delays the skip message by 1600 ms; called at 3000 ms, it sends the message at once.
     */
    final void jumpToHome() {
        long passTime = System.currentTimeMillis() - startTime;
        if (passTime < 2500) {
            handler.sendEmptyMessageDelayed(MSG_SKIP_SPLASH, 2500 - passTime);
        } else {
            handler.sendEmptyMessage(MSG_SKIP_SPLASH);
        }
    }

    /**
     * Back is consumed once a splash request has gone out. Other keys, and Back before any
     * request, get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //广告页,不响应键盘事件.
            if (adRequested) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    /**
     * Stops the timer and any queued skip message so neither fires after teardown, detaches the
     * network listener and recycles the bitmap loaded in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        handler.removeMessages(MSG_SKIP_SPLASH);
        ((DorvaNia) getApplication()).setNetworkListener((OnNetworkAvailableListener) null);
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }
    }

    //图片的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_jump: {
                handler.sendEmptyMessage(MSG_SKIP_SPLASH);
                break;
            }
            case R.id.iv_middle_join: {
                //启动主界面
                Intent homeIntent = new Intent(this, TestMaterialActivity.class);
                Intent eventIntent = null;
                // Type 6 opens HtmlActivity with the splash data, or LoginActivity when
                // DorvaNia.userInfo is null. Type 4 opens GoodsDetailActivity for splashData.id.
                // Anything else opens SearchResultActivityV4 with splashData.id as the category id
                // and its title as the search text.
                if (splashData != null && splashData.type.equals("6")) {
                     if (DorvaNia.userInfo == null) { // 用户未登录,
                        eventIntent = new Intent(this, LoginActivity.class);
                    } else {
                        eventIntent = new Intent(this, HtmlActivity.class);
                        eventIntent.putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_SPLASH);
                        eventIntent.putExtra("extra_argument", splashData);
                    }
                } else if (splashData != null && splashData.type.equals("4")) {
                	//进入商品详情
                    eventIntent = new Intent(this, GoodsDetailActivity.class);
                    eventIntent.putExtra("extra_string_goodid", splashData.id);
                    eventIntent.putExtra("extra_string_title", splashData.title);
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putString("extra_string_cat_id",splashData.id);
                    bundle.putString("extra_search_text",splashData.title);
                    bundle.putInt("extra_grid_show_type",1);
                    eventIntent = new Intent(this, SearchResultActivityV4.class);
                    eventIntent.putExtra("extra_bundle_argument",bundle);
                }

                if (eventIntent == null) {
                    return;
                }
                // The pending skip is removed so the handler doesn't leave the splash a second
                // time. startActivities puts the home screen under the target, so Back from the
                // target lands on home.
                handler.removeMessages(MSG_SKIP_SPLASH);
                startActivities(new Intent[]{ homeIntent, eventIntent });
                finish();
            }
            break;
            default:
                break;
        }
    }
}
