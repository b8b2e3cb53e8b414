/*
 * Response model whose data carries two lists: FeatureContent items under content and GoodsListV4
 * items under recommend.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class SearchFeature extends BaseModel {

    public Data data;

    public static class Data {
        public ArrayList<FeatureContent> content;
        public ArrayList<GoodsListV4> recommend;
    }
}
