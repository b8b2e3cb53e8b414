/*
 * Builds the topic detail screen from the topic response. Items are rendered in order by type_id,
 * and the previous item's type chooses the spacing flags passed to the activity's add methods. The
 * callback also sets the author line, the share button, the footer slogan and the recommendations
 * section.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Topic;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

/**
 * 专题详情请求回调
 */
class TopicDetailCallback extends SimpleRequestCallback<Topic> {
    final FeatureActivity activity;

    TopicDetailCallback(FeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Topic response) {
        activity.hideLoadingDialog();
        // The topic is stored on the activity before the status check, so it is kept even when the
        // response carries an error status.
        activity.topic = response;
        // Only a body status_code of 200 builds the page; any other value just shows a data-error
        // toast.
        if (response.status_code == 200) {
            if (!TextUtils.isEmpty(response.author)) {
                activity.authorTitleView.setVisibility(View.VISIBLE);
                activity.authorView.setText(response.author);

                activity.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            }

            // The first right menu icon is hidden when there is no share_url; otherwise it is
            // shown and the URL is saved as featureKey.
            if (TextUtils.isEmpty(response.share_url)) {
                activity.actionBar.getRightMenuIcon(0).setVisibility(View.GONE);
            } else {
                activity.actionBar.getRightMenuIcon(0).setVisibility(View.VISIBLE);

                activity.featureKey = response.share_url;
            }
            // The title and items are filled in only when allItem is present; without it the link
            // layout is hidden instead.
            if (response.allItem != null) {
                activity.titleView.setText(response.title);
                activity.actionBar.setTitle(response.title);

                Topic.TopicItem item;
                int type;
                int preType;

                for (int s = 0; s < response.allItem.size(); s++) {
                    item = response.allItem.get(s);
                    type = item.type_id;
                    // preType is -1 for the first item, so it matches no previous-type case and
                    // gets the plain flags.
                    preType = -1;
                    if (s - 1 >= 0) {
                        preType = response.allItem.get(s - 1).type_id;
                    }

                    switch (type) {
                        case 1:
                            activity.addIntroductionContent(item.content);
                            break;
                        case 2:
                            // An image after a title gets the first flag, an image after another
                            // image gets the second, and any other image gets neither.
                            if (preType == 3) {
                                activity.addTopicImage(true, false, item);
                            } else if (preType == 2) {
                                activity.addTopicImage(false, true, item);
                            } else {
                                activity.addTopicImage(false, false, item);
                            }
                            break;
                        case 3:
                            // For a title, a previous image (2) sets the first flag and a previous
                            // title or text (3, 5) the second; either gives the top padding.
                            if (preType == 3) {
                                activity.addContentTitle(false, true, item.content);
                            } else if (preType == 2) {
                                activity.addContentTitle(true, false, item.content);
                            } else if (preType == 5) {
                                activity.addContentTitle(false, true, item.content);
                            } else {
                                activity.addContentTitle(false, false, item.content);
                            }
                            break;
                        case 4:
                            activity.addTips(item.links);
                            break;
                        case 5:
                            // Text after a title sets the first flag and text after an image sets
                            // the second; the third flag is never set here.
                            if (preType == 3) {
                                activity.addContentText(true, false, false, item.content);
                            } else if (preType == 2) {
                                activity.addContentText(false, true, false, item.content);
                            } else {
                                activity.addContentText(false, false, false, item.content);
                            }
                            break;
                        case 13:
                            // Goods items get one of four flags: after a title, after type 14,
                            // after an image, or none of these. In the sequence 3, 13, 13 the
                            // first goods item gets the first flag and the second gets the fourth.
                            if (preType == 3) {
                                activity.addGoodsItem(item, true, false, false, false);
                            } else if (preType == 14) {
                                activity.addGoodsItem(item, false, true, false, false);
                            } else if (preType == 2) {
                                activity.addGoodsItem(item, false, false, true, false);
                            } else {
                                activity.addGoodsItem(item, false, false, false, true);
                            }
                            break;
                        // Any other type_id, including 14, is skipped and adds nothing.
                        default:
                            break;
                    }
                }
            } else {
                activity.linkLayout.setVisibility(View.GONE);
            }

            // The footer slogan is shown for every 200 response, with or without items.
            activity.footerSloganView.setVisibility(View.VISIBLE);

            // Recommendations go to recommendAdapter only when the list is non-empty, and only
            // then does the like layout's background change.
            if (response.recommends == null || response.recommends.size() == 0) {
                activity.relatedLayout.setVisibility(View.GONE);
            } else {
                activity.likeLayout.setBackgroundColor(activity.getResources().getColor(R.color.UJP_EEEEEE));
                activity.relatedLayout.setVisibility(View.VISIBLE);
                activity.recommendAdapter.setItems(response.recommends);
            }
        } else {
            ToastUtil.show("数据错误");
        }
    }

    @Override
    public void handleFailure(int statusCode, int code, String msg) {
        activity.hideLoadingDialog();
        ToastUtil.show("请求失败");
        activity.linkLayout.setVisibility(View.GONE);
    }
}
