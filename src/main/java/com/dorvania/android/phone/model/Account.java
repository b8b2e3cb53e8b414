/*
 * Plain data holder for a user's profile, with public string fields for identity, rank, money and
 * points plus two nested groups of int counters for coupons and prompt messages; fields are read
 * and written directly, with no methods or checks.
 */
package com.dorvania.android.phone.model;

public class Account {

    public COUPON_NUM coupon_num;
    public PROMPT_NUM prompt_num;
    public String user_id;
    public String nickname;
    public String sex;
    public String fullname;
    public String birthday;
    public String email;
    public String user_rank;
    public String rank_name;
    public String user_money;
    public String pay_points;
    public String mobile_phone;
    public String head_portrait;
    public String label;
    public String reg_time;

    /**
     * Coupon counters are ints, so each reads 0 until it is set.
     */
    public static class COUPON_NUM {
        public int total_num;
        public int soon_timeout_num;
        public int usable_num;

    }

    /**
     * 提示消息数
     */
    public static class PROMPT_NUM {
        /**
         * 应用内未收藏数
         */
        public int app_uncollected_num;
        /**
         * 未付款订单数
         */
        public int unpaid_num;
        /**
         * 未收藏数
         */
        public int uncollected_num;
        /**
         * 未评论数
         */
        public int uncomment_num;

    }

}
