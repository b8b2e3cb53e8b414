/*
 * Shows the comment list for one goods item, with two filter buttons that act as a toggle where
 * exactly one is selected. The goods id comes from the intent. initListeners wires the buttons and
 * attaches a CommentAdapter. loadData requests the comments behind a loading dialog and passes the
 * reply to CommentCallback.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.ui.adapter.CommentAdapter;

/**
 * 商品评论列表
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_GOODS_ID = "extra_goods_id";
    private String goodsId;
    private ActionBarMaterial actionBar;
    private ListView commentList;
    private Button allCommentButton;
    private Button picCommentButton;
    CommentAdapter adapter;

    @Override
    protected void readIntentArgs() {
        Intent arg = getIntent();
        // Guards against a missing intent; goodsId then stays null and is still passed to the
        // request.
        if (arg != null) {
            goodsId = arg.getStringExtra(EXTRA_GOODS_ID);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(R.string.product_comment);
        commentList = (ListView) findViewById(R.id.lv_comment);
        allCommentButton = (Button) findView(R.id.btn_all_comment);
        picCommentButton = (Button) findView(R.id.btn_pic_comment);
        // The all-comments button starts selected, which is the toggle's initial state.
        allCommentButton.setSelected(true);
        adjustStatusBarHeight();
    }

    @Override
    protected void initListeners() {
        allCommentButton.setOnClickListener(this);
        picCommentButton.setOnClickListener(this);
        // The adapter is created and attached here rather than in initViews; the field is
        // package-visible, so other classes in this package can reach it.
        adapter = new CommentAdapter(this);
        commentList.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        // Only the selection state changes here; ids other than the two buttons fall through with
        // no effect.
        switch (v.getId()) {
            case R.id.btn_all_comment:
                allCommentButton.setSelected(true);
                picCommentButton.setSelected(false);
                break;
            case R.id.btn_pic_comment:
                allCommentButton.setSelected(false);
                picCommentButton.setSelected(true);
                break;
        }

    }

    @Override
    protected void loadData() {
        super.loadData();
        loadComments();
    }


    private void loadComments() {
        showLoadingDialog();
        // The argument order is context first, then goods id, then callback.
        ApiClient.fetchGoodComments(this, goodsId, new CommentCallback(this));
    }
}
