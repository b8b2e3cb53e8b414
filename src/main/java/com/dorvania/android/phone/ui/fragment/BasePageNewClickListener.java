/*
 * A click posts message 1 to the fragment's handler 300 ms later instead of acting at once; the
 * fab handlers here treat 1 as the search jump.
 */
package com.dorvania.android.phone.ui.fragment;

import android.view.View;

class BasePageNewClickListener implements View.OnClickListener {

    final BasePageFragment_New fragment;

    BasePageNewClickListener(BasePageFragment_New fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        ((BasePageFragment_New) fragment).handler.sendEmptyMessageDelayed(1, 300);
    }

}
