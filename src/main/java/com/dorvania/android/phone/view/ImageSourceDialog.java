/*
 * Asks whether an image should come from the camera or the gallery. onCreate gives each of the
 * three buttons its own handler class, and each handler dismisses the dialog. The photograph
 * handler reports 1 and the select-photo handler reports 2 through the package-visible listener,
 * while cancel reports nothing. The window is then sized to full width, centred, and kept open on
 * outside taps.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvania.android.phone.R;

public class ImageSourceDialog extends BaseDialog {
    /**
     * 拍照按钮
     */
    private TextView photographButton;
    /**
     * 取消按钮
     */
    private TextView cancelButton;
    /**
     * 图库按钮
     */
    private TextView selectPhotoButton;
    /**
     * 上下文
     */
    private Context context;

    /**
     * The listener may be null; every handler checks it before use.
     */
    OnImageSourceSelectedListener listener;

    public ImageSourceDialog(Context context, OnImageSourceSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_img);
        photographButton = (TextView) findViewById(R.id.btn_photograph);
        cancelButton = (TextView) findViewById(R.id.btn_cancle);
        selectPhotoButton = (TextView) findViewById(R.id.btn_select_photo);
        photographButton.setOnClickListener(new PhotographClickListener(this));
        selectPhotoButton.setOnClickListener(new SelectPhotoClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        Window win = getWindow();
        // Zeroing the decor padding lets the full-width window span the screen edge to edge.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        // Outside taps are ignored, so a button or cancelling is needed to close the dialog.
        setCanceledOnTouchOutside(false);
        win.setAttributes(lp);
    }

    public interface OnImageSourceSelectedListener {
        /**
         * 当数据源被选中时
         *
         * @param source 1．拍照 2.图库
         */
        void onSourceSelected(int source);
    }
}
