/*
 * Response wrapper whose data holds the coupon list; both stay null until they are filled in.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class Coupons extends BaseModel {

    public DataEntity data;

    public static class DataEntity {
        public ArrayList<Coupon> coupons;
    }
}
