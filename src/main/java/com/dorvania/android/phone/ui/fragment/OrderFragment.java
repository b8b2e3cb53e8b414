/*
 * Order screen built on BasePageFragment_New. The base class asks for tab titles, icons, fragment
 * classes and arguments, and this class answers with parallel arrays indexed by tab position.
 * Every tab gets a ListFragment_New whose Bundle extras carry show type 3 and one state from
 * ORDER_STATES. selectTab and setOverview are called from outside; they switch pages and append
 * per-state counts to the titles, and both do nothing until the view pager or tab layout exists.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.OrderList;
import com.dorvania.android.phone.ui.fragment.classes.ListFragment_New;

import java.util.List;

/**
 * Orders tab: one order list (ListFragment_New, show type 3) per order state, all orders first.
 */
public class OrderFragment extends BasePageFragment_New {

    /**
     * Order states as the order list asks for them, in the order of the tabs.
     */
    private static final String[] ORDER_STATES = {"", "no_payment", "no_shipping", "no_received", "no_comment"};

    /**
     * Must keep the same length and order as ORDER_STATES, because getTabArguments and setOverview
     * index both arrays by the same tab position.
     */
    private static final String[] TAB_TITLES = {"全部", "待付款", "待发货", "待收货", "待评价"};

    @Override
    protected String[] getTabTitles() {
        return TAB_TITLES;
    }

    @Override
    protected int[] getTabIconIds() {
        // A fresh array whose elements default to 0; its length is tied to the titles so all tab
        // arrays stay the same size.
        return new int[TAB_TITLES.length];
    }

    @Override
    protected Class[] getTabClasses() {
        Class[] classes = new Class[TAB_TITLES.length];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = ListFragment_New.class;
        }
        return classes;
    }

    @Override
    protected Bundle[] getTabArguments() {
        Bundle[] arguments = new Bundle[ORDER_STATES.length];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = new Bundle();
            arguments[i].putInt("extra_list_show_type", 3);
            arguments[i].putString("extra_string_order_state", ORDER_STATES[i]);
        }
        return arguments;
    }

    @Override
    protected List<TabLayout.Tab> getCustomTabs() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setFabVisible(false);
        // Scrollable mode lets the five titles, which grow once counts are appended, keep their
        // full width instead of being squeezed into fixed slots.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        View customView = View.inflate(activity, R.layout.action_bar_custom, null);
        toolbar.addView(customView);
        customView.findViewById(R.id.iv_actionbar_first_right).setVisibility(View.GONE);
        customView.findViewById(R.id.iv_actionbar_second_right).setVisibility(View.GONE);
        ((TextView) customView.findViewById(R.id.tv_app_title)).setText("我的订单");
        toolbar.setNavigationOnClickListener(new OrderBackClickListener(this));
    }

    @Override
    protected void initToolbar() {

    }

    /**
     * Shows the list of the given tab, e.g. 1 for the orders waiting for payment.
     */
    public void selectTab(int index) {
        if (viewPager != null && index >= 0 && index < TAB_TITLES.length) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Puts the number of orders of each state behind its tab title, e.g. "待付款(2)".
     */
    public void setOverview(OrderList.Overview overview) {
        if (overview == null || tabLayout == null) {
            return;
        }
        String[] counts = {null, overview.no_payment, overview.no_shipping, overview.no_received, overview.no_comment};
        // Index 0, the all-orders tab, has no count and is skipped. The getTabCount bound keeps
        // getTabAt from going past the tabs that really exist.
        for (int i = 1; i < counts.length && i < tabLayout.getTabCount(); i++) {
            // A null or "0" count shows the bare title. For example, counts[2] = "0" leaves "待发货",
            // while "5" gives "待发货(5)".
            boolean none = counts[i] == null || "0".equals(counts[i]);
            tabLayout.getTabAt(i).setText(none ? TAB_TITLES[i] : TAB_TITLES[i] + "(" + counts[i] + ")");
        }
    }
}
