/*
 * Handles a click by first calling onPrimaryClick on the ActionBarMaterial's listener, if one is
 * set, and then finishing the activity; the Context must be a BaseActivity or the cast throws
 * ClassCastException.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.view.View;

import com.dorvania.android.phone.ui.BaseActivity;

class BackClickListener implements View.OnClickListener {

    final ActionBarMaterial material;
    final Context context;

    BackClickListener(ActionBarMaterial actionBar, Context context) {
        this.material = actionBar;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (material.actionBarClickListener != null) {
            material.actionBarClickListener.onPrimaryClick(v);
        }
        ((BaseActivity) context).finish();
    }
}
