/*
 * Shows contact suggestions in a dropdown backed by a ContactAdapter. When a row is tapped,
 * ContactItemClickListener writes the name and number into the two fields given to the constructor
 * and dismisses. adapter, nameInput and phoneInput are package-visible for that listener. Callers
 * push new matches through updateHints.
 */
package com.dorvania.android.phone.view;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.ContactData;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.adapter.ContactAdapter;

import java.util.ArrayList;

public class SearchHintPopup extends PopupWindow {
    /**
     * 提示列表
     */
    private ListView hintList;
    /**
     * Activity
     */
    private BaseActivity activity;
    /**
     * 适配器
     */
    ContactAdapter adapter;
    /**
     * 姓名输入框
     */
    EditText nameInput;
    /**
     * 手机号输入框
     */
    EditText phoneInput;

    public SearchHintPopup(BaseActivity activity, EditText nameText,
                           EditText phoneText) {
        super(activity);
        this.activity = activity;
        this.nameInput = nameText;
        this.phoneInput = phoneText;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(activity).inflate(
                R.layout.ui_searchhint_popupwindow, null);
        hintList = (ListView) v.findViewById(R.id.lv_search_hint);
        adapter = new ContactAdapter(activity);
        hintList.setAdapter(adapter);
        setContentView(v);
        // A fully transparent ColorDrawable gives the popup a background for outside-touch
        // handling without drawing anything.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        hintList.setFocusable(true);
        hintList.setFocusableInTouchMode(true);
        // INPUT_METHOD_NEEDED lets the popup work together with the soft keyboard while the user
        // keeps typing in the fields.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        hintList.setOnItemClickListener(new ContactItemClickListener(this));
    }

    /**
     * 根据输入框更新下拉列表
     *
     * @param dataList 数据
     * @param keyword  关键字
     */
    public void updateHints(ArrayList<ContactData> dataList, String keyword) {
        // The keyword goes to the adapter along with the list.
        adapter.setData(dataList, keyword);
    }

}
