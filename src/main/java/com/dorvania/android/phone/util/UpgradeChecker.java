/*
 * Builds a full-screen update popup and uses the analytics channel to choose which update SDK
 * checks for a newer version: the Baidu SDK on the "baidu" channel, Umeng on every other channel.
 * The chosen SDK's listener stores its result in the public fields here and posts a runnable to
 * handler. That runnable fills the text views through fillUpgradeInfo and shows popupWindow.
 * onClick then dismisses the popup, blocks dismissal of a forced upgrade, or starts an install or
 * download from the stored result. showUpgradeDialog must be called first, because it creates
 * handler, popupWindow and upgradeCheck, which the other methods dereference.
 */
package com.dorvania.android.phone.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.UpgradeCheck;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

/**
 * 升级检测的封装类，用以统一百度和友盟渠道的升级检测
 */
public class UpgradeChecker implements View.OnClickListener {
    /**
     * 百度的升级信息
     */
    public AppUpdateInfo baiduUpdateInfo;
    /**
     * 百度的安装信息
     */
    public com.baidu.autoupdatesdk.b_2 baiduInstallInfo;

    /**
     * 友盟的升级信息
     */
    public UpdateResponse umengUpdateResponse;

    /**
     * Set by showUpgradeDialog and used by onClick for the install and download calls.
     */
    public Context context;

    /**
     * Created lazily on the thread that first calls showUpgradeDialog; that thread needs a Looper,
     * or the Handler constructor throws. The SDK listeners post their UI work through this
     * handler.
     */
    Handler handler;

    /**
     * 升级信息
     */
    UpgradeCheck upgradeCheck;

    /**
     * 升级提醒弹框
     */
    PopupWindow popupWindow;

    /**
     * 设置升级文本框中的升级信息
     */
    public void fillUpgradeInfo(Context ctx, TextView tvUpgradeVersion, TextView tvVersionSize, TextView tvUpgradeDesc) {
        // upgradeCheck is the object passed to showUpgradeDialog; the SDK listeners hand their
        // result to it through its setters before posting the runnable that calls this method.
        tvUpgradeVersion.setText(String.format(ctx.getString(R.string.upgrate_version), upgradeCheck.data.versionName));
        tvVersionSize.setText(String.format(ctx.getString(R.string.upgrate_size), upgradeCheck.data.apkSize));
        tvUpgradeDesc.setText(upgradeCheck.data.changeLog);
    }

    /**
     * 弹出升级对话框
     */
    public void showUpgradeDialog(final Context context, UpgradeCheck upgradeCheck, View anchor) {

        // The handler is created once and then reused by later calls.
        if (handler == null) {
            handler = new Handler();
        }

        this.context = context;

        this.upgradeCheck = upgradeCheck;

        // Each call replaces the popup in this field, and the posted runnables show whichever
        // popup the field holds when they run.
        popupWindow = new PopupWindow(context);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Touches outside the popup do not dismiss it, so only the two buttons close it.
        popupWindow.setOutsideTouchable(false);

        View upgradateContentView = View.inflate(context, R.layout.popw_upgrate, null);

        // Match-parent width and height make the popup cover the whole window.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvUgradeVersion = (TextView) upgradateContentView.findViewById(R.id.tv_upgrate_version);//更新版本
        TextView tvVersionSize = (TextView) upgradateContentView.findViewById(R.id.tv_version_size);//更新包大小
        TextView tvUpgradeDesc = (TextView) upgradateContentView.findViewById(R.id.tv_upgrate_desc);//更新描述

        TextView btnUpdateNow = (TextView) upgradateContentView.findViewById(R.id.btn_update_now);//立即更新
        TextView btnNoUpdate = (TextView) upgradateContentView.findViewById(R.id.btn_later);//以后再说

        // Both buttons route to onClick, which tells them apart by view id.
        btnUpdateNow.setOnClickListener(this);//立即更新
        btnNoUpdate.setOnClickListener(this);//以后再说

        popupWindow.setContentView(upgradateContentView);

        //百度渠道走百度更新流程，其它渠道走友盟更新流程
        if ("baidu".equals(AnalyticsConfig.getChannel(DorvaNia.appContext))) {
            //百度的升级
            com.baidu.autoupdatesdk.c_2.a(context, new BaiduUpdateListener(this, context, tvUgradeVersion, tvVersionSize, tvUpgradeDesc, anchor));
        } else {
            //友盟的升级
            UmengUpdateAgent.setUpdateListener(new UmengUpdateCallback(this, context, tvUgradeVersion, tvVersionSize, tvUpgradeDesc, anchor));
            // The Umeng listeners are set on UmengUpdateAgent before the silent check, so a later
            // call to this method replaces them. Auto-popup is turned off so that only this popup
            // appears, and silentUpdate then starts the check that ends in UmengUpdateCallback.
            UmengUpdateAgent.setDownloadListener(new UmengDownloadCallback(this, context));
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.silentUpdate(context);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //以后再说
            case R.id.btn_later:
                // For a forced upgrade the later button only shows a toast and leaves the popup
                // open.
                if (upgradeCheck.data.force_upgrade) {//判断是否是强制更新
                    ToastUtil.show("本次更新有重要模块，小优希望您能更新哦~");
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_update_now://立即更新
                // Uses the stored Baidu install info when it exists; otherwise passes the stored
                // update info along with a BaiduInstallListener.
                if (AnalyticsConfig.getChannel(DorvaNia.appContext).startsWith("baidu")) {//渠道是百度的时候，走百度的流程
                    if (baiduInstallInfo != null) {
                        com.baidu.autoupdatesdk.c_2.a(context, baiduInstallInfo.d());
                    } else {
                        com.baidu.autoupdatesdk.c_2.a(context, baiduUpdateInfo, new BaiduInstallListener(this));
                    }
                } else {
                    // With no stored Umeng response the tap does nothing. A file that is already
                    // downloaded is installed; otherwise a download starts, and
                    // UmengDownloadCallback installs the file when the download ends.
                    if (umengUpdateResponse != null) {//友盟的

                        File file = UmengUpdateAgent.downloadedFile(context, umengUpdateResponse);

                        if (file == null) {
                            UmengUpdateAgent.startDownload(context, umengUpdateResponse);
                        } else {
                            UmengUpdateAgent.startInstall(context, UmengUpdateAgent.downloadedFile(context, umengUpdateResponse));
                        }

                    }
                }
                break;
        }
    }

    /**
     * Returns false before showUpgradeDialog has created a popup.
     */
    public boolean isPopupShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    /**
     * Does nothing before a popup exists; unlike the later button, it ignores force_upgrade.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
