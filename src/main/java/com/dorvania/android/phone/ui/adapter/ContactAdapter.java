/*
 * Feeds a list of contacts to an AdapterView and shows each as its name and number on one line.
 * setData swaps in a new list and asks for a redraw. getView inflates a row only when no recycled
 * view is given and keeps the row's TextView in a holder stored as the view's tag.
 */
package com.dorvania.android.phone.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.ContactData;
import com.dorvania.android.phone.ui.BaseActivity;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {
    private ArrayList<ContactData> contacts;
    private String keyword;
    private BaseActivity activity;

    public ContactAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list, as before the first setData call, counts as empty.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    public ContactData getContact(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ContactHintViewHolder holder;

        // A new row gets a holder stored as its tag; a recycled row reuses its holder, so
        // findViewById runs once per row view.
        if (convertView == null) {
            holder = new ContactHintViewHolder();
            convertView = View.inflate(activity, R.layout.list_item_contact_hint, null);
            holder.hintText = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ContactHintViewHolder) convertView.getTag();
        }


        ContactData contact = getContact(pos);
        // Name and number are joined with one space, for example "Ann 5551234".
        holder.hintText.setText(contact.getContactName() + " " + contact.getNumber());

        return convertView;
    }

    /**
     * The list is kept by reference, not copied. notifyDataSetChanged makes the view ask getCount
     * and getView again.
     */
    public void setData(ArrayList<ContactData> contacts, String keyword) {
        this.contacts = contacts;
        this.keyword = keyword;

        notifyDataSetChanged();
    }


    private static class ContactHintViewHolder {
        LinearLayout container;
        TextView subText;
        TextView hintText;
    }
}
