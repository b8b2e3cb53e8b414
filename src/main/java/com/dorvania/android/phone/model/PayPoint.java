package com.dorvania.android.phone.model;

/**
 * pay_points is a string, so totals need parsing before arithmetic.
 */
public class PayPoint {
        public String pay_points;//积分
        public String change_desc;//说明
        public String action;//变更类型
        public String change_time;//时间
}
