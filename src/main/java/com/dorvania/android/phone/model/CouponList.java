/*
 * Data holder for a coupon list plus a PromptNum of coupon counters; fields are public, and unset
 * ones stay null or 0.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class CouponList {

    public ArrayList<Coupon> coupon_list;

    public PromptNum promptNum;

    /**
     * 优惠券信息实体类
     */
    public static class Coupon {

        /**
         * 优惠券名称
         */
        public String name;

        /**
         * 描述
         */
        public String desc;

        /**
         * 开始使用时间
         */
        public String start_time;
        /**
         * 过期时间
         */
        public String end_time;
        /**
         * 使用状态
         */
        public String status;

    }

    /**
     * The same three int counters as Account.COUPON_NUM, each 0 until set.
     */
    public static class PromptNum {

        public int total_num;
        public int soon_timeout_num;
        public int usable_num;
    }
}
