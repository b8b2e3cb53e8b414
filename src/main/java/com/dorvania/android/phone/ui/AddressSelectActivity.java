/*
 * Lists the user's addresses fetched through ApiClient.fetchAddressList. When the activity is
 * opened with the settlementIntent extra set, tapping a row sends that Address back to the caller
 * and finishes. The create buttons open AddAddressActivity for a result. Any return through
 * onActivityResult sets needRefresh, which makes onResume reload the list.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Address;
import com.dorvania.android.phone.ui.adapter.AddressAdapter2;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 选择地址Activity
 */
public class AddressSelectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * 请求返回代码
	 */
	public static int REQUEST_CODE_ADDRESS = 1;
	/**
	 * 管理或新增地址的请求代码，返回后在 onResume 刷新
	 */
	public static int RESULT_CODE_ADDRESS_EDIT = 2;
	/**
	 * intent data 的key
	 */
	public static String RESULT_DATA_KEY = "resultData";

	ListView addressList;
	AddressAdapter2 addressAdapter;

	/**
	 * 新增地址
	 */
	private Button createButton;

	ActionBarMaterial actionBar;

	/**
	 * 从结算界面过来
	 */
	private boolean settlementMode = false;

	LinearLayout emptyView;

	/**
	 * 是否需要刷新
	 */
	boolean needRefresh = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_select_address;
	}

	@Override
	protected void readIntentArgs() {
		super.readIntentArgs();
		// Defaults to false, so without the extra, tapping a row does nothing.
		settlementMode = getIntent().getBooleanExtra(
				"settlementIntent", false);
	}

	@Override
	protected void initViews() {
		actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
		actionBar.setTitle("地址选择");
		actionBar
				.setRightMenuIcon(new int[] { R.drawable.ic_manage_address });

		addressList = (ListView) findViewById(R.id.lv_address);
		createButton = (Button) findViewById(R.id.btn_creat_address);
		emptyView = (LinearLayout) findView(R.id.li_no_address);
		adjustStatusBarHeight();
	}

	@Override
	protected void initListeners() {
		actionBar
				.setOnActionBarClickListener(new AddressSelectActionListener(this));
		addressAdapter = new AddressAdapter2(this);
		addressList.setAdapter(addressAdapter);
		addressList.setOnItemClickListener(this);
		createButton.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		loadAddresses();
	}

	/**
	 * 加载地址列表
	 */
	private void loadAddresses() {
		showLoadingDialog();
		ApiClient.fetchAddressList(this, new AddressListCallback(this));
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 从其他界面返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 能到这里设置为需要刷新
		LogUtils.debug("onActivityResult");
		needRefresh = true;
		// Reloads at once only for REQUEST_CODE_ADDRESS with non-null data. onResume runs after
		// this and reloads as well, because needRefresh is now true.
		if (requestCode == REQUEST_CODE_ADDRESS && data != null) {
			loadData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both add buttons open AddAddressActivity with request code 1.
		case R.id.btn_add_address:
		case R.id.btn_creat_address:
			// 跳转到添加地址界面
			startActivityForResult(new Intent(this, AddAddressActivity.class),
					REQUEST_CODE_ADDRESS);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows act only in settlement mode and only once the adapter exists.
		if (settlementMode && addressAdapter != null) {
			// 列表点击事件
			returnAddress(addressAdapter.getAddress(position));
		}

	}

	/**
	 * 给调用方返回收货地址数据
	 */
	private void returnAddress(Address address) {
		// The address travels as a Serializable under EXTRA_SELECTED_ADDRESS. The result code is
		// SettlementActivity.REQUEST_CODE_ADDRESS, not a standard result constant.
		Intent data = new Intent(this, SettlementActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(SettlementActivity.EXTRA_SELECTED_ADDRESS,
				address);
		data.putExtras(bundle);
		setResult(SettlementActivity.REQUEST_CODE_ADDRESS, data);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stays false until some result comes back through onActivityResult.
		if (needRefresh) {
			loadAddresses();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
