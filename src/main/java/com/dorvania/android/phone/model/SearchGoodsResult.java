/*
 * Search response model. data holds result lists of goods, brands, categories and countries, the
 * paging values offset and count, and a name. It also holds result_total_count, whose goods and
 * feature ints carry separate totals.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class SearchGoodsResult extends BaseModel {

    public SearchData data;

    public static class SearchData {
        public ArrayList<GoodsListV4> goods_list;
        public ArrayList<Brand> brand_list;
        public ArrayList<Category> category_list;
        public ArrayList<Country> country_list;
        public int offset;
        public int count;
        public String name;
        public resultTotalCount result_total_count;
    }

    public static class resultTotalCount {

        public int goods;
        public int feature;
    }
}
