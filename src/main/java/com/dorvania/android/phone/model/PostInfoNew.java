/*
 * Response for a tracking query holding a courier code, a tracking number and an ordered list of
 * events. Each event has its full text, its time and a short form of the time.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class PostInfoNew extends BaseModel {
    public Data data;

    public static class Data{
        public String com;
        public String nu;
        /**
         * context time ftime
         */
        public ArrayList<PostData> express;
    }

    public static class PostData {
        public String context;// 详细物流信息
        public String time; // 物流信息时间
        public String ftime;// 时间简写
    }
}
