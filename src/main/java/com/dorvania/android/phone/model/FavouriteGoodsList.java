/*
 * Response wrapper whose data holds a list of the top-level model Goods.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class FavouriteGoodsList extends BaseModel{

    public DataEntity data;

    public static class DataEntity {
        public ArrayList<Goods> goods_list;

    }
}
