/*
 * Inflates activity_remaining_sum and declares click and item-click handlers, but every hook and
 * handler is empty, so the screen shows only its layout.
 */
package com.dorvania.android.phone.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dorvania.android.phone.R;

public class SurplusActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String CALCULATE_FACTOR = "calculateFactor";

    @Override
    protected void readIntentArgs() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_remaining_sum;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onClick(View view) {

    }

}
