/*
 * Shows a feedback form, with a one-time notice in its place on the first visit. On that first
 * visit, initViews shows pageClosedLayout, hides the form and the send icon, and records through
 * UserSession that the notice was shown. Tapping tv_click_back opens a non-cancelable dialog, and
 * its complete button dismisses it and brings back the form and the send icon. Clicks on the
 * action bar, including the send icon, go to FeedBackClickListener.
 */
package com.dorvania.android.phone.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.view.ActionBarMaterial;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back;
    }

    EditText contentEdit;
    EditText userEdit;
    private View rightMenuView;
    private LinearLayout pageClosedLayout;
    private LinearLayout feedbackContainer;
    private TextView clickBackView;
    private ActionBarMaterial actionBar;
    private AlertDialog feedbackDialog;
    private View feedbackDialogView;

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setIsNaviActionBar(false);
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        userEdit = (EditText) findViewById(R.id.et_feedback_user);

        actionBar.setRightMenuIcon(new int[]{R.drawable.ic_send_white_24dp});
        rightMenuView = actionBar.getRightMenuIcon(0);
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so
        // only tv_dialog_complete dismisses it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        feedbackDialogView = View.inflate(this, R.layout.dialog_feedback_kiding, null);
        feedbackDialogView.findViewById(R.id.tv_dialog_complete).setOnClickListener(this);
        feedbackDialog = builder.create();
        actionBar.setOnActionBarClickListener(new FeedBackClickListener(this));
        pageClosedLayout = (LinearLayout) findViewById(R.id.ll_page_cloed);
        feedbackContainer = (LinearLayout) findViewById(R.id.ll_feedback_container);
        clickBackView = (TextView) findViewById(R.id.tv_click_back);


        /**
         * 判断是否是第一次打开反馈的页面是否显示页面关闭
         **/
        if (UserSession.isFirstFeedback()) {
            showViews(pageClosedLayout);
            hideViews(feedbackContainer, rightMenuView);
            // Recording the visit here means every later visit goes straight to the else branch
            // and shows the form.
            UserSession.markFeedbackShown();
        } else {
            showViews(feedbackContainer, rightMenuView);
            hideViews(pageClosedLayout);
        }


    }

    @Override
    protected void initListeners() {

        clickBackView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_click_back:
                // setContentView comes after show() because AlertDialog installs its own content
                // when it is first created, which would replace a view set earlier.
                feedbackDialog.show();
                feedbackDialog.setContentView(feedbackDialogView);
                break;
            case R.id.tv_dialog_complete:
                feedbackDialog.dismiss();
                showViews(feedbackContainer, rightMenuView);

                hideViews(pageClosedLayout);
                break;
        }
    }
}
