/*
 * On clear, it empties the edit text, hides its clear icon and sets its touchEnabled flag back to
 * false.
 */
package com.dorvania.android.phone.view;

class ClearTextCallbackImpl implements DorvaNiaEditText.ClearListener {
    final DorvaNiaEditText editText;

    ClearTextCallbackImpl(DorvaNiaEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClear() {
        editText.setText("");
        editText.hideClearIcon();
        editText.touchEnabled = false;
    }
}
