/*
 * Response model whose data wraps a list of Goods under goods_list.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class RecommendGoods extends BaseModel {

    public Data data;

    public static class Data {
        public ArrayList<Goods> goods_list;
    }

}
