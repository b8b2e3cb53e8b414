/*
 * Drop-down for choosing a price sort order: normal, ascending or descending. It shows three
 * buttons, and the chosen one is marked selected. A click updates the highlight through
 * setSortType and reports the button's tag, the matching SORT_ constant, to the SortListener. The
 * activity is dimmed to half alpha only in the three-argument showAsDropDown override, and
 * onDismiss restores full alpha.
 */
package com.dorvania.android.phone.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.BaseActivity;

public class PriceSortPopupWindow extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener {
    public static final int SORT_NORMAL = 0;
    public static final int SORT_UP = 1;
    public static final int SORT_DOWN = 2;

    private int sortType;
    private BaseActivity activity;
    private Button normalButton;
    private Button upButton;
    private Button downButton;

    private SortListener listener;

    public PriceSortPopupWindow(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    public void setOnSortListener(SortListener listener) {
        this.listener = listener;
    }

    /**
     * Needs the buttons created by initView; a value other than the three SORT_ constants still
     * sets sortType but leaves the highlights unchanged.
     */
    public void setSortType(int type) {
        this.sortType = type;
        switch (sortType) {
            case SORT_NORMAL:
                normalButton.setSelected(true);
                upButton.setSelected(false);
                downButton.setSelected(false);
                break;
            case SORT_UP:
                normalButton.setSelected(false);
                upButton.setSelected(true);
                downButton.setSelected(false);
                break;
            case SORT_DOWN:
                normalButton.setSelected(false);
                upButton.setSelected(false);
                downButton.setSelected(true);
                break;
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.window_price_sort, null);
        normalButton = (Button) view.findViewById(R.id.btn_normal);
        upButton = (Button) view.findViewById(R.id.btn_up);
        downButton = (Button) view.findViewById(R.id.btn_down);
        normalButton.setTag(SORT_NORMAL);
        upButton.setTag(SORT_UP);
        downButton.setTag(SORT_DOWN);
        // Starts on the normal button to match sortType's default of 0, SORT_NORMAL.
        normalButton.setSelected(true);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The empty BitmapDrawable draws nothing; it is set so the focusable window can close on
        // outside touch and the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOnDismissListener(this);

        downButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing at all, not even moving the highlight.
        if (listener != null) {
            if (v == normalButton) {
                setSortType(SORT_NORMAL);
            } else if (v == upButton) {
                setSortType(SORT_UP);
            } else {
                setSortType(SORT_DOWN);
            }
            // Any clicked view other than the normal and up buttons counts as down; e.g. tapping
            // up calls onSortChanged(1). The window is not dismissed here.
            listener.onSortChanged((Integer) v.getTag());
        }

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Dims the whole activity window to 50% while the drop-down is open; onDismiss sets alpha
        // back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);

    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    public interface SortListener {
        void onSortChanged(int type);
    }
}
