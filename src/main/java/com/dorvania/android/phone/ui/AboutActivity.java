/*
 * Shows the About screen built from activity_aboutus. initViews titles the action bar, prints the
 * app version and makes the user agreement text clickable, and onClick opens HtmlActivity with the
 * service agreement type. The activity serves as its own click listener.
 */
package com.dorvania.android.phone.ui;

import android.view.View;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.CommonUtils;
import com.dorvania.android.phone.view.ActionBarMaterial;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 顶部的actionbar
     */
    private ActionBarMaterial actionBar;

    /**
     * 显示版本号的文本
     */
    private TextView versionText;

    /**
     * 用户协议
     */
    private TextView agreementText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial)findViewById(R.id.appbar);
        actionBar.setTitle(getString(R.string.about_us));
        // Switches the action bar out of its navigation style.
        actionBar.setIsNaviActionBar(false);
        versionText = (TextView)findViewById(R.id.tv_version);
        agreementText = (TextView)findViewById(R.id.tv_user_agreement);
        // The version name comes from the application context, so a version name of 2.1 is shown
        // as "V2.1".
        versionText.setText("V" + CommonUtils.getVersionName(DorvaNia.appContext));
        // The only listener is registered here, so initListeners stays empty.
        agreementText.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Passes TYPE_SERVICE_AGREEMENT under EXTRA_TYPE and starts HtmlActivity through the
            // ActivityJumper singleton.
            case R.id.tv_user_agreement:
                //协议
                ActivityJumper.getInstance().putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_SERVICE_AGREEMENT)
                    .start(this, HtmlActivity.class);
                break;
            default:
                break;
        }
    }
}
