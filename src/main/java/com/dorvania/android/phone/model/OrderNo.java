/*
 * Response wrapper whose data carries one order serial number as a string.
 */
package com.dorvania.android.phone.model;

public class OrderNo extends BaseModel {
    public Data data;
    public static class Data{
        public String sn;//订单号
    }
}
