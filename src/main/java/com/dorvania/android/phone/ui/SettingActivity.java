/*
 * Builds the settings screen and carries out its actions. initViews looks up the rows and hides
 * change-password and logout when nobody is logged in; initListeners then attaches this activity
 * to the fields initViews filled, so it needs initViews to have run first. onClick opens other
 * screens or the app-store page, logs out, or starts a ClearCacheTask. The task shows a loading
 * dialog, then on a background thread clears cached preference keys, the H5CacheDao store, WebView
 * databases and older files, and finally hides the dialog and shows a toast.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.SharedPrefs;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.localdb.H5CacheDao;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;

import java.io.File;

/**
 * 设置页
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;
    private ActionBarMaterial actionBar;
    // 意见反馈
    private TextView feedbackView;
    // 清除缓存
    private TextView clearCacheView;
    // 退出登录
    private TextView exitLoginView;
    // 修改密码
    private TextView changePwdView;
    // 常见问题
    private TextView qaView;
    // 为我们打分
    private TextView commentUsView;
    // 关于我们
    private TextView aboutUsView;
    // 问卷调查
    private TextView questionnaireView;
    /**
     * Passed to HtmlActivity under the "questionnaire_url" extra when the questionnaire row is
     * tapped.
     */
    private String questionnaireUrl="http://www.sojump.com/jq/7677389.aspx";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        exitLoginView = (TextView) findViewById(R.id.exit_login);
        changePwdView = (TextView) findViewById(R.id.tv_change_pwd);
        // Visibility of both login-only rows is set here and nowhere else in this class.
        if (!DorvaNia.isLoggedIn()) {
            exitLoginView.setVisibility(View.GONE);
            changePwdView.setVisibility(View.GONE);
        } else {
            exitLoginView.setVisibility(View.VISIBLE);
            changePwdView.setVisibility(View.VISIBLE);
        }
        actionBar.setTitle(getString(R.string.setting));
        aboutUsView = (TextView) findViewById(R.id.tv_about_us);
        qaView = (TextView) findViewById(R.id.tv_qa);
        feedbackView = (TextView) findViewById(R.id.tv_feedback);
        commentUsView = (TextView) findViewById(R.id.tv_comment_us);
        clearCacheView = (TextView) findViewById(R.id.clear_cache);
        questionnaireView=(TextView)findView(R.id.tv_questionnaire);
    }

    @Override
    protected void initListeners() {
        exitLoginView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        commentUsView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        questionnaireView.setOnClickListener(this);
        changePwdView.setOnClickListener(this);
        qaView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_pwd:
                ActivityJumper.getInstance()
                        .jump(this, ChangePwdActivity.class);
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_comment_us:
                // Opens the store listing for this package; with no app to handle the market URI,
                // startActivity throws and the catch shows a toast instead.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goMarket);
                } catch (Exception e) {
                    ToastUtil.show("没有找到打分的应用市场，请先安装。");
                }
                break;
            case R.id.tv_qa:
                ActivityJumper.getInstance().putIntExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_FAQ)
                        .jump(this, HtmlActivity.class);
                break;
            case R.id.tv_feedback:
                ActivityJumper.getInstance().jump(this, FeedBackActivity.class);
                break;
            case R.id.tv_questionnaire:
                // HtmlActivity gets both the questionnaire type and the address to load.
                ActivityJumper.getInstance().putIntExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_QUESTIONNAIRE)
                        .putStringExtra("questionnaire_url", questionnaireUrl)
                        .jump(this, HtmlActivity.class);
                break;
            case R.id.clear_cache:
                // A new task is built on every click, because an AsyncTask instance can only be
                // executed once.
                new ClearCacheTask().execute();
                break;
            case R.id.exit_login:
                ((DorvaNia) getApplication()).logout(SettingActivity.this, v);
                break;
        }
    }


    /**
     * Inner class, so it can reach the activity's loading dialog, preferences and clearCache.
     */
    class ClearCacheTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            showLoadingDialog();
        }

        /**
         * Runs off the main thread, so the blocking commit() calls and file deletion do not stall
         * the UI.
         */
        protected Void doInBackground(Void... params) {
            // 清除品牌及二级页面的更新时间
            SharedPreferences.Editor editor = SharedPrefs.getInstance()
                    .getPrefs().edit();
            // Removing the stored update times alongside the cached data below keeps them from
            // referring to entries that no longer exist.
            editor.remove("key_add_brand_time");
            editor.remove("key_add_home_menu_time");
            editor.commit();

            //清除品牌信息
            SettingActivity.this.getSharedPreferences("file_brand_info", 0).edit().remove("key_brand_info").commit();
            //清除二级页面缓存
            SettingActivity.this.getSharedPreferences("file_home_menu", 0).edit().remove("key_home_menu").commit();
            //清除最近搜索
            SettingActivity.this.getSharedPreferences("file_search", 0).edit().remove("key_search_tag").commit();
            //清除缓存的H5页面
            H5CacheDao h5CacheDao = new H5CacheDao(SettingActivity.this);
            h5CacheDao.clearAll();
            // Called from doInBackground, so database and file deletion also run on the worker
            // thread.
            clearCache();
            return null;
        }

        protected void onPostExecute(Void result) {
            hideLoadingDialog();
            ToastUtil.show("缓存已清空");
        }
    }

    public void clearCache() {
        // 删除 WebView 的数据库
        for (final String database : databaseList()) {
            // Case-insensitive prefix test: a database named "WebViewCache.db" is deleted, while
            // an empty name is skipped.
            if (!TextUtils.isEmpty(database) && database.toLowerCase().startsWith("webview")) {
                deleteDatabase(database);
            }
        }

        // 删除 files 与 cache 目录中的文件
        deleteOldFiles(getFilesDir(), System.currentTimeMillis());
        deleteOldFiles(getCacheDir(), System.currentTimeMillis());
    }

    /**
     * Walks the tree depth first, so a directory's contents are deleted before the directory
     * itself. File.delete fails on a directory that still holds a surviving child, so such a
     * directory stays. Returns the number of entries removed, including nested ones. A null from
     * listFiles or any other exception is caught, which ends this level's loop and returns the
     * count so far.
     */
    private int deleteOldFiles(final File root, final long now) {
        int count = 0;
        if (root != null && root.isDirectory()) {
            try {
                for (final File file : root.listFiles()) {
                    if (file.isDirectory()) {
                        count += deleteOldFiles(file, now);
                    }
                    // Strict comparison: with now = 1000, a file last modified at 999 is deleted,
                    // while one at 1000 or later is kept.
                    if (file.lastModified() < now && file.delete()) {
                        count++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void loadData() {
        super.loadData();
    }

}
