/*
 * Form for creating or editing a delivery address: consignee name, phone, a zone chosen in a
 * picker dialog, a detail line and a default-address checkbox. loadData fills the form from an
 * Address extra when editing, then runs AddAddressRefresher on a new thread. loadRegions reads
 * region.json into flat lists and lookup maps for the picker. saveAddress validates the form, then
 * calls ApiClient.saveAddress for a new address or updateAddress for an existing one. The region
 * collections are shared across threads, so loadRegions, showRegionPicker and the clearing in
 * onDestroy all lock the activity and cannot interleave.
 */
package com.dorvania.android.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Address;
import com.dorvania.android.phone.model.ContactData;
import com.dorvania.android.phone.ui.adapter.ContactAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.PhoneUtils;
import com.dorvania.android.phone.util.SmoothCheckBox;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.SearchHintPopup;
import com.dorvania.android.phone.view.DorvaNiaEditText;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddAddressActivity extends BaseActivity implements
		View.OnClickListener {

	ActionBarMaterial actionBar;

	/**
	 * Intent extra key for a Serializable Address. When that extra is present, the form edits that
	 * address instead of creating a new one.
	 */
	public static String EXTRA_ADDRESS_DATA = "address_data";

	DorvaNiaEditText consigneeNameEdit;
	DorvaNiaEditText phoneEdit;

	/**
	 * 省市区选择的文本显示控件
	 */
	TextView zoneText;

	/**
	 * 详细地址输入框
	 */
	private DorvaNiaEditText addressInfoEdit;

	private Button saveButton;

	private boolean saving = false;

	/**
	 * 联系人自动补齐的ListView
	 */
	ListView suggestList;
	ContactAdapter suggestAdapter;

	/**
	 * null means a new address is being created. A non-null value makes saveAddress call
	 * updateAddress and makes loadRegions look up that address's codes.
	 */
	Address address = null;

	private boolean editMode = false;

	// -- location picker
	protected ArrayList<com.a.a.c.a_2> regions = new ArrayList<com.a.a.c.a_2>();
	/**
	 * Filled by loadRegions. cityMap maps a province's a value, as a string, to the cities whose b
	 * equals it, and districtMap does the same from cities to districts.
	 */
	protected ArrayList<com.a.a.c.a_2> provinces = new ArrayList<com.a.a.c.a_2>();
	protected ArrayList<com.a.a.c.a_2> cities = new ArrayList<com.a.a.c.a_2>();
	protected ArrayList<com.a.a.c.a_2> districts = new ArrayList<com.a.a.c.a_2>();

	protected Map<String, ArrayList<com.a.a.c.a_2>> cityMap = new HashMap<String, ArrayList<com.a.a.c.a_2>>();

	protected Map<String, ArrayList<com.a.a.c.a_2>> districtMap = new HashMap<String, ArrayList<com.a.a.c.a_2>>();

	/**
	 * Codes sent with a save, stored as the a values of the matching entries converted to strings.
	 * In edit mode, loadRegions sets them by matching the address's names, and updateAddress will
	 * not run while any of them is null.
	 */
	String provinceCode, cityCode, districtCode;

	private SearchHintPopup addressPicker;

	/**
	 * 默认地址的选择框
	 */
	SmoothCheckBox defaultCheckBox;

	private LinearLayout defaultContainer;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_add_address;
	}

	@Override
	protected void initViews() {
		consigneeNameEdit = (DorvaNiaEditText)findViewById(R.id.et_consignee_name);
		
		
		phoneEdit = (DorvaNiaEditText)findViewById(R.id.et_consignee_phone);
		zoneText = (TextView)findViewById(R.id.et_address_zone);
		addressInfoEdit = (DorvaNiaEditText)findViewById(R.id.et_address_info);
		saveButton = (Button)findViewById(R.id.btn_add_address);
		// The layout's save button stays hidden, and the action bar's save icon is used instead.
		saveButton.setVisibility(View.GONE);
		suggestList = (ListView)findViewById(R.id.list_auto_complete);
		actionBar = (ActionBarMaterial)findViewById(R.id.appbar);
		actionBar.setTitle(R.string.addadress);
		actionBar.setRightMenuIcon(new int[] {R.drawable.ic_save});

		defaultContainer = (LinearLayout) findViewById(R.id.ll_default);

		addressPicker = new SearchHintPopup(this, consigneeNameEdit, phoneEdit);
		addressPicker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		addressPicker.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		defaultCheckBox = (SmoothCheckBox)findViewById(R.id.scb_default);
		// Clicks on the form background reach onClick, which hides an open suggestion list first.
		findViewById(R.id.ll_container_add_address).setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		actionBar
				.setOnActionBarClickListener(new AddAddressActionBarListener(this));
		zoneText.setOnClickListener(this);

		consigneeNameEdit.setAfterTextChangedListener(new ConsigneeTextWatcher(this));

		defaultCheckBox.setOnCheckedChangeListener(new CheckBoxChangeListener(this));
		defaultContainer.setOnClickListener(new CheckBoxClickListener(this));
		// 手机号码输入监听
		phoneEdit.setAfterTextChangedListener(new MobileTextWatcher(this));
	}

	/**
	 * 显示联系人联想
	 * 
	 * @param isNameEdit ：是否为姓名之后的提示
	 * @param newContacts ：联系人列表
	 * @param editKey ：联想因子
	 */
	void showSuggestions(final boolean isNameEdit,
			final ArrayList<ContactData> newContacts, String editKey) {

		// suggestList may point to either the name list or the phone list. The current one is
		// hidden before switching, so only one list is ever visible.
		suggestList.setVisibility(View.GONE);

		if(isNameEdit){
			suggestList = (ListView)findViewById(R.id.list_auto_complete);
		} else {
			suggestList = (ListView)findViewById(R.id.list_auto_complete_phone);
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) suggestList.getLayoutParams();
		// More than 3 contacts caps the list at 150dp so that it scrolls: 5 contacts get a 150dp
		// list. With 3 or fewer, the list wraps its content.
		if(newContacts.size() > 3){
			params.height = DensityUtil.dp2px(this, 150.0F);
		} else {
			params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		}

		suggestList.setLayoutParams(params);

		// A new adapter is created for every call, which replaces the previous contacts
		// completely.
		suggestAdapter = new ContactAdapter(this);
  
		suggestList.setAdapter(suggestAdapter);
		suggestAdapter.setData(newContacts, editKey);
		
		suggestList.setVisibility(View.VISIBLE);

		suggestList.setOnItemClickListener(new ContactItemClickListener(this));

	}

	@Override
	public void onClick(View v) {
		// Any click first closes the suggestion list.
		if (suggestList.getVisibility() == View.VISIBLE) {
			suggestList.setVisibility(View.GONE);
		}

		switch (v.getId()) {
		case R.id.et_address_zone:
			// 显示省市区选择对话框
			showRegionPicker();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadData() {
		super.loadData();
		// The address extra is read here rather than in readIntentArgs, so the form is filled
		// before the region thread starts matching codes.
		address = (Address) getIntent()
				.getSerializableExtra(EXTRA_ADDRESS_DATA);
		if (address != null) {
			fillForm();
		}
		new Thread(new AddAddressRefresher(this)).start();
	}

	/**
	 * 编辑地址时
	 */
	private void fillForm() {
		consigneeNameEdit.setText(address.consignee);
		phoneEdit.setText(address.mobile);
		// Shows the province, city and district joined by single spaces.
		zoneText.setText(address.province + " " + address.city + " "
				+ address.district);
		addressInfoEdit.setText(address.address);
		if (address != null) {
			actionBar.setTitle(R.string.change_address);
		}
		defaultCheckBox.setChecked(address.is_default);
	}

	/**
	 * 保存地址
	 */
	final synchronized void saveAddress() {
		if (!validateForm()) {
			return;
		}
		// Blocks further action bar clicks while the request runs. The branch for missing codes
		// turns them back on before it returns.
		actionBar.setClickable(false);
		String addressInfo = addressInfoEdit.getText().toString() ;
		String consigneeName = consigneeNameEdit.getText().toString();
		if (address == null) {
			showLoadingDialog();
			ApiClient.saveAddress(this, consigneeName, phoneEdit
					.getText().toString(), provinceCode, cityCode,
					districtCode, addressInfo, defaultCheckBox.isChecked(),
					new AddAddressSubmitCallback(this));
		} else {
			// Only edit mode checks the codes here. If loadRegions found no region whose name
			// matches the address, the code stays null and the data_parser toast is shown instead
			// of sending.
			if (provinceCode == null || districtCode == null
					|| cityCode == null) {
				ToastUtil.show(R.string.data_parser);
				actionBar.setClickable(true);
				return;
			}
			showLoadingDialog();
			ApiClient.updateAddress(this, consigneeName, phoneEdit
					.getText().toString(), provinceCode, cityCode,
					districtCode, addressInfo, defaultCheckBox.isChecked(), address.address_id,
					new EditAddressCallback(this));
		}
	}

	/**
	 * 表单验证
	 */
	private boolean validateForm() {
		// Checks run in form order and stop at the first failure, so the user sees one toast at a
		// time.
		if (TextUtils.isEmpty(consigneeNameEdit.getText().toString())) {
			ToastUtil.show(R.string.consignee_name_not_empty);
			return false;
		}
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			ToastUtil.show(R.string.phone_not_empty);
			return false;
		}
		if (!PhoneUtils.isPhoneNumber(phoneEdit.getText().toString())) {
			ToastUtil.show(R.string.phone_verify);
			return false;
		}
		if (TextUtils.isEmpty(zoneText.getText().toString())) {
			ToastUtil.show(R.string.address_zone_not_empty);
			return false;
		}
		if (TextUtils.isEmpty(addressInfoEdit.getText().toString())) {
			ToastUtil.show(R.string.address_not_empty);
			return false;
		}

		return true;
	}

	/**
	 * 显示地区选择对话框
	 */
	private synchronized void showRegionPicker() {
		// The keyboard is hidden before the dialog opens so that it does not cover the picker.
		hideKeyboard();
		// Hands the shared lists and maps, as they stand at this moment, to the dialog, with
		// RegionSelectListener as its listener.
		com.a.a.a.b_2 dialog = new com.a.a.a.b_2(this, provinces,
				cities, districts, cityMap, districtMap,
				new RegionSelectListener(this));
		dialog.show();
	}

	/**
	 * 隐藏输入法
	 */
	private void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 加载省市区数据
	 */
	final synchronized void loadRegions() {
		try {
			// Reads the whole asset into a buffer sized by available(), decodes it as UTF-8 and
			// parses it into the flat regions list.
			InputStream jsonFile = this.getAssets().open("region.json");
			byte[] jsonData = new byte[jsonFile.available()];
			jsonFile.read(jsonData);
			String file = new String(jsonData, ("utf-8"));
			com.a.a.d.a_2 f = new com.a.a.d.a_2(file);
			jsonFile.close();

			regions = f.a();

			// A null or empty result shows a toast and leaves every list as it was.
			if (regions == null || regions.size() == 0) {
				ToastUtil.show("数据解析失败");
				return;
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}

		// onDestroy sets the collections to null, so all five are created again when provinces is
		// null.
		if (provinces == null) {
			provinces = new ArrayList<com.a.a.c.a_2>();
			cities = new ArrayList<com.a.a.c.a_2>();
			districts = new ArrayList<com.a.a.c.a_2>();
			cityMap = new HashMap<String, ArrayList<com.a.a.c.a_2>>();
			districtMap = new HashMap<String, ArrayList<com.a.a.c.a_2>>();
		}

		// Sorts each entry by its d value: 1 goes to provinces, 2 to cities and 3 to districts. In
		// edit mode, an entry whose c equals the address's name sets the matching code. For
		// example, an entry with d 2, a 101 and c equal to address.city sets cityCode to "101".
		for (int i = 0; i < regions.size(); i++) {
			com.a.a.c.a_2 data = regions.get(i);
			if (data.d == 1) {
				if (address != null && data.c.equals(address.province)) {
					provinceCode = data.a + "";
				}
				provinces.add(data);
			}

			if (data.d == 2) {
				cities.add(data);
				if (address != null && data.c.equals(address.city)) {
					cityCode = data.a + "";
				}
			}

			if (data.d == 3) {
				districts.add(data);
				if (address != null && data.c.equals(address.district)) {
					districtCode = data.a + "";
				}
			}
		}

		// 数据补充
		for (int i = 0; i < provinces.size(); i++) {
			// Groups cities under each province by comparing every city's b with the province's a.
			// A province with no matching city gets an empty list, so the map has an entry for
			// every province.
			com.a.a.c.a_2 pro = provinces.get(i);
			ArrayList<com.a.a.c.a_2> procities = new ArrayList<com.a.a.c.a_2>();
			for (int j = 0; j < cities.size(); j++) {
				if (pro.a == cities.get(j).b) {
					procities.add(cities.get(j));
				}
			}
			cityMap.put(pro.a + "", procities);
		}

		// Same grouping for districts under each city, keyed by the city's a as a string.
		for (int i = 0; i < cities.size(); i++) {
			com.a.a.c.a_2 cit = cities.get(i);
			ArrayList<com.a.a.c.a_2> citdistricts = new ArrayList<com.a.a.c.a_2>();
			for (int j = 0; j < districts.size(); j++) {
				if (cit.a == districts.get(j).b) {
					citdistricts.add(districts.get(j));
				}
			}
			districtMap.put(cit.a + "", citdistricts);
		}
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears the shared collections under the same lock that loadRegions and showRegionPicker
		// use, so none of them sees the collections partly cleared.
		synchronized (this) {
			regions = null;
			provinces = null;
			cities = null;
			districts = null;
			cityMap = null;
			districtMap = null;
		}
	}

	/**
	 * 退出前
	 */
	@Override
	public void onBackPressed() {
		// A first back press only closes open suggestions. The next one returns
		// DeliveryAddressActivity.REQUEST_CODE_ADDRESS as the result code with an empty intent.
		if (suggestList.getVisibility() == View.VISIBLE) {
			suggestList.setVisibility(View.GONE);
		} else {
			Intent intent = new Intent(this, DeliveryAddressActivity.class);
			setResult(DeliveryAddressActivity.REQUEST_CODE_ADDRESS, intent);
			finish();
			super.onBackPressed();
		}
	}
}
