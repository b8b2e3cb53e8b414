/*
 * Builds a text row with a check image for one time string. The image is selected when the string
 * equals the current selection. A fresh row is inflated on every call, and any recycled view is
 * ignored.
 */
package com.dorvania.android.phone.ui.comment.filter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;

public class TimeItemBinder implements ItemBinder<String> {

    String selected;

    @Override
    public View getView(Context context, View convertView, String item) {
        View view = View.inflate(context, R.layout.list_item_pay_time, null);
        TextView txtView = (TextView) view.findViewById(R.id.tv_item);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);

        // The row's tag holds its TextView, not the string item.
        view.setTag(txtView);

        txtView.setText(item);
        // String.equals compares text, so any equal string marks the row.
        imageView.setSelected(selected == null ? false : selected.equals(item));
        return view;
    }

    @Override
    public void setSelected(String t) {
        selected = t;
    }
}
