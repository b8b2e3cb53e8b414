/*
 * Feeds shipping addresses into an AdapterView, one row per Address, and reuses row views through
 * a tagged view holder. setAddresses swaps the whole list and redraws it. Each row shows the
 * selected address through the group layout's selected state and marks the default address with a
 * coloured label.
 */
package com.dorvania.android.phone.ui.adapter;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Address;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {

    /**
     * Serves as the inflation context and as the source of the theme colour and the default label
     * string.
     */
    private BaseActivity activity;

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    public AddressAdapter(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * Held by reference, not copied; while it is null, getCount reports zero, so no row is asked
     * for.
     */
    private ArrayList<Address> addresses;

    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    public Address getAddress(int position) {
        // Throws if no list is set or the position is out of range; the view only asks for
        // positions below getCount.
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        // A new row inflates once and looks up its four views; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = View.inflate(activity, R.layout.list_item_adress, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_consignee_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_consignee_phone);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address_info);
            holder.groupLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        Address address = getAddress(position);

        // Set both ways because a recycled row may still carry the previous row's selected state.
        if (address.isSelect) {
            holder.groupLayout.setSelected(true);
        } else {
            holder.groupLayout.setSelected(false);
        }
        holder.nameText.setText(address.consignee);
        holder.phoneText.setText(address.mobile);
        // The parts are joined with no separator, so province, city, district and street run
        // together as one string.
        String addressString = address.province + address.city + address.district + address.address;
        if (address.is_default) {
            // For the default address, StringHelper.buildHtmlText combines the theme colour, the
            // default label and the address into styled text.
            Spanned text = StringHelper.buildHtmlText(activity.getResources().getColor(R.color.UJP_ThemeColor),
                    activity.getResources().getString(R.string.default_text), addressString);
            holder.addressText.setText(text);
        } else {
            holder.addressText.setText(addressString);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that getView skips findViewById on recycled rows.
     */
    private static class AddressViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView addressText;
        RelativeLayout groupLayout;
    }

}
