/*
 * Share sheet with four targets: WeChat, WeChat moments, Sina Weibo and copying the link. The
 * constructor hides the real icons and waits for layout. showEntryAnimation then slides look-alike
 * copies into place in a temporary overlay window, and Handler tasks swap the copies back for the
 * real icons. The first click on a target or on the background runs its share action and replays
 * the animation downward, which ends by dismissing the popup. showAtLocation dims the activity,
 * and onDismiss undoes it.
 */
package com.dorvania.android.phone.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.EventKeys;
import com.dorvania.android.phone.app.ShareManager;
import com.dorvania.android.phone.model.Share;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.ShareDialogHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener {
    private BaseActivity activity;
    private String shareContent;
    private String shareUrl;
    private String shareImage;
    private String shareTitle;
    /**
     * True while the sheet opens or is open and false once a click starts the exit; the animation
     * reads it to choose direction, and RestoreAndRemoveTask reads it to choose its final action.
     */
    boolean expanded;
    LinearLayout urlView;
    LinearLayout wxCircleView;
    LinearLayout sinaView;
    LinearLayout wxView;

    /**
     * Set by the first click and never cleared, so clicks during the exit animation are ignored.
     */
    private boolean clicked = false;

    public SharePopupWindow(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        initViews();
        // Paired with the call in onDismiss, so a sheet that is created and dismissed toggles the
        // helper's flag twice.
        ShareDialogHelper.toggleFlag();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.ui_share_popupwindow, null);
        wxCircleView = (LinearLayout) view.findViewById(R.id.ll_share_wx_circle);
        wxView = (LinearLayout) view.findViewById(R.id.ll_share_wx);
        sinaView = (LinearLayout) view.findViewById(R.id.ll_share_sina);
        urlView = (LinearLayout) view.findViewById(R.id.ll_share_url);
        View v = view.findViewById(R.id.rl_container_share);
        v.setOnClickListener(this);
        wxCircleView.setOnClickListener(this);
        wxView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
        urlView.setOnClickListener(this);

        expanded = true;
        updateVisibility();

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.Anim_Share_Pannel);
        setTouchable(true);
        setOnDismissListener(this);
    }

    private void updateVisibility() {
        if (!expanded) {
            showEntryAnimation();
        } else {
            // Hidden as INVISIBLE rather than GONE so the icons keep their laid-out positions for
            // the copies to target.
            wxCircleView.setVisibility(View.INVISIBLE);
            wxView.setVisibility(View.INVISIBLE);
            sinaView.setVisibility(View.INVISIBLE);
            urlView.setVisibility(View.INVISIBLE);
        }
        // Added in both branches; on the next global layout it removes itself and starts another
        // animation pass.
        wxCircleView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ShareLayoutListener(this));
    }

    public void showEntryAnimation() {
        // The overlay layout supplies a copy of each icon to animate while the real ones stay
        // hidden in the popup.
        View contentView = LayoutInflater.from(activity).inflate(R.layout
                .ui_share_popupwindow_anim, null);

        View[] holders = new View[]{
                contentView.findViewById(R.id.ll_share_wx),
                contentView.findViewById(R.id.ll_share_wx_circle),
                contentView.findViewById(R.id.ll_share_sina),
                contentView.findViewById(R.id.ll_share_url)
        };

        View[] views = new View[]{wxView, wxCircleView, sinaView, urlView};

        BaseActivity host = activity;
        WindowManager windowManager = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
        // A full-screen TYPE_TOAST window with FLAG_LAYOUT_NO_LIMITS and translucent RGBA_8888
        // pixels lets the copies move outside the popup's bounds.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.MATCH_PARENT,
                0, 0,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888);
        windowManager.addView(contentView, layoutParams);

        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int[] location = new int[2];
            // Each copy's x and its resting y come from the real icon's position in its window;
            // holders and views share the order wx, circle, sina, url, so index i pairs them.
            view.getLocationInWindow(location);
            TranslateAnimation translateAnimation = null;
            if (expanded) {
                translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, location[0],
                        Animation.ABSOLUTE, location[0],
                        Animation.RELATIVE_TO_PARENT, 1.0f,
                        Animation.ABSOLUTE, location[1]);
                // Entering: each copy rises from one parent height down to the icon's y, 50 ms
                // after the previous one, so the delays are 0, 50, 100 and 150 ms.
                translateAnimation.setStartOffset(i * 50l);
            } else {
                translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, location[0],
                        Animation.ABSOLUTE, location[0],
                        Animation.ABSOLUTE, location[1],
                        Animation.RELATIVE_TO_PARENT, 1.2f);
                // Leaving: each copy drops from the icon's y to 1.2 parent heights in reverse
                // order, so url starts at once and wx 150 ms later.
                translateAnimation.setStartOffset((views.length - 1 - i) * 50l);
            }
            translateAnimation.setDuration(500);
            // fillAfter holds each copy at its end point; the last copy finishes at 150 + 500 =
            // 650 ms, before the 700 ms cleanup.
            translateAnimation.setFillAfter(true);
            holders[i].startAnimation(translateAnimation);
        }

        Handler handler = new Handler();
        // At 50 ms the real icons are hidden, which matters on the exit pass, where they are still
        // visible when the copies appear.
        handler.postDelayed(new ShowIconsTask(this), 50l);
        // The overlay must be removed through the manager it was added to, so both travel with the
        // task.
        handler.postDelayed(new RestoreAndRemoveTask(this, windowManager, contentView), 700l);
    }

    public void setShareContent(String shareContent, String shareUrl, String shareImage) {
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
    }

    public void setShareContentWithTitle(String shareTitle, String shareContent, String shareUrl,
            String shareImage) {
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
        this.shareTitle = shareTitle;
    }

    public void setShareData(Share.ShareData data) {
        shareContent = data.content;
        shareUrl = data.share_url;
        shareImage = data.image;
        shareTitle = data.title;
    }


    @Override
    public void onClick(View v) {
        // Only the first click acts; a click on rl_container_share matches no case, so it shares
        // nothing but still closes the sheet.
        if (!clicked) {
            int id = v.getId();
            switch (id) {
                case R.id.ll_share_wx:
                    ShareManager.getInstance(activity).shareWeixin(SHARE_MEDIA.WEIXIN, shareTitle, shareContent, shareUrl, shareImage);
                    break;
                case R.id.ll_share_wx_circle:
                    ShareManager.getInstance(activity).shareWeixin(SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareContent, shareUrl, shareImage);
                    break;
                case R.id.ll_share_sina:
                    // Sina gets one text joining content and URL with a space; e.g. content "Sale"
                    // and URL "u" give "Sale u".
                    ShareManager.getInstance(activity).shareContent(SHARE_MEDIA.SINA,
                            shareContent + " " + shareUrl, shareImage);
                    break;
                case R.id.ll_share_url:
                    Map<String, String> shareMap = new HashMap<String, String>();
                    shareMap.put(EventKeys.shareChannelKey, EventKeys.shareCopy);
                    // Only the copy-link action logs an analytics event here, with the share
                    // channel set to the copy value.
                    MobclickAgent.onEvent(activity, EventKeys.actionShare, shareMap);
                    ClipboardManager clipboardManager = (ClipboardManager) activity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(shareUrl);
                    ToastUtil.show("已复制到剪切板");
                    break;
            }
            clicked = true;
            com.dorvania.android.phone.util.ShareDialogHelper.recordTime();
            expanded = false;
            // Clearing expanded first makes updateVisibility run the downward pass, whose cleanup
            // task dismisses the popup instead of restoring the icons.
            updateVisibility();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Runs however the popup closes, and restores the full alpha that showAtLocation lowered.
        ShareDialogHelper.toggleFlag();

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
