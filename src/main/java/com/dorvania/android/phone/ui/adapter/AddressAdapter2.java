/*
 * Backs a list of shipping addresses to choose from. setAddresses swaps in the list and refreshes,
 * and getCount reports zero until a list is set. getView fills a row from the Address at that
 * position, keeping the row's three text views in a holder stored as the view's tag. The default
 * address gets its text built by StringHelper, with a theme colour and a default label.
 */
package com.dorvania.android.phone.ui.adapter;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Address;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class AddressAdapter2 extends BaseAdapter {

    private BaseActivity activity;
    private ArrayList<Address> addresses;

    public AddressAdapter2(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list only show after another
     * notifyDataSetChanged.
     */
    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    /**
     * Throws if no list has been set or the position is out of range; ListView stays inside
     * getCount, so normal binding stays in range.
     */
    public Address getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddressViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are cached in a tagged holder; otherwise the cached holder is reused and
        // findViewById is skipped.
        if (convertView == null) {
            viewHolder = new AddressViewHolder();
            convertView = View.inflate(activity, R.layout.list_item_select_adress, null);
            viewHolder.consigneeName = (TextView) convertView.findViewById(R.id.tv_consignee_name);
            viewHolder.consigneePhone = (TextView) convertView.findViewById(R.id.tv_consignee_phone);
            viewHolder.addressInfo = (TextView) convertView.findViewById(R.id.tv_address_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        Address address = getAddress(position);
        viewHolder.consigneeName.setText(address.consignee);
        viewHolder.consigneePhone.setText(address.mobile);
        // The four parts are joined with no separator, and a null part becomes the text "null"
        // through string concatenation.
        String addressInfo = address.province + address.city + address.district + address.address;
        // Both branches set addressInfo, so a recycled row never keeps the styled text of a
        // default address it showed before.
        if (address.is_default) {
            String str = activity.getResources().getString(R.string.default_text);
            Spanned text = StringHelper.buildHtmlText(
                    activity.getResources().getColor(R.color.UJP_ThemeColor), str, addressInfo);
            viewHolder.addressInfo.setText(text);
        } else {
            viewHolder.addressInfo.setText(addressInfo);
        }

        return convertView;
    }

    private static class AddressViewHolder {
        TextView consigneeName;
        TextView consigneePhone;
        TextView addressInfo;
    }
}
