/*
 * Response model whose data describes one tag: its id, name, intro, user id, email and top_image
 * strings, plus the GoodsListV4 items under goods_list.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class TagDetail extends BaseModel {


    public TagDetailData data;

    public static class TagDetailData {

        public String tag_id;
        public String name;
        public String intro;
        public String user_id;
        public String email;
        public String top_image;

        public ArrayList<GoodsListV4> goods_list;
    }

}
