/*
 * Shows a title over a plain list of strings. An item tap goes straight to the caller's listener.
 * Nothing here dismisses the dialog on selection, so the listener decides whether to close it.
 * Unlike the other dialogs, an outside tap closes this one.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvania.android.phone.R;

public class ListDialog extends BaseDialog {
    /**
     * 列表项
     */
    private String[] items;
    /**
     * 列表
     */
    private ListView listView;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 标题
     */
    private String title;
    /**
     * 上下文
     */
    private Context context;

    AdapterView.OnItemClickListener itemClickListener;

    public ListDialog(Context context, String title, String[] items, AdapterView.OnItemClickListener
            itemClickListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        setCanceledOnTouchOutside(true);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        listView = (ListView) findViewById(R.id.lv_dialog);
        titleView.setText(title);
        // Each string is bound into tv_dialog_item of the dialog_list_item layout, so the
        // positions passed to the listener index into items.
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_list_item, R.id
                .tv_dialog_item, items));
        listView.setOnItemClickListener(itemClickListener);
    }

}
