/*
 * Ties the clear icon and the soft keyboard to focus: gaining focus shows the keyboard and shows
 * the icon only when there is text, while losing focus hides both.
 */
package com.dorvania.android.phone.view;

import android.view.View;

class EditTextFocusListener implements View.OnFocusChangeListener {
    final DorvaNiaEditText editText;

    EditTextFocusListener(DorvaNiaEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The text is trimmed, so text of only spaces counts as empty and keeps the icon
            // hidden.
            String input = editText.getText().toString().trim();
            if (input.equals("")) {
                editText.hideClearIcon();
            } else {
                editText.showClearIcon();
            }
            editText.inputMethodManager.showSoftInput(v, 0);
        } else {
            editText.hideClearIcon();
            // Hiding the keyboard needs the window token of the view that lost focus.
            editText.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
