/*
 * Dialog button handler that deletes one cart item: it puts the view's Integer tag into a
 * one-element JSONArray and passes that array to the cart fragment's deleteGoods, whichever button
 * was pressed.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.DialogInterface;
import android.view.View;

import org.json.JSONArray;

class TagClickListener2 implements DialogInterface.OnClickListener {

    final CartAdapter parent;

    final View view;

    TagClickListener2(CartAdapter parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JSONArray array = new JSONArray();
        array.put(((Integer) view.getTag()).intValue());
        parent.cartFragment.deleteGoods(array);
    }

}
