/*
 * Builds the app's action bar from an AppBarLayout that holds a Toolbar. When inflation finishes,
 * it makes the toolbar the host activity's support action bar and adds either a menu-style or a
 * back-style custom layout to it. Callers then set the title, an optional search field, up to four
 * right-hand icons or a right text, and the listeners. While attached, the view listens to its own
 * offset changes. When the bar reaches fully expanded or fully collapsed, it swaps the icon set,
 * the icon padding and the navigation icon, and tells the title listener. Clicks on the right-hand
 * views go through onClick to the action-bar click listener.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.ScreenUtil;

public class ActionBarMaterial extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener{
    private TextView titleText;
    Toolbar toolbar;
    private DorvaNiaEditText searchEditText;
    /**
     * Read once in setupToolbar, during inflation, to pick the custom layout, so a later
     * setIsNaviActionBar call does not change which layout was added. After that it only decides
     * whether setNavigationIcon may replace the toolbar icon.
     */
    private boolean naviActionBar = false;
    private boolean unusedFlag = false;
    private OnOffsetChangeListener offsetChangeListener;
    private OnTitleChangeListener titleChangeListener;
    OnActionBarClickListener actionBarClickListener;
    /**
     * Icons for the expanded state, applied again by onOffsetChanged whenever the bar returns to
     * offset 0. Both setters trim it to at most four ids.
     */
    private int[] rightMenuIcons;
    /**
     * Icons applied when the bar collapses, trimmed to the first four ids in the same way as
     * rightMenuIcons.
     */
    private int[] rightMenuIconsCollapsing;
    private TextView rightFirstText;
    /**
     * Starts true, so the first callback with offset 0 applies the expanded icons and fires
     * onTitleExpanded once.
     */
    private boolean collapsed = true;
    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here. Both sizes default to 24 dp converted to pixels and feed the padding sums in
     * setRightMenuIconImages.
     */
    private int collapsedIconSize = DensityUtil.dp2px(getContext(), 24f);
    private int expandedIconSize = DensityUtil.dp2px(getContext(), 24f);
    /**
     * Slot order for the right icons: index i of any icon array goes to the view whose id sits at
     * index i here, which is why icon arrays are capped at four.
     */
    private int[] rightIconIds = new int[]{R.id.iv_actionbar_first_right, R.id.iv_actionbar_second_right, R.id.iv_actionbar_third_right, R.id.iv_actionbar_fourth_right};

    public ActionBarMaterial(Context context) {
        super(context);
    }

    public ActionBarMaterial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and removing on detach limits offset callbacks to the time the
        // view is in a window.
        addOnOffsetChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeOnOffsetChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the toolbar lookup has to wait until here.
        setupToolbar(getContext());
    }

    private void setupToolbar(Context context) {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((BaseActivity)context).setSupportActionBar(toolbar);
        if (naviActionBar) {
            View contentView = View.inflate(context, R.layout.action_bar_custom, null);
            // Setting any click listener makes the inflated content clickable, so taps on it are
            // consumed there and do nothing.
            contentView.setOnClickListener(new NoOpClickListener());
            toolbar.addView(contentView);
            ActionBar actionBar = ((BaseActivity)context).getSupportActionBar();
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);

        } else {

            View contentView = View.inflate(context, R.layout.action_bar_custom_back, null);
            toolbar.addView(contentView);
            // An icon already set on the toolbar is kept; the white back icon is only a fallback.
            if (toolbar.getNavigationIcon() == null) {
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
            }
            toolbar.setNavigationOnClickListener(new BackClickListener(this, context));

        }

        // rightFirstText is non-null only from here on, and setRightText and setRightTextVisible
        // rely on it.
        rightFirstText = (TextView) findViewById(R.id.tv_right_first);
        rightFirstText.setOnClickListener(this);

    }

    public void showSearch() {
        searchEditText = (DorvaNiaEditText) findViewById(R.id.uet_action_bar_search);
        searchEditText.setVisibility(VISIBLE);
        // titleText is looked up lazily here and in both setTitle overloads, so whichever of them
        // runs first caches it.
        if (titleText == null) {
            titleText = (TextView) findViewById(R.id.tv_app_title);
        }
        titleText.setVisibility(GONE);
    }

    public void hideSearch() {
        // Either view may still be null if showSearch or setTitle was never called; the matching
        // step is then skipped.
        if (searchEditText != null) {
            searchEditText.setVisibility(GONE);
        }

        if (titleText != null) {
            titleText.setVisibility(VISIBLE);
        }
    }

    public DorvaNiaEditText getSearchEditText() {
        if (searchEditText == null) {
            searchEditText = (DorvaNiaEditText) findViewById(R.id.uet_action_bar_search);
        }

        return searchEditText;
    }

    public void clearNavigationIcon() {
        toolbar.setNavigationIcon(null);
    }

    public void setTitle(String title) {
        if (titleText == null) {
            titleText = (TextView) findViewById(R.id.tv_app_title);
        }
        titleText.setText(title);
    }

    public void setTitle(int titleId) {
        if (titleText == null) {
            titleText = (TextView) findViewById(R.id.tv_app_title);
        }
        titleText.setText(getResources().getString(titleId));
    }

    public void setIsNaviActionBar(boolean naviActionBar) {
        this.naviActionBar = naviActionBar;
    }

    public void postNaviState(boolean naviActionBar, int navigationIcon) {
        this.naviActionBar = naviActionBar;

        // Before inflation there is no toolbar, so only the flag is stored and no runnable is
        // posted.
        if (toolbar != null) {
            toolbar.post(new ToolbarIconRunnable(this, navigationIcon));
        }
    }

    /**
     * 设置ActionBar右侧按钮的图标
     */
    public void setRightMenuIcon(final int[] drawableIds) {
        this.rightMenuIcons = drawableIds;
        // A null or empty array still replaces the stored icons but leaves the image views
        // untouched. With six ids, only the first four are kept, one per slot in rightIconIds.
        if (drawableIds != null && drawableIds.length > 0) {
            if (drawableIds.length > 4) {
                rightMenuIcons = new int[]{drawableIds[0], drawableIds[1], drawableIds[2], drawableIds[3]};
            }
            for (int i=0; i<rightMenuIcons.length; ++i ) {
                ImageView imageView = (ImageView) findViewById(rightIconIds[i]);
                if (imageView != null) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(rightMenuIcons[i]);
                    imageView.setOnClickListener(this);
                }
            }
        }

    }

    public void setRightMenuIconCollapsing(final int[] drawableIds) {
        this.rightMenuIconsCollapsing = drawableIds;
        if (drawableIds != null && drawableIds.length > 0) {
            if (drawableIds.length > 4) {
                rightMenuIconsCollapsing = new int[]{drawableIds[0], drawableIds[1], drawableIds[2], drawableIds[3]};
            }
        }
    }

    /**
     * 设置ActionBar右侧按钮的图标
     * @param drawableIds 显示的图标
     * @param paddingImage 显示图标的尺寸，用于计算Padding
     */
    public void setRightMenuIconPadded(final int[] drawableIds, int paddingImage) {
        this.rightMenuIcons = drawableIds;
        if (drawableIds != null && drawableIds.length > 0) {
            // The size is kept so that later expanded-state redraws in setRightMenuIconImages use
            // the same padding.
            expandedIconSize = paddingImage;

            if (drawableIds.length > 4) {
                rightMenuIcons = new int[]{drawableIds[0], drawableIds[1], drawableIds[2], drawableIds[3]};
            }
            for (int i=0; i<rightMenuIcons.length; ++i ) {
                ImageView imageView = (ImageView) findViewById(rightIconIds[i]);

                if (paddingImage > 0 && imageView != null) {
                    // Centers the icon in the imagebutton_48 box. If that dimension is 144 px and
                    // paddingImage is 72, each side gets (144 - 72) / 2 = 36 px; integer division
                    // drops any odd pixel.
                    int padddingValue = (getResources().getDimensionPixelOffset(R.dimen.imagebutton_48) - paddingImage) / 2;
                    imageView.setPadding(padddingValue, padddingValue, padddingValue, padddingValue);
                }

                if (imageView != null) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(rightMenuIcons[i]);
                    imageView.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * 设置Toolbar的背景
     */
    public void setToolbarColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(color);
        }
    }

    @Override
    public void onClick(View v) {

        // Without a listener every click is ignored. The right text is reported as a first-right
        // click, so the listener can tell it from the first icon only by v.getId().
        if (actionBarClickListener != null) {
            switch (v.getId()) {

                case R.id.iv_actionbar_first_right: {
                    actionBarClickListener.onFirstRightClick(v);
                    break;
                }

                case R.id.iv_actionbar_second_right: {
                    actionBarClickListener.onSecondRightClick(v);
                    break;
                }

                case R.id.iv_actionbar_third_right: {
                    actionBarClickListener.onThirdRightClick(v);
                    break;
                }

                case R.id.iv_actionbar_fourth_right: {
                    actionBarClickListener.onFourthRightClick(v);
                    break;
                }

                case R.id.tv_right_first:
                    actionBarClickListener.onFirstRightClick(v);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ActionBar偏移量变化的回调
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (offsetChangeListener != null) {

            offsetChangeListener.onOffsetChanged(appBarLayout, verticalOffset);

        }

        // Only the two end states change anything: offset 0 means fully expanded, and a bottom
        // edge equal to the toolbar height means fully collapsed. Offsets in between keep the
        // current icons, and the collapsed flag makes each switch run once per transition.
        if (verticalOffset == 0) {

            if (collapsed == true) {

                // collapsed is still true at this call, so setRightMenuIconImages pads the icons
                // with expandedIconSize before the flag is flipped below.
                setRightMenuIconImages(rightMenuIcons);
                setNavigationIcon(R.drawable.icon_return_back_bbg);
                if (titleChangeListener != null) {
                    titleChangeListener.onTitleExpanded();
                }
                collapsed = false;

            }

        } else if (collapsed == false
                && isCollapsedOffset(appBarLayout.getBottom())) {

            // collapsed is still false at this call, so the collapsing icons are padded with
            // collapsedIconSize.
            setRightMenuIconImages(rightMenuIconsCollapsing);
            setNavigationIcon(R.drawable.ic_back_white);

            if (titleChangeListener != null) {

                titleChangeListener.onTitleCollapsed();

            }

            collapsed = true;

        }
    }

    /**
     * 设置ActionBar右侧Menu图标
     * @param drawableIds 图标资源ID
     */
    public void setRightMenuIconImages(int[] drawableIds) {

        // Each index maps to the slot at the same index in rightIconIds, so the array may hold at
        // most four entries. A zero entry leaves that slot's image, padding and visibility as they
        // were.
        if (drawableIds != null && drawableIds.length > 0) {
            int padddingValue;

            for (int i=0; i<drawableIds.length; ++i) {

                if (drawableIds[i] != 0) {
                    ImageView imageView = (ImageView) findViewById(rightIconIds[i]);

                    if (imageView != null) {

                        if (collapsed) {
                            padddingValue = (getResources().getDimensionPixelOffset(R.dimen.imagebutton_48) - expandedIconSize) / 2;
                        } else {
                            padddingValue = (getResources().getDimensionPixelOffset(R.dimen.imagebutton_48) - collapsedIconSize) / 2;
                        }
                        imageView.setPadding(padddingValue, padddingValue, padddingValue, padddingValue);
                        imageView.setVisibility(VISIBLE);
                        imageView.setImageResource(drawableIds[i]);
                    }
                }

            }

        }


    }

    public void setCollapsIconSize(int collapsIconSize) {
        this.collapsedIconSize = collapsIconSize;
    }

    /**
     * 判断AppBarLayout的底部是否处于折叠后的位置
     * @param appBarBottom AppBarLayout的底部位置
     */
    public boolean isCollapsedOffset(int appBarBottom) {

        // appBarBottom is the bar's bottom edge. With a translucent status bar the bar also covers
        // the status bar, so that height is removed first. Only an exact match with toolbar_height
        // counts as collapsed.
        if (ScreenUtil.isTranslucentStatusBar()) {
            appBarBottom = appBarBottom - ScreenUtil.getStatusBarHeight(getContext());
        }

        return appBarBottom == getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
    }

    public void setOnOffSetChangeListener(OnOffsetChangeListener offsetChangeListener) {
        this.offsetChangeListener = offsetChangeListener;
    }

    public void setOnTitleChangeListener(OnTitleChangeListener titleChangeListener) {
        this.titleChangeListener = titleChangeListener;
    }

    public void setOnActionBarClickListener(OnActionBarClickListener actionBarClickListener) {
        this.actionBarClickListener = actionBarClickListener;
    }

    /**
     * position must be 0 to 3, because it indexes rightIconIds directly.
     */
    public ImageView getRightMenuIcon(int position) {
        ImageView imageView = (ImageView) findViewById(rightIconIds[position]);
        return imageView;
    }

    public void setRightText(String content) {
        // Text and icons share the right side: showing text hides every right icon. A later
        // setRightMenuIcon or setRightMenuIconImages call makes the icons visible again.
        if (rightFirstText.getVisibility() == GONE) {
            rightFirstText.setVisibility(VISIBLE);
        }

        for (int i=0; i<rightIconIds.length; ++i) {
            if (findViewById(rightIconIds[i]).getVisibility() == VISIBLE) {
                findViewById(rightIconIds[i]).setVisibility(GONE);
            }
        }
        rightFirstText.setText(content);
    }

    public void setRightText(int content) {
        // Works like the String overload, except that the text is first resolved from a string
        // resource.
        String contentStr = getResources().getString(content);
        if (rightFirstText.getVisibility() == GONE) {
            rightFirstText.setVisibility(VISIBLE);
        }
        for (int i=0; i<rightIconIds.length; ++i) {
            if (findViewById(rightIconIds[i]).getVisibility() == VISIBLE) {
                findViewById(rightIconIds[i]).setVisibility(GONE);
            }
        }
        rightFirstText.setText(contentStr);
    }

    public void setRightTextVisible(boolean visible) {
        if (visible) {
            rightFirstText.setVisibility(VISIBLE);
        } else {
            rightFirstText.setVisibility(GONE);
        }
    }

    private void setNavigationIcon(int resId) {
        if (toolbar != null) {
            // In the menu-style bar, the indicator set through the support action bar is kept, so
            // offset changes never replace it.
            if (!naviActionBar) {
                toolbar.setNavigationIcon(resId);
            }
        }
    }

    /**
     * ActionBar点击回调
     */
    public interface OnActionBarClickListener {

        void onPrimaryClick(View view);

        void onSecondRightClick(View view);

        void onFirstRightClick(View view);

        void onThirdRightClick(View view);

        void onFourthRightClick(View view);

    }

    /**
     * Called from onOffsetChanged, once per transition, on reaching offset 0 or the collapsed
     * bottom edge.
     */
    public interface OnTitleChangeListener {

        void onTitleExpanded();

        void onTitleCollapsed();

    }

    /**
     * Receives every offset change, before the collapse checks run.
     */
    public interface OnOffsetChangeListener {

        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);

    }

    class NoOpClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

}
