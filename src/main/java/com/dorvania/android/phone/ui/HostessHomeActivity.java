/*
 * Shows a feature page on top of FeatureActivity and reuses its content layout. It maps the
 * topic's sequence of items onto the parent's add methods with this page's own spacing flags.
 * loadData fetches the topic by featureId, and HostessTopicCallback calls back into the add
 * methods and showClassify and sets priorFeature. The previous-issue link reads priorFeature on
 * click. The action bar shows the feature title, and its first right icon is visible from the
 * start.
 */
package com.dorvania.android.phone.ui;

import android.view.View;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Topic;
import com.dorvania.android.phone.ui.adapter.TopicTagAdapter;
import com.dorvania.android.phone.util.ApiClient;

import java.util.ArrayList;

/**
 * 私享家主页. A feature page read by the same feature id, laid out by HostessTopicCallback: text,
 * images with their captions, goods, tips, the related categories and a link to the previous
 * issue.
 */
public class HostessHomeActivity extends FeatureActivity {
    public static final String EXTRA_FEATURE_ID = "featureId";
    public static final String EXTRA_FEATURE_TITLE = "feature_title";
    // Push messages name the same feature under these keys.
    public static final String EXTRA_HOSTESS_ID = EXTRA_FEATURE_ID;
    public static final String EXTRA_HOSTESS_NAME = EXTRA_FEATURE_TITLE;

    /**
     * Package-visible alias of footerSloganView. It is set in initViews after super.initViews, so
     * the parent view already exists.
     */
    View footerSlogan;
    TextView previousView;
    /**
     * Null until the topic names a previous issue; PriorFeatureClickListener ignores clicks while
     * it is null.
     */
    Topic.PriorFeature priorFeature;
    private View classifyLayout;
    private CustomListView classifyList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hostess_home;
    }

    @Override
    protected void initViews() {
        // Must run first, because actionBar and footerSloganView come from the parent's initViews.
        super.initViews();
        actionBar.setTitle(featureTitle);
        footerSlogan = footerSloganView;
        previousView = (TextView) findViewById(R.id.tv_previous);
        classifyLayout = findViewById(R.id.ll_classify);
        classifyList = (CustomListView) findViewById(R.id.lv_classify);
        // The share icon does not wait for a share url here.
        actionBar.getRightMenuIcon(0).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        // The parent's listeners are registered first; this screen then sets its own action bar
        // listener and the previous-issue click.
        super.initListeners();
        actionBar.setOnActionBarClickListener(new HostessHomeActionBarListener(this));
        previousView.setOnClickListener(new PriorFeatureClickListener(this));
    }

    @Override
    protected void loadData() {
        showLoadingDialog();
        // The loading dialog is shown before the fetch, and HostessTopicCallback receives the
        // result.
        ApiClient.fetchTopic(featureId, this, new HostessTopicCallback(this));
    }

    /**
     * The flags name the type of the item before: text, goods, image or image caption.
     */
    void addTextContent(String content, boolean afterText, boolean afterGoods, boolean afterImage,
                        boolean afterImageInfo) {
        // The argument order differs from the parent: goods comes first, and image and image
        // caption count as one case. For example, text after a caption calls addContentText(false,
        // false, true, content).
        addContentText(afterGoods, afterText, afterImage || afterImageInfo, content);
    }

    void addImageContent(Topic.TopicItem item, boolean afterText, boolean afterGoods, boolean afterImage,
                         boolean afterImageInfo) {
        // Text, goods and image caption before are folded into one flag; an image straight after
        // another image is the other flag.
        addTopicImage(afterText || afterGoods || afterImageInfo, afterImage, item);
    }

    void addImageInfo(String imageText) {
        // Captions use the parent's introduction style.
        addIntroductionContent(imageText);
    }

    @Override
    void addGoodsItem(Topic.TopicItem topicItem, boolean isFirstItem, boolean isLastItem, boolean isHasImage,
                      boolean isBeforeIsNotImage) {
        super.addGoodsItem(topicItem, isFirstItem, isLastItem, isHasImage, isBeforeIsNotImage);
        // The goods view is the last child that super just added, so the click listener must be
        // attached after that call.
        contentLayout.getChildAt(contentLayout.getChildCount() - 1)
                .setOnClickListener(new TopicItemClickListener(this));
    }

    /**
     * Null and empty lists hide the related categories.
     */
    void showClassify(ArrayList<Topic.RelatedCats> relatedCats) {
        if (relatedCats == null || relatedCats.size() == 0) {
            classifyLayout.setVisibility(View.GONE);
        } else {
            classifyLayout.setVisibility(View.VISIBLE);
            // Each call builds a new adapter, which replaces any tags shown before.
            classifyList.setAdapter(new TopicTagAdapter(this, relatedCats));
        }
    }
}
