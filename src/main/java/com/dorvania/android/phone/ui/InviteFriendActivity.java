/*
 * Shows the user's invite code and lets them share it or copy it. Loading starts in loadData: with
 * no logged-in user it opens LoginActivity for a result, and onActivityResult then either retries
 * the code request or closes the screen. With a user it shows a loading dialog and asks ApiClient
 * for the code. onClick blocks every action until inviteCode is non-empty. It then sends
 * shareContent plus the code, with shareUrl, to the chosen medium, or copies a code to the
 * clipboard.
 */
package com.dorvania.android.phone.ui;

import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.ShareManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.net2.ApiUrls;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享好友
 */
public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {

	private ActionBarMaterial actionBar;
	private String shareUrl;
	private String shareContent;
	/**
	 * Package-visible, unlike the other fields; onClick refuses every action while it is null or
	 * empty.
	 */
	String inviteCode;
	private int loginRequestCode = 10;// 登录界面需要的startActivitForResult的请求值

	TextView inviteCodeView;
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_invert_friend;
	}

	@Override
	protected void initViews() {

		actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
		actionBar.setTitle(getString(R.string.invert_friend));
		inviteCodeView=(TextView) findView(R.id.tv_invert_code);
		LinearLayout llShareContainer = (LinearLayout) findViewById(R.id.ll_share_container);
		shareContent = getResources().getString(R.string.share_invert_content);
		shareUrl = ApiUrls.getLaunchImageUrl();

		LogUtils.debug("底部栏高度：" + ScreenUtil.getNavigationBarHeight(this));
		// Only when a navigation bar is present, the share row's top margin becomes 96dp in pixels
		// minus the bar height. For example, 288px minus a 126px bar gives 162px; the left, right
		// and bottom margins are reset to 0.
		if (ScreenUtil.getNavigationBarHeight(this) > 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llShareContainer.getLayoutParams();
			lp.setMargins(0, DensityUtil.dip2px(this, 96.0F) - ScreenUtil.getNavigationBarHeight(this), 0, 0);
			llShareContainer.setLayoutParams(lp);
		}

	}

	@Override
	protected void initListeners() {
		findViewById(R.id.ll_share_wx_circle).setOnClickListener(this);
		findViewById(R.id.ll_share_wx).setOnClickListener(this);
		findViewById(R.id.ll_share_sina).setOnClickListener(this);
		findViewById(R.id.ll_share_url).setOnClickListener(this);
		findViewById(R.id.ll_invert_code).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		super.loadData();
		loadInviteCode();
	}
	

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	private void loadInviteCode() {
		if (DorvaNia.userInfo == null) {
			ToastUtil.show("请先登录");
			// The request code ties the login result back to onActivityResult, which retries or
			// finishes.
			ActivityJumper.getInstance().jumpForResult(this, LoginActivity.class, loginRequestCode);
		} else {
			showLoadingDialog();
			// Sends the user id and a fresh random 7-character alphanumeric string with each
			// request.
			ApiClient.fetchInvertCode(DorvaNia.userInfo.data.user_id,
					StringHelper.randomAlphanumeric(7), this,
					new InviteCodeCallback(this)) ;
		}
	}

	@Override
	public void onClick(View v) {
		// Null and empty codes both count as empty, so no share or copy happens before the code is
		// present.
		if(TextUtils.isEmpty(inviteCode)){
			ToastUtil.show("邀请码为空不能分享");
		}else{
		switch (v.getId()) {
		case R.id.ll_share_wx_circle:
			ShareManager.getInstance(this).shareContent(SHARE_MEDIA.WEIXIN_CIRCLE, shareContent+" "+inviteCode,
					shareUrl);
			break;
		case R.id.ll_share_wx:
			ShareManager.getInstance(this).shareContent(SHARE_MEDIA.WEIXIN, shareContent+" "+inviteCode,
					shareUrl);
			break;
		// Each medium gets content and code joined by one space as a single text.
		case R.id.ll_share_sina:
			ShareManager.getInstance(this).shareContent(SHARE_MEDIA.SINA, shareContent+" "+inviteCode,
					shareUrl);
			break;
		case R.id.ll_share_url:
			ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// This case copies the raw inviteCode, not shareUrl.
			cmb.setText(inviteCode);
			ToastUtil.show("已复制到剪切板");
			break;
		case R.id.ll_invert_code:
			//邀请码复制
			ClipboardManager discode = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// Copies whatever text the code view shows, which can differ from inviteCode.
			discode.setText(inviteCodeView.getText().toString());
			ToastUtil.show("你的邀请码已复制到剪切板");
			break;
		}
	}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only userInfo decides, not resultCode: a user who is now logged in gets the code
		// fetched, and otherwise the screen closes rather than staying without a code.
		if (requestCode == loginRequestCode) {
			if (DorvaNia.userInfo != null) {
				loadInviteCode();
			} else {
				finish();
			}
		}
	}

	
}
