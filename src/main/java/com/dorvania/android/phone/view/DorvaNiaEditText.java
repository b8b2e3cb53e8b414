/*
 * EditText that shows a clear icon in the right drawable slot while it holds non-blank text.
 * onFinishInflate saves the left and bottom drawables set in XML, loads the icon and registers a
 * text watcher and a focus listener. showClearIcon and hideClearIcon rebuild the drawables from
 * the saved ones and install or remove the clear callback. onTouchEvent sends touches in the right
 * edge zone to that callback. Each edit is also passed on to an optional after-text-changed
 * listener.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorvania.android.phone.R;

public class DorvaNiaEditText extends EditText {
    private Drawable leftDrawable;
    private Drawable bottomDrawable;
    private BitmapDrawable clearIcon;
    private ClearListener clearListener;
    private AfterTextChangedListener afterTextChangedListener;
    private Context context;
    InputMethodManager inputMethodManager;
    /**
     * When false, onTouchEvent takes the clear-icon path even with no right drawable; that path
     * sets it back to true on ACTION_DOWN or ACTION_UP.
     */
    boolean touchEnabled = true;

    public DorvaNiaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addTextChangedListener(new EditTextWatcher(this));
        // Slot 0 is left and slot 3 is bottom; they are kept so that show and hide swap only the
        // right slot, and both always pass null for the top.
        leftDrawable = getCompoundDrawables()[0];
        bottomDrawable = getCompoundDrawables()[3];
        // The cast throws ClassCastException if this resource is not a bitmap.
        clearIcon = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_edittext_clear);
        // setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing for a drawable
        // without bounds, so the icon's minimum size is set here.
        clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(), clearIcon.getMinimumHeight());
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        setOnFocusChangeListener(new EditTextFocusListener(this));
    }

    public void showClearIcon() {
        setCompoundDrawables(leftDrawable, null, clearIcon, bottomDrawable);
        setListener(new ClearTextCallbackImpl(this));
    }

    public void hideClearIcon() {
        setCompoundDrawables(leftDrawable, null, null, bottomDrawable);
        setListener(null);
    }

    /**
     * Overload for String arguments that puts the cursor after the new text; setting "abc" leaves
     * the selection at 3.
     */
    public void setText(String s) {
        super.setText(s);
        Editable etext = getText();
        if (etext != null && etext instanceof Spannable) {
            Selection.setSelection(etext, etext.length());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null || !touchEnabled) {
            float eventX = event.getX();
            // touches within the rightmost 80 pixels hit the clear icon
            float drawX = getWidth() - 80;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchEnabled = true;
                    // Both bounds are strict: on a 600-pixel-wide view, x above 520 and below 600
                    // hits the icon. The callback fires on ACTION_DOWN, not on release.
                    if (eventX > drawX && eventX < getWidth()) {
                        if (clearListener != null) {
                            clearListener.onClear();
                        }
                    } else {
                        return super.onTouchEvent(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touchEnabled = true;
                    if (eventX > drawX && eventX < getWidth()) {
                        // consumed by the clear icon
                    } else {
                        return super.onTouchEvent(event);
                    }
                    break;
            }
            // With an icon shown, ACTION_MOVE and any other action also end here and never reach
            // EditText.
            return true;
        }
        return super.onTouchEvent(event);
    }


    public void setListener(ClearListener listener) {
        this.clearListener = listener;
    }

    public void setAfterTextChangedListener(AfterTextChangedListener afterTextChangedListener) {
        this.afterTextChangedListener = afterTextChangedListener;
    }

    public interface ClearListener {
        public void onClear();
    }

    public interface AfterTextChangedListener {
        public void onAfterTextChanged(Editable s);
    }

    class EditTextWatcher implements TextWatcher {
        private DorvaNiaEditText editText;
        public EditTextWatcher(DorvaNiaEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Text that trims to empty counts as blank, so a field holding only spaces hides the
            // icon.
            if (editText.getText().toString().trim().equals(""))
                editText.hideClearIcon();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (editText.getText().toString().trim().equals("")) {
                editText.hideClearIcon();
            } else {
                // hasFocus() is called on the enclosing view, which is the same view that
                // onFinishInflate passed in, so the icon appears only while the field is focused.
                if (hasFocus()) {
                    editText.showClearIcon();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText.getText().toString().trim().equals(""))
                editText.hideClearIcon();
            if (afterTextChangedListener != null)
                afterTextChangedListener.onAfterTextChanged(s);
        }
    }
}
