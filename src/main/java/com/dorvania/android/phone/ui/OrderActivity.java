/*
 * Shows the orders screen with OrderFragment as its default fragment and the action bar hidden.
 * Other code reaches the fragment through selectOrderTab and setOverview, which look it up by its
 * class-name tag and do nothing if it is absent. Two specific activity results send the local
 * broadcast action_refresh_order.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.OrderList;
import com.dorvania.android.phone.ui.fragment.OrderFragment;
import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 所有订单页
 */
public class OrderActivity extends BasePannelActivity {
	private static final String ORDER_FRAGMENT="com.dorvania.android.phone.ui.fragment.OrderFragment";
	private ActionBarMaterial actionBar;

	
	/**
	 * Overridden empty, so no status bar height adjustment is made here.
	 */
	@Override
	protected void adjustStatusBarHeight() {
	}
	
	@Override
	protected void initViews(){
		actionBar=(ActionBarMaterial) findViewById(R.id.appbar);
		actionBar.setVisibility(View.GONE);
		findView(R.id.v_divide).setVisibility(View.GONE);
	}
	
	@Override
    protected void initListeners() {
    }
	
	@Override
	protected void showDefaultFragment() {
		// Shown with no arguments and no back-stack entry; ORDER_FRAGMENT is also the tag the two
		// lookup methods use.
		showFragment(ORDER_FRAGMENT,null,false);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only these two request/result pairs refresh; other results are ignored after super.
		if(requestCode==5&&resultCode==15){
			//刷新订单
			refreshOrders();
		}
		else if(requestCode==9&&resultCode==153){
			refreshOrders();
		}
	}
	
	//刷新订单
	private void refreshOrders(){
		((DorvaNia)getApplication()).getLocalBroadcastManager().sendBroadcast(new Intent("action_refresh_order"));
	}
	
	/**
	 * 选中指定的订单状态brunch
	 * @param type
	 */
	public void selectOrderTab(int type){
		// A missing fragment, or one of another type, makes this call a no-op.
		Fragment orderFragment=fragmentManager.findFragmentByTag(ORDER_FRAGMENT);
		if(orderFragment!=null&&orderFragment instanceof OrderFragment){
			((OrderFragment)orderFragment).selectTab(type);
		}
	}
	
	/**
	 * 设置订单的总览数据
	 * @param overview
	 */
	public void setOverview(OrderList.Overview overview) {
		// Uses the same lookup as selectOrderTab; the overview is dropped if no OrderFragment is
		// found by the tag.
		Fragment orderFragment=fragmentManager.findFragmentByTag(ORDER_FRAGMENT);
		if(orderFragment!=null&&orderFragment instanceof OrderFragment){
			((OrderFragment)orderFragment).setOverview(overview);;
		}
	}
}
