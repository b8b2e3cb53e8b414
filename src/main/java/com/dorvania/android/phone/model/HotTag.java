package com.dorvania.android.phone.model;

import java.util.ArrayList;

/**
 * @ClassName: HotTag
 * @Package: com.dorvania.android.phone.model
 * @Description: (新版热门标签)
 */
public class HotTag extends BaseModel {
    public ArrayList<HotTagData> data;

    /**
     * tag_id is a string and type_id an int, as in HotClassifyData.
     */
    public static class HotTagData {
        public String tag_id;/**标签ID*/
        public String name;/**  标签名称*/
        public String thumbnail;/** 标签缩略图*/
        public int type_id;/**标签Type*/
    }

}
