/*
 * Shows a progress dialog whose message line appears only for non-empty text. onCreate makes the
 * window fill the screen and pushes its content down by a fixed fraction of the height below the
 * status bar. Both setMessage overloads write to messageView, which is assigned in onCreate, so
 * they must be called only after the dialog has been created.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvania.android.phone.R;

public class LoadingDialog extends BaseDialog {
    /**
     * 加载文字
     */
    private TextView messageView;

    /**
     * 提示
     */
    private String message;

    /**
     * 上下文
     */
    private Context context;

    /**
     * @param context 上下文
     * @param message 对话框提示
     */
    public LoadingDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        messageView = (TextView) findViewById(R.id.tv_dialog_message);
        // Null and "" both use GONE, so the empty line takes no space in the layout.
        if (message != null && !message.equals("")) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        Window win = getWindow();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // This gives the display height in pixels.
        win.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;
        //获取状态栏高度
        Rect frame = new Rect();
        win.getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height.
        int statusBarHeight = frame.top;//状态栏高度
        //除去状态栏的高度，屏幕高度
        int height = screenHeight - statusBarHeight;
        //比例尺寸
        int y = height * 382 / 1294;

        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // With TOP gravity, y is the offset from the top; for example, a 1920 screen with a 60
        // status bar gives height 1860 and y = 1860*382/1294 = 549.
        lp.y = y;
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // Outside taps do not close the loading dialog.
        setCanceledOnTouchOutside(false);
        win.setAttributes(lp);
    }

    /**
     * 设置加载提示
     *
     * @param message 提示内容
     */
    public void setMessage(String message) {
        // The stored text and the view are updated together, using the same empty-text rule as
        // onCreate.
        this.message = message;
        if (message != null && !message.equals("")) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置加载提示
     *
     * @param resId 资源
     */
    public void setMessage(int resId) {
        // The resource is resolved to text first, and then the same show-or-hide rule applies.
        this.message = context.getResources().getString(resId);
        if (message != null && !message.equals("")) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }
}
