package com.dorvania.android.phone.model;

import java.util.ArrayList;

/**
 * @ClassName: HotGoods
 * @Package: com.dorvania.android.phone.model
 * @Description: 某一热门标签下的热门商品
 */
public class HotGoods extends BaseModel {
    /**
     * Reuses GoodsListV4 entries for the goods listed under one tag.
     */
    public ArrayList<GoodsListV4> data;
}
