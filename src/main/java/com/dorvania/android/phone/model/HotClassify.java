/*
 * Response wrapper for hot classification tags. Each entry has an int type_id and a string tag id,
 * name and icon.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

/**
 * @ClassName: HotClassify
 * @Package: com.dorvania.android.phone.model
 * @Description: (新版二次分类 热门分类)
 */
public class HotClassify extends BaseModel {
    public ArrayList<HotClassifyData> data;

    public static class HotClassifyData {
        public int type_id;
        public String tag_name;
        public String tag_id;
        public String tag_icon;
    }
}
