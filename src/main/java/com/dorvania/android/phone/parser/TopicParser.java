/*
 * Builds a Topic from a topic payload. It always reads status_code and message, and fills the rest
 * only when status_code is 200. Detail entries are turned into TopicItem objects according to
 * their type_id and appended to allItem in array order. The recommend, prior_feature and
 * related_cats sections follow, each optional. Inside recommend and related_cats, some keys are
 * read with getString, so a missing one throws JSONException and fails the whole topic.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.model.Topic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicParser extends JsonResponseParser {

    @Override
    public Object parseData(Object data) throws JSONException {
        return parseTopic(data);
    }

    /**
     * 支持 type_id
     */
    public Topic parseTopic(Object data) throws JSONException {
        JSONObject jsonObject = (JSONObject) data;
        Topic topic = new Topic();

        // These two are read before the status check, so a non-200 topic still carries them while
        // every other field keeps its Topic default.
        topic.status_code = jsonObject.optInt("status_code");
        topic.message = jsonObject.optString("message");
        if (topic.status_code == 200) {
            JSONObject obj = jsonObject.optJSONObject("data");
            topic.title = obj.optString("title");
            topic.feature_id = obj.optString("feature_id");
            topic.fixed = obj.optString("fixed");
            topic.subtitle = obj.optString("subtitle");
            topic.share_url = obj.optString("share_url");
            topic.author = obj.optString("author");
            topic.cover = obj.optString("cover");
            JSONArray detailArray = obj.optJSONArray("detail");
            if (detailArray != null) {
                int count = detailArray.length();
                for (int i = 0; i < count; i++) {
                    // Each detail entry must be an object, since getJSONObject throws otherwise.
                    JSONObject object = detailArray.getJSONObject(i);

                    // optInt gives 0 for a missing type_id, and 0 or any type not handled below
                    // leaves topicItem null, so the entry is skipped.
                    int type_id = object.optInt("type_id");
                    Topic.TopicItem topicItem = null;
                    // Types 1, 3 and 5 are handled the same way, keeping the content string as
                    // plain text.
                    if (type_id == 1
                            || type_id == 3
                            || type_id == 5) {

                        //text
                        topicItem = new Topic.TopicItem();
                        topicItem.type_id = type_id;
                        topicItem.content = object.optString("content");

                    } else if (type_id == 4) {
                        topicItem = new Topic.TopicItem();
                        topicItem.type_id = type_id;
                        JSONArray jsonArray = object.optJSONArray("content");
                        // An empty or absent content array leaves links unset rather than
                        // assigning an empty list.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            int size = jsonArray.length();
                            ArrayList<String> linkList = new ArrayList<String>();
                            for (int j = 0; j < size; j++) {
                                String innerInfo = jsonArray.getString(j);
                                linkList.add(innerInfo);
                            }
                            topicItem.links = linkList;
                        }
                    } else if (type_id == 13) {
                        topicItem = new Topic.TopicItem();
                        topicItem.type_id = type_id;
                        // Type 13 reads content as an object describing a goods card, each field a
                        // string.
                        JSONObject newobj = object.optJSONObject("content");
                        topicItem.goods_thumbnail = newobj.optString("thumbnail");
                        topicItem.brand_info = newobj.optString("brand_info");
                        topicItem.goods_price = newobj.optString("goods_price");
                        topicItem.goods_name = newobj.optString("goods_name");
                        topicItem.goods_id = newobj.optString("goods_id");
                    } else if (type_id == 2) {
                        //img
                        topicItem = new Topic.TopicItem();
                        topicItem.type_id = type_id;
                        JSONObject newobj = object.optJSONObject("content");
                        // Image width and height are read as ints, so a missing dimension becomes
                        // 0.
                        topicItem.height = newobj.optInt("height");
                        topicItem.width = newobj.optInt("width");
                        topicItem.thumbnail = newobj.optString("thumbnail");
                    } else if (type_id == 12) {
                        topicItem = new Topic.TopicItem();
                        topicItem.type_id = type_id;
                        // Type 12 keeps its content string in imagText rather than in content.
                        topicItem.imagText = object.optString("content");
                    }
                    if (topicItem != null) {
                        topic.allItem.add(topicItem);
                    }
                }
            }
            //recommend
            JSONArray recommendArray = obj.optJSONArray("recommend");
            if (recommendArray != null) {
                int count = recommendArray.length();
                // recommends is assigned only when the array has entries, so an empty array leaves
                // the Topic default in place.
                if (count > 0) {
                    ArrayList<GoodsListV4> recommendList = new ArrayList<GoodsListV4>();
                    for (int i = 0; i < count; i++) {
                        JSONObject object = recommendArray.getJSONObject(i);
                        GoodsListV4 item = new GoodsListV4();

                        // goods_id, goods_name and goods_price use getString, so a recommendation
                        // missing any of them throws; the thumbnails and stock count are optional.
                        item.goods_id = object.getString("goods_id");
                        item.goods_name = object.getString("goods_name");
                        item.goods_price = object.getString("goods_price");
                        item.goods_thumbnail = object.optString("goods_thumbnail");
                        item.thumbnail = object.optString("thumbnail");
                        item.product_stock_total = object.optInt("product_stock_total");

                        recommendList.add(item);
                    }
                    topic.recommends = recommendList;
                }
            }
            //prior_feature
            JSONObject prior_featureobj = obj.optJSONObject("prior_feature");
            // prior_feature is optional; when present, only feature_id and title are copied.
            if (prior_featureobj != null) {
                Topic.PriorFeature pf = new Topic.PriorFeature();
                pf.feature_id = prior_featureobj.optString("feature_id");
                pf.title = prior_featureobj.optString("title");
                topic.prior_feature = pf;
            }
            //相关专题
            JSONArray releated_catsrray = obj.optJSONArray("related_cats");
            if (releated_catsrray != null) {
                int count = releated_catsrray.length();
                // As with recommend, related_cats is assigned only for a non-empty array.
                if (count > 0) {
                    ArrayList<Topic.RelatedCats> relateList = new ArrayList<Topic.RelatedCats>();
                    for (int i = 0; i < count; i++) {
                        JSONObject object = releated_catsrray.getJSONObject(i);
                        Topic.RelatedCats item = new Topic.RelatedCats();
                        // cat_id and name are required here, and a missing one throws
                        // JSONException.
                        item.cat_id = object.getString("cat_id");
                        item.name = object.getString("name");
                        relateList.add(item);
                    }
                    topic.related_cats = relateList;
                }
            }
        }
        return topic;

    }

}
