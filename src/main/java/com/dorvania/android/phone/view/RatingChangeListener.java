/*
 * Mirrors the rating bar into the evaluate view's score text, formatting the rating cut to a whole
 * number into the _score string, e.g. 3.5 shows as 3.
 */
package com.dorvania.android.phone.view;

import android.widget.RatingBar;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.StringHelper;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final EvaluateView view;

    RatingChangeListener(EvaluateView view) {
        this.view = view;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        view.scoreView.setText(StringHelper.getFormattedString(R.string._score, (int) rating));
    }
}
