/*
 * Shows the goods of one order in a vertical list for rating and submits the ratings. The order id
 * comes from the intent. loadData requests the goods list, and submitComment posts the ratings as
 * JSON. Both go through sendRequest, which calls one settlement endpoint with type 0 or 1 and
 * sends the reply to CommentProductV4SettlementCallback. Action bar clicks go to
 * CommentProductV4ActionListener.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.SpacingItemDecoration;
import com.dorvania.android.phone.ui.adapter.ProductCommentAdapter;

import org.json.JSONObject;

public class CommentProductActivity_v4 extends BaseActivity {

    private ActionBarMaterial actionBar;
    /**
     * This key is read as an int extra.
     */
    public static final String EXTRA_ORDER_ID = "extra_int_order_id";
    private int orderId;
    private RecyclerView recyclerView;

    ProductCommentAdapter adapter;

    @Override
    protected void readIntentArgs() {
        // A value of 0 stands for a missing id and makes sendRequest refuse to send.
        orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_procuct_comment_v4;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle("发表评价");
        actionBar.setRightMenuIcon(new int[]{R.drawable.ic_send_white_24dp});
        recyclerView = (RecyclerView) findView(R.id.rv_content);
        // The list width is forced to the screen width stored on the application class.
        recyclerView.getLayoutParams().width = DorvaNia.screenWidth;
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // Item spacing comes from the d_8 and d_12 dimension resources.
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.d_8),
                getResources().getDimensionPixelSize(R.dimen.d_12), false, 0, true));
        // Adds bottom padding equal to the navigation bar height, only when a bar exists with a
        // non-zero height, so the last item can scroll above it.
        if (ScreenUtil.hasNavigationBar() && ScreenUtil.getNavigationBarHeight(this) > 0) {
            recyclerView.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
        }
        adjustStatusBarHeight();
    }

    @Override
    protected void initListeners()
    {
        // The adapter receives this activity and is attached before the action listener is set.
        adapter = new ProductCommentAdapter(this);
        recyclerView.setAdapter(adapter);
        actionBar.setOnActionBarClickListener(new CommentProductV4ActionListener(this));
    }

    @Override
    protected void loadData()
    {
        super.loadData();
        loadGoods();
    }

    // type 为 0 时加载评价列表，为 1 时提交评价
    private void sendRequest(int type, JSONObject data)
    {
        // With orderId 0, both loading and submitting only show a toast; no dialog appears and no
        // request starts.
        if (orderId == 0)
        {
            ToastUtil.show("数据错误，请重试");
        }
        else
        {
            showLoadingDialog();
            // The same callback handles both types of request.
            ApiClient.submitSettlementAction(type, this, orderId, data, new CommentProductV4SettlementCallback(this));
        }
    }

    void submitComment(JSONObject jsonObject)
    {
        // Type 1 submits the given JSON.
        sendRequest(1, jsonObject);
    }

    private void loadGoods() {
        // Type 0 loads the goods list and needs no body.
        sendRequest(0, null);
    }

}
