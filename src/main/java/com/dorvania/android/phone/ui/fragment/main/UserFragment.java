/*
 * Shows the user profile page. A pull-to-zoom scroll view is assembled from separately inflated
 * head, zoom and content layouts, and the content rows open the order, favorite, coupon, wallet,
 * address and award screens. initToolbar attaches listeners to the layouts that initViews finds,
 * so it must run after initViews. For a logged-in user the avatar comes from a cached bitmap, and
 * every resume requests fresh user info through UserInfoCallback. The award row is visible only
 * while the award feature is enabled, and it opens its page only after a login check.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.AnniversaryUtils;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.CacheUtils;
import com.dorvania.android.phone.ui.CouponActivity;
import com.dorvania.android.phone.ui.DeliveryAddressActivity;
import com.dorvania.android.phone.ui.FavoriteActivity;
import com.dorvania.android.phone.ui.HtmlActivity;
import com.dorvania.android.phone.ui.LoginActivity;
import com.dorvania.android.phone.ui.OrderActivity;
import com.dorvania.android.phone.ui.UserWalletActivity;
import com.dorvania.android.phone.ui.fragment.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout orderLayout;
	private LinearLayout couponLayout;
	private LinearLayout pointsLayout;
	private LinearLayout addressLayout;
	private LinearLayout awardLayout;
	private LinearLayout moneyLayout;
	private LinearLayout favoriteLayout;
	private LinearLayout titleBgLayout;
	private ImageView zoomImage;

	CircleImageView avatarView;
	TextView vipLevelView;
	TextView pointsView;
	TextView userNameView;
	TextView couponCountView;
	TextView moneyView;
	TextView pointsValueView;
	TextView orderCountView;

	private PullToZoomScrollViewEx scrollView;
	private View headView;
	private View zoomView;
	private View contentView;

	@Override
	protected int getLayoutId() {

		return R.layout.fragment_user;
	}

	@Override
	protected void initViews() {
		findViews();
		// The header height is 45% of screen width: on a 1080 px wide screen, 1080 * 0.45 = 486 px
		// after the int cast.
		LayoutParams layoutParams = new LayoutParams(DorvaNia.screenWidth,
				(int) (DorvaNia.screenWidth * 0.45f));
		scrollView.setHeaderLayoutParams(layoutParams);
		
		// The avatar is looked up in this cache directory with the user id as the file name;
		// logged-out users keep the layout's default image.
		if (DorvaNia.isLoggedIn()) {
			loadImage(avatarView, "/dorvania/image/user", DorvaNia.userInfo.data.user_id);
		}
	}
	private void loadImage(ImageView imageView, String dirName,String fileName){
		Bitmap bitmap = CacheUtils.loadCachedBitmap(dirName, fileName);
		// A missing cached bitmap leaves the image view's current drawable in place.
		if (bitmap!=null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	private void findViews() {
		scrollView = (PullToZoomScrollViewEx) rootView
				.findViewById(R.id.scroll_view);

		// Each part is inflated with a null root, so the layout_ attributes on its root are
		// ignored until the scroll view places it.
		headView = LayoutInflater.from(getContext()).inflate(
				R.layout.ui_user_profile_head_view, null, false);
		zoomView = LayoutInflater.from(getContext()).inflate(
				R.layout.ui_user_profile_zoom_view, null, false);
		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.ui_user_profile_content_view, null, false);
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);

		// Each init reads only from its own inflated part, so the order among these three calls
		// does not matter.
		initHeadViews();
		initContentViews();
		initZoomViews();

	}

	private void initHeadViews() {
		titleBgLayout = (LinearLayout) headView.findViewById(R.id.ll_title_bg);
		userNameView = (TextView) headView.findViewById(R.id.tv_user_name);
		vipLevelView = (TextView) headView.findViewById(R.id.tv_vip_level);
		pointsView = (TextView) headView.findViewById(R.id.tv_my_points);
		avatarView = (CircleImageView) headView
				.findViewById(R.id.img_heard_icon);

		// The title background is half the screen width tall, for example 540 px on a 1080 px wide
		// screen.
		titleBgLayout.getLayoutParams().height = DorvaNia.screenWidth / 2;
	}

	private void initZoomViews() {
		zoomImage = (ImageView) zoomView.findViewById(R.id.iv_zoom);
	}

	private void initContentViews() {
		orderLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_order_list);
		couponLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_coupon_num);
		moneyLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_user_money);
		pointsLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_pay_points);
		addressLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_delivery_address);
		favoriteLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_favourit);
		couponCountView = (TextView) contentView
				.findViewById(R.id.tv_coupon_num);
		moneyView = (TextView) contentView
				.findViewById(R.id.tv_user_money);
		pointsValueView = (TextView) contentView
				.findViewById(R.id.tv_pay_points);
		orderCountView = (TextView) contentView
				.findViewById(R.id.tv_order_list);
		awardLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_award_grid);
		// Checked once, when the views are built, so a change in the award setting shows only
		// after the view is rebuilt.
		if (AnniversaryUtils.isAwardEnabled()) {
			awardLayout.setVisibility(View.VISIBLE);
		}else{
			
			awardLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initToolbar() {
		// Six rows share this fragment as their listener, and onClick dispatches on the clicked
		// view's id.
		orderLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		pointsLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		awardLayout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from any of the opened screens requests the user data
		// again.
		loadUserInfo();
	}

	private void loadUserInfo() {
		if (DorvaNia.isLoggedIn()) {
			ApiClient.loadUserInfo(DorvaNia.userInfo.data.user_id, this,
					new UserInfoCallback(this));

		}
	}

	@Override
	public void onClick(View v) {
		// Ids without a case fall to default and do nothing.
		switch (v.getId()) {
		case R.id.ll_order_list:
			Intent orderIntent = new Intent(activity, OrderActivity.class);
			startActivity(orderIntent);
			break;
		case R.id.ll_favourit:
			Intent favoriteIntent = new Intent(activity,
					FavoriteActivity.class);
			startActivity(favoriteIntent);
			break;

		case R.id.ll_coupon_num:
			Intent couponIntent = new Intent(activity,
					CouponActivity.class);
			startActivity(couponIntent);
			break;
		case R.id.ll_pay_points:
			Intent pointsIntent = new Intent(activity,
					UserWalletActivity.class);
			startActivity(pointsIntent);
			break;
		case R.id.ll_delivery_address:
			Intent deliveryIntent = new Intent(activity,
					DeliveryAddressActivity.class);
			startActivity(deliveryIntent);
			break;
		// Only the award row checks login first; the other rows start their activities directly.
		case R.id.ll_award_grid:
			openAwardPage();
			break;
		default:
			break;
		}

	}
	private void openAwardPage(){
		if (checkLoggedIn()) {
			
			Intent intent = new Intent(activity, HtmlActivity.class);
			intent.putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_GRID_AWARD);
			startActivity(intent);
		}
	}
	
	// opens the login screen when no user is signed in
	private boolean checkLoggedIn() {
		// Returns false after starting the login screen, so the caller skips its action, and
		// nothing here repeats that action after login.
		boolean loggedIn;
		if (!DorvaNia.isLoggedIn()) {
			startActivity(new Intent(activity, LoginActivity.class));
			loggedIn = false;
		} else {
			loggedIn = true;
		}
		return loggedIn;
		
		}
}
