/*
 * Hosts the cart fragment in a container and switches between fragments by class name. onCreate
 * takes the support fragment manager and shows the cart fragment without adding it to the back
 * stack. switchFragment hides the fragment shown last. It then shows the target if a fragment with
 * that tag already exists, or creates and adds it otherwise. Finally it records the target's tag
 * for the next switch.
 */
package com.dorvania.android.phone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.R;

public class CartListActivity extends BaseActivity {

    public static final String EXTRA_STRING_NAME = "extra_string_name";
    /**
     * Fully qualified class name, used both to create the cart fragment by reflection and as its
     * tag.
     */
    public static final String CART_FRAGMENT_CLASS = "com.dorvania.android.phone.ui.fragment.main.CartFragment";
    protected android.support.v4.app.FragmentManager fragmentManager;
    protected View rootView;
    protected android.support.v4.app.FragmentTransaction transaction = null;
    /**
     * Tag of the fragment shown last; it is empty until the first switch, so the first call hides
     * nothing.
     */
    private String currentTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before switchFragment runs, because that method uses it immediately.
        fragmentManager = getSupportFragmentManager();
        switchFragment(CART_FRAGMENT_CLASS, null, false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cart_list;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * 切换Fragment
     *
     * @param fragmentClassName Fragment类名，同时作为tag
     * @param arg        参数
     * @param addToStack 是否加入回退栈
     */
    protected void switchFragment(String fragmentClassName, Bundle arg, boolean addToStack) {
        // 开启新的事务
        transaction = fragmentManager.beginTransaction();
        // 将当前的隐藏掉
        if (!TextUtils.isEmpty(currentTag)) {
            Fragment fragment = fragmentManager.findFragmentByTag(currentTag);
            if (fragment != null) {
                transaction.hide(fragment);

            }

        }
        // 检查有没有要显示的类，没有的话创建新的
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClassName);
        if (fragment != null) {

            transaction.show(fragment);

        } else {

            // Created by class name with the given arguments, which may be null. It is added to
            // fl_view_container under its class-name tag, so later switches find and reuse it
            // instead of creating another.
            fragment = Fragment.instantiate(this, fragmentClassName, arg);
            transaction.add(R.id.fl_view_container, fragment, fragmentClassName);
        }
        // 是否要加入回退栈
        if (addToStack) {
            // Back-stack entry named by the class name; popping it undoes this transaction's hide,
            // show or add.
            transaction.addToBackStack(fragmentClassName);
        }

        // 把当前的赋值
        currentTag = fragmentClassName;
        // Every step is queued on one transaction, so the hide and the show or add take effect
        // together on commit.
        transaction.commit();
    }
}
