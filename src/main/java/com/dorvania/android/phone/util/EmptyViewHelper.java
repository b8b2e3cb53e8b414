/*
 * When a list backed by HeaderFooterAdapter has no items, shows the ui_404 layout as a full-screen
 * header in place of the items and turns off pull-to-refresh. The empty view is sized to the
 * screen width and height kept in DorvaNia, replaces any header already present, and the adapter
 * is then told to rebind everything.
 */
package com.dorvania.android.phone.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.view.ProductGridDecoration;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

public class EmptyViewHelper {

    /**
     * 用于商品列表页，列表为空时，显示空页面
     *
     * @param context
     * @param mRecyclerView
     */
    public static void showEmptyView(Context context, RecyclerView mRecyclerView, SwipeRefreshRecyclerView srr, int startPadding) {
        HeaderFooterAdapter headerFooterAdapter = null;
        // Any other adapter type leaves headerFooterAdapter null, and the method then does
        // nothing.
        if (mRecyclerView.getAdapter() instanceof HeaderFooterAdapter)
            headerFooterAdapter = (HeaderFooterAdapter) mRecyclerView.getAdapter();

        if (headerFooterAdapter != null && headerFooterAdapter.isEmpty()) {
            mRecyclerView.addItemDecoration(new ProductGridDecoration(context, true));
            View mEmptyView = View.inflate(context, R.layout.ui_404, null);
            float radix = context.getResources().getDimension(R.dimen.toolbar_height);
            float toobar_height = context.getResources().getDimension(R.dimen.toolbar_height);

            float navigationbar_height = 0f;
            if (ScreenUtil.hasNavigationBar()) {
                navigationbar_height = ScreenUtil.getNavigationBarHeight(context);
            }
            float height = DorvaNia.screenHeight;

            // The view is inflated with no parent, so it may have no layout params yet; they are
            // created here or updated in place.
            if (mEmptyView.getLayoutParams() == null) {
                mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(DorvaNia.screenWidth, (int) height));
            } else {
                mEmptyView.getLayoutParams().width = DorvaNia.screenWidth;
                mEmptyView.getLayoutParams().height = (int) height;
            }

            // Removing the old header first leaves the empty view as the only header.
            if (headerFooterAdapter.hasHeader())
                headerFooterAdapter.removeHeaderView();

            headerFooterAdapter.setHeaderView(mEmptyView);
            // Pull-to-refresh stays off while the empty view is shown.
            srr.setEnabled(false);
            headerFooterAdapter.notifyDataSetChanged();
        }
    }
}
