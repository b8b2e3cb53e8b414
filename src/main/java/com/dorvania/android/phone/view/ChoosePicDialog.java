/*
 * Offers camera or gallery, under a title that reports how many pictures may be uploaded. Both
 * options share the caller's single click listener, which has to tell them apart by view id. Only
 * cancel is handled here, and nothing here dismisses the dialog after an option is tapped. Window
 * size and gravity are left to the theme.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.StringHelper;

public class ChoosePicDialog extends BaseDialog {
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 拍照按钮
     */
    private FrameLayout photoLayout;
    /**
     * 图库按钮
     */
    private FrameLayout galleryLayout;
    /**
     * 取消按钮
     */
    private TextView cancelButton;
    /**
     * 可以上传的头像数量提示
     */
    private String picPrompt;
    /**
     * 点击事件
     */
    private View.OnClickListener clickListener;

    public ChoosePicDialog(Context context, String picPrompt, View.OnClickListener clickListener) {
        super(context);
        this.picPrompt = picPrompt;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_pic);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        photoLayout = (FrameLayout) findViewById(R.id.fl_dialog_photo);
        galleryLayout = (FrameLayout) findViewById(R.id.fl_dialog_gallery);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_cancel);

        // picPrompt is formatted into the can_upload_pic string through StringHelper.
        titleView.setText(StringHelper.getFormattedString(R.string.can_upload_pic, picPrompt));
        // The same listener receives taps from both the photo and gallery layouts.
        photoLayout.setOnClickListener(clickListener);
        galleryLayout.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(new ChoosePicCancelListener(this));
    }

}
