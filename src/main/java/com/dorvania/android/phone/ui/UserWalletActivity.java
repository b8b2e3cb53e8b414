/*
 * Wallet screen with two tabs, points at index 0 and money at index 1, each shown as a fragment in
 * fl_content. Tapping a tab row, or loading data, calls selectTab. selectTab updates the tab
 * buttons and indicator lines, then calls switchFragment. Each fragment is created on first use
 * and tagged with its class name. After that it is only hidden and shown, so the same instance is
 * reused.
 */
package com.dorvania.android.phone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.ActionBarMaterial;

import java.util.ArrayList;
import java.util.List;

public class UserWalletActivity extends BaseActivity implements View.OnClickListener {

    private static final String POINT_FRAGMENT_NAME = "com.dorvania.android.phone.ui.fragment.PayPointFragment";
    private static final String MONEY_FRAGMENT_NAME = "com.dorvania.android.phone.ui.fragment.UserMoneyFragment";

    private ActionBarMaterial appBar;

    /**
     * fragmentClassNames, fragmentArgs, tabButtons and tabIndicators are parallel by tab index.
     * initViews fills all four in the same order, and both tabs get null args.
     */
    private List<String> fragmentClassNames = new ArrayList<String>();
    private List<Bundle> fragmentArgs = new ArrayList<Bundle>();
    private FragmentTransaction fragmentTransaction;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    private LinearLayout pointLayout;
    private LinearLayout moneyLayout;

    private TextView pointTitle;
    private TextView pointButton;
    private TextView moneyButton;

    private View pointIndicator;
    private View pointLine;
    private View moneyLine;

    private TextView[] tabButtons = new TextView[2];
    private View[] tabIndicators = new View[2];

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initViews() {
        fragmentManager = getSupportFragmentManager();
        appBar = (ActionBarMaterial) findViewById(R.id.appbar);
        appBar.setTitle(R.string.my_wallet);
        pointLayout = findView(R.id.ll_my_point);
        moneyLayout = findView(R.id.li_my_money);
        pointButton = findView(R.id.btn_my_point);
        moneyButton = findView(R.id.btn_my_money);
        pointLine = findView(R.id.lin_my_point);
        moneyLine = findView(R.id.line_my_money);
        tabButtons[0] = pointButton;
        tabButtons[1] = moneyButton;
        tabIndicators[0] = pointLine;
        tabIndicators[1] = moneyLine;
        fragmentClassNames.add(POINT_FRAGMENT_NAME);
        fragmentClassNames.add(MONEY_FRAGMENT_NAME);
        fragmentArgs.add(null);
        fragmentArgs.add(null);
    }


    @Override
    protected void initListeners() {
        pointLayout.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_point: {
                selectTab(0);
            }
            break;
            case R.id.li_my_money: {
                selectTab(1);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        selectTab(0);
    }

    /**
     * Clears every tab before marking the chosen one, so exactly one button is selected and one
     * indicator is visible. position must be 0 or 1.
     */
    private void selectTab(int position) {
        for (int index = 0; index < tabButtons.length; index++) {
            tabButtons[index].setSelected(false);
            tabIndicators[index].setVisibility(View.INVISIBLE);
        }
        tabIndicators[position].setVisibility(View.VISIBLE);
        tabButtons[position].setSelected(true);
        switchFragment(fragmentClassNames.get(position), fragmentArgs.get(position));
    }

    protected void switchFragment(String className, Bundle args) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hides whichever fragment is showing; on the first call nothing is showing yet.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        // read fragment from stack
        Fragment nextFragment = fragmentManager.findFragmentByTag(className);
        // create instance of fragment
        if (nextFragment != null) {
            fragmentTransaction.show(nextFragment);
        } else {
            // On the first visit, the fragment is built from its class name with the tab's args.
            // It is added under its class name as the tag, which findFragmentByTag finds on later
            // visits.
            nextFragment = Fragment.instantiate(this, className, args);
            fragmentTransaction.add(R.id.fl_content, nextFragment, className);
        }
        fragmentTransaction.commit();
        // Recorded right after commit so the next switch knows which fragment to hide.
        currentFragment = nextFragment;
    }
}
