/*
 * Lists the user's delivery addresses and lets them be added, edited, multi-selected and deleted.
 * loadAddresses fetches the list through ApiClient and DeliveryAddressCallback. The add and edit
 * screens are started for a result with REQUEST_CODE_ADDRESS, and a returned Intent triggers a
 * reload. A long press starts selection mode, after which taps toggle addresses in
 * selectedAddresses. updateSelectionState swaps the action bar icon between add and cancel, and
 * back clears the selection before it closes the screen. deleteAddress sends selectedAddress's id
 * and passes the reply to DeliveryAddressDeleteCallback.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Address;
import com.dorvania.android.phone.ui.adapter.AddressAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.view.ActionBarMaterial;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public static String RESULT_DATA_KEY = "resultData";

    public static int REQUEST_CODE_ADDRESS = 1;

    ListView addressListView;
    AddressAdapter addressAdapter;
    ActionBarMaterial actionBar;
    private Button createAddressButton;
    LinearLayout emptyAddressLayout;
    ArrayList<Address> addressList;

    /**
     * True while at least one address in addressList has isSelect set; updateSelectionState keeps
     * it in step.
     */
    boolean hasSelection = false;

    // used for store current selected address
    Address selectedAddress;

    /**
     * While this list is non-empty, selection mode is on, and item taps toggle membership instead
     * of opening the editor.
     */
    List<Address> selectedAddresses = new ArrayList<Address>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_delivery_address;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(R.string.adress);
        actionBar.setRightMenuIcon(new int[]{R.drawable.ic_add_white_24dp});
        addressListView = (ListView) findViewById(R.id.lv_address);
        createAddressButton = (Button) findViewById(R.id.btn_creat_address);
        emptyAddressLayout = (LinearLayout) findView(R.id.li_no_address);
        adjustStatusBarHeight();
    }

    @Override
    protected void initListeners() {
        actionBar.setOnActionBarClickListener(new DeliveryAddressActionListener(this));
        addressAdapter = new AddressAdapter(this);
        addressListView.setAdapter(addressAdapter);
        addressListView.setOnItemClickListener(this);
        addressListView.setOnItemLongClickListener(this);
        createAddressButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        loadAddresses();
    }

    final void loadAddresses() {
        showLoadingDialog();
        ApiClient.fetchAddressList(this, new DeliveryAddressCallback(this));

    }

    final void deleteAddress() {
        // Does nothing when no address is held in selectedAddress; updateSelectionState clears
        // that field whenever no address is flagged.
        if (selectedAddress != null) {
            showLoadingDialog();
            ApiClient.deleteAddress(this, selectedAddress.address_id, new DeliveryAddressDeleteCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ADDRESS) {
            // Reloads only when the add or edit screen returned an Intent; a result with no data
            // keeps the current list.
            if (data != null) {
                loadAddresses();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both this button and the create button on the empty layout open AddAddressActivity
            // with no address extra.
            case R.id.btn_add_address:
                Intent addAddressIntent = new Intent(this, AddAddressActivity.class);
                startActivityForResult(addAddressIntent, REQUEST_CODE_ADDRESS);
                break;
            case R.id.btn_creat_address:
                Intent intent = new Intent(this, AddAddressActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADDRESS);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (selectedAddresses.size() > 0) {
            Address address = addressAdapter.getAddress(position);
            // The item's isSelect flag and its membership in selectedAddresses are toggled
            // together, so the adapter's rendering matches the selection list.
            address.isSelect = !address.isSelect;
            if (selectedAddresses.contains(address)) {
                selectedAddresses.remove(address);
            } else {
                selectedAddresses.add(address);
            }
            addressAdapter.notifyDataSetChanged();
            updateSelectionState();
        } else {
            // Outside selection mode, a tap opens AddAddressActivity with the tapped address as a
            // Serializable extra.
            Address address = addressAdapter.getAddress(position);
            Intent intent = new Intent(this, AddAddressActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(AddAddressActivity.EXTRA_ADDRESS_DATA, address);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_ADDRESS);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (addressAdapter != null) {
            // A long press only starts selection mode; while addresses are already selected it
            // changes nothing. The true returned below consumes the event in either case.
            if (selectedAddresses.size() <= 0) {
                Address address = addressAdapter.getAddress(position);
                address.isSelect = !address.isSelect;
                selectedAddresses.add(address);
                addressAdapter.notifyDataSetChanged();
                updateSelectionState();

            }

        }

        return true;
    }

    /**
     * Scans addressList rather than selectedAddresses, so any address flagged isSelect counts. If
     * one is found, the right icon becomes cancel; otherwise selectedAddress is cleared and the
     * add icon comes back.
     */
    final void updateSelectionState() {
        boolean isClick = false;
        for (int n = 0; n < addressList.size(); n++) {
            if (addressList.get(n).isSelect) {
                isClick = true;
            }
        }
        if (isClick) {
            hasSelection = true;
            actionBar.setRightMenuIcon(new int[]{R.drawable.ic_cancel_white});
        } else {
            selectedAddress = null;
            hasSelection = false;
            actionBar.setRightMenuIcon(new int[]{R.drawable.ic_add_white_24dp});
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode by clearing every flag and emptying the list; only a
        // back press with nothing selected finishes the activity.
        if (selectedAddresses.size() > 0) {
            for (Address address : selectedAddresses) {
                address.isSelect = false;
            }
            selectedAddresses.clear();
            addressAdapter.notifyDataSetChanged();
            updateSelectionState();
        } else {
            finish();
        }
    }
}
