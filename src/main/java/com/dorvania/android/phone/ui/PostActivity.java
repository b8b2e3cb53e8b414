/*
 * Shows the delivery tracking timeline for one order. The order id comes from the intent, and
 * loadData asks ApiClient for the tracking info behind a loading dialog, passing an
 * ExpressInfoCallback bound to this activity. The list adapter starts with no data.
 */
package com.dorvania.android.phone.ui;

import android.widget.ListView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.PostTimelineAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 物流查看页
 *
 */
public class PostActivity extends BaseActivity {
    /**
     * 订单ID，int
     */
    public static final String EXTRA_ORDER_ID = "order_id";

    private ActionBarMaterial actionBar;

    private ListView logisticsList;
    PostTimelineAdapter logisticsAdapter;
    TextView courierNameView;
    TextView orderNumberView;

    private int orderId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_post;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(getString(R.string.title_post));
        logisticsList = (ListView) findViewById(R.id.lv_wl);
        courierNameView = (TextView) findViewById(R.id.tv_post_name);
        orderNumberView = (TextView) findViewById(R.id.tv_post_order);
        adjustStatusBarHeight();
        // When a navigation bar is reported and has a positive height, the container takes that
        // height as bottom padding so content is not hidden behind the bar.
        if (ScreenUtil.hasNavigationBar()) {
            if (ScreenUtil.getNavigationBarHeight(this) > 0) {
                findView(R.id.ll_container).
                        setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
            }
        }
    }

    @Override
    protected void readIntentArgs() {
        // A missing extra reads as 0, which loadData treats as no order.
        orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, 0);
    }

    @Override
    protected void initListeners() {
        logisticsAdapter = new PostTimelineAdapter(this,null);
        logisticsList.setAdapter(logisticsAdapter);
    }


    @Override
    protected void loadData() {
        // With no order id, only a toast is shown; neither the request nor super.loadData runs.
        if (orderId == 0) {
            ToastUtil.show("快递单号为空");
            return;
        }
        loadExpressInfo();
        super.loadData();
    }

    private void loadExpressInfo() {
        showLoadingDialog();
        ApiClient.fetchPostInfoNew(this, orderId, new ExpressInfoCallback(this));
    }
}
