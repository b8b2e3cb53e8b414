/*
 * Base for the app's fragments. It keeps the host as a BaseActivity between onAttach and onDetach
 * and inflates the layout from getLayoutId once. On that first inflation it calls initViews and
 * then initToolbar. Later onCreateView calls return the same rootView, so the views and their
 * state carry over. onDestroy cancels requests made with this fragment through ApiClient and drops
 * rootView.
 */
package com.dorvania.android.phone.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ScreenUtil;

public abstract class BaseFragment extends Fragment {

    /**
     * Non-null only between onAttach and onDetach; the cast in onAttach throws ClassCastException
     * if the host is not a BaseActivity.
     */
    public BaseActivity activity;

    protected ViewGroup rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * A wrapper for findViewById()
     */
    protected <T extends View> T findView(int resId) {
        // The unchecked cast fails only where the caller assigns the result, if the view type is
        // wrong; the result is null when the id is absent.
        return (T) rootView.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container,
                  @android.support.annotation.Nullable Bundle savedInstanceState) {
        LogUtils.debug("test onCreateView base   - ------------- rootView = " + rootView + "  ths= " + this);
        // When the view is created again, the kept rootView is removed from the container and
        // returned without running the init methods again.
        if (rootView != null) {
            if (container != null) {
                container.removeView(rootView);
            }
        } else {
            //container是生成rootView的容器。但实际上inflate方法中的attachToRoot==false（2,3参），所以并没有加入到container中去，
            rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
            // Subclasses rely on this order, because initToolbar uses fields that initViews
            // assigns.
            initViews();
            initToolbar();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.cancelAll2(this);
        // Clearing rootView makes the next onCreateView inflate a new layout and run both init
        // methods again.
        rootView = null;
    }

    public static float hypot(float x, float y) {
        // Returns the Euclidean length, for example (3, 4) gives 5.
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    protected void applyStatusBarPadding() {
        // Does nothing unless the host has enabled the status bar, and a layout without the spacer
        // view is tolerated.
        if (!activity.statusBarEnabled) return;
        if (ScreenUtil.supportsTranslucentStatusBar()) {
            View statusBar = findView(R.id.view_status_bar);
            if (statusBar != null) {
                statusBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight((Context) activity);
                statusBar.setVisibility(View.VISIBLE);
            }
        }
    }

    abstract protected int getLayoutId();

    abstract protected void initViews();

    /**
     * 界面上面那个toolbar初始化
     */
    abstract protected void initToolbar();


    /**
     * A convenience method to Hide Views by gone them.
     *
     * @param hideViews the views that need to hide.
     */
    protected void hide(View... hideViews) {
        for (View view : hideViews) {
            // Only VISIBLE views become GONE; INVISIBLE views are left as they are.
            if (view.getVisibility() == View.VISIBLE)
                view.setVisibility(View.GONE);
        }
    }

    /**
     * A convenience method to make Views Visible.
     *
     * @param showViews the views that need to show.
     */
    protected void show(View... showViews) {
        for (View view : showViews) {
            // Only GONE views become VISIBLE, so INVISIBLE views stay hidden.
            if (view.getVisibility() == View.GONE)
                view.setVisibility(View.VISIBLE);
        }
    }

}
