/*
 * Discover screen built on BasePageFragment_New. It supplies three tab pages
 * (FindClassifyFragmentV4, FindTagFragment, FindHotGoodsFragment) with their titles, integer ids
 * from a resource array and per-tab arguments from a HomeMenu. It then adds the custom action bar
 * to the base class's toolbar. The cart icon opens CartListActivity, the second icon is hidden,
 * and page changes call refreshContent, whose body is empty.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.HomeMenu;
import com.dorvania.android.phone.ui.CartListActivity;
import com.dorvania.android.phone.ui.SearchActivity;
import com.dorvania.android.phone.ui.fragment.BasePageFragment_New;
import com.dorvania.android.phone.ui.fragment.FindClassifyFragmentV4;
import com.dorvania.android.phone.ui.fragment.FindHotGoodsFragment;
import com.dorvania.android.phone.ui.fragment.FindTagFragment;
import com.dorvania.android.phone.util.ActivityJumper;

import java.util.List;

public class DiscoverFragment extends BasePageFragment_New implements View.OnClickListener{

    /**
     * getTabArguments returns whatever getFragmentExtra builds from this default HomeMenu.
     */
    private HomeMenu homeMenu = new HomeMenu();

    @Override
    protected String[] getTabTitles() {
        return getResources().getStringArray(R.array.discover_viewpager_title);
    }

    @Override
    protected List<TabLayout.Tab> getCustomTabs() {
        return null;
    }

    @Override
    protected int[] getTabIconIds() {
        return getResources().getIntArray(R.array.discover_list_index);
    }

    @Override
    protected Class[] getTabClasses() {
        return new Class[] {FindClassifyFragmentV4.class, FindTagFragment.class, FindHotGoodsFragment.class};
    }

    @Override
    protected Bundle[] getTabArguments() {
        return homeMenu.getFragmentExtra();
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initViews() {
        // Runs the base setup before toolbar and tabLayout, which come from the base class, are
        // used below.
        super.initViews();
        final View customView = View.inflate(activity, R.layout.action_bar_custom, null);
        toolbar.addView(customView);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        TextView titleText = (TextView) toolbar.findViewById(R.id.tv_app_title);
        ImageView rightFirstIcon = (ImageView) toolbar.findViewById(R.id.iv_actionbar_first_right);
        ImageView rightSecondIcon = (ImageView) toolbar.findViewById(R.id.iv_actionbar_second_right);
        rightSecondIcon.setVisibility(View.GONE);
        // The title is the second entry of main_tab_name, so that array must hold at least two
        // items.
        titleText.setText(getResources().getStringArray(R.array.main_tab_name)[1]);
        titleText.setOnClickListener(this);
        rightFirstIcon.setOnClickListener(this);
    }

    /**
     * Title clicks match no case and do nothing; the second icon is hidden and gets no listener
     * here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_first_right:
                ActivityJumper.create().start(this, CartListActivity.class);
                break;
            case R.id.iv_actionbar_second_right:
                ActivityJumper.create().start(this, SearchActivity.class);
                break;
        }
    }


    @Override
    protected void onPageChanged(int index) {
        refreshContent();
    }

    public void refreshContent() {

    }
}
