/*
 * Shows one buyer recommendation feature as a horizontally paging list. The feature id and title
 * come from the launching intent. The title is handed to the list adapter when views are built,
 * and loadData uses the id to request the recommendation. The reply goes to a separate
 * BuyerRecommendCallback that holds this activity. The action bar's share icon starts hidden, and
 * action bar clicks go to a separate listener.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.BuyerRecommend;
import com.dorvania.android.phone.ui.adapter.BuyerRecommendAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.view.ActionBarMaterial;

public class BuyerRecommendActivity extends BaseActivity {

    /**
     * Intent extra key for the id sent with the recommendation request; a missing extra leaves
     * featureId null.
     */
    public static String EXTRA_FEATURE_ID = "featureId";
    ActionBarMaterial actionBar;
    String featureId;
    ImageView imageView;
    BuyerRecommend buyerRecommend;
    BuyerRecommendAdapter adapter;
    private RecyclerViewPager listPager;
    private ImageView topImage;
    private String featureTitle;
    public static String EXTRA_FEATURE_TITLE = "feature_title";

    @Override
    protected void readIntentArgs() {
        super.readIntentArgs();
        featureId = getIntent().getStringExtra(EXTRA_FEATURE_ID);
        featureTitle = getIntent().getStringExtra(EXTRA_FEATURE_TITLE);
        // Status bar handling is switched off for this screen, yet adjustStatusBarHeight is still
        // called at the end of initViews.
        setStatusBarEnabled(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buyer_recommend;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle("买手作业");
        actionBar.setRightMenuIcon(new int[]{R.drawable.ic_share_white_24dp});
        // The share icon is registered but starts hidden; index 0 is the only icon, since one
        // resource was passed.
        actionBar.getRightMenuIcon(0).setVisibility(View.GONE);
        imageView = (ImageView) findViewById(R.id.iv_img);
        listPager = (RecyclerViewPager) findViewById(R.id.list);
        topImage = (ImageView) findViewById(R.id.iv_top);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listPager.setLayoutManager(linearLayoutManager);
        // featureTitle must already have been read from the intent, because the adapter takes it
        // at construction.
        adapter = new BuyerRecommendAdapter(this, featureTitle);
        listPager.setAdapter(adapter);
        listPager.setHasFixedSize(true);
        listPager.setLongClickable(true);
        // The flag is cleared before the runnable is posted, so the runnable is queued once for
        // each time the flag is set. Posting to the list view defers it until the UI thread's
        // queue reaches it, after initViews returns.
        boolean maskShare = UserSession.isMaskFirstShare();
        if (maskShare) {
            UserSession.clearMaskFirstShare();
            findViewById(R.id.list).post(new BuyerRecommendShareRunnable(this));
        }
        adjustStatusBarHeight();
    }

    @Override
    protected void initListeners() {
        actionBar.setOnActionBarClickListener(new BuyerRecommendActionListener(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadBuyerRecommend();
    }


    private void loadBuyerRecommend() {
        showLoadingDialog();
        // The response is handled by BuyerRecommendCallback, which receives this activity, not by
        // this class's own onSuccess.
        ApiClient.fetchBuyerRecommend(featureId, this, new BuyerRecommendCallback(this));
    }

    @Override
    public void onSuccess(Object result, String url) {
        // Only delegates to the base class and adds nothing for this screen.
        super.onSuccess(result, url);
    }
}
