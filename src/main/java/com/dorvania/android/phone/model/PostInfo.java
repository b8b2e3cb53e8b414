/*
 * Shipment tracking result: a courier block whose status fields are all strings, plus a shipping
 * number and a courier name. The block holds an array of tracking entries, each with text, time
 * and location.
 */
package com.dorvania.android.phone.model;

public class PostInfo {
    public Pack_Shipping pack_shipping;
    public String shipping_sn;
    public String kuaidi;


    public static class Pack_Shipping {
        public String com;
        public String nu;
        public String ischeck;
        public String condition;
        public String status;
        public String state;
        public String message;
        public String comurl;
        public String comcontact;

        /**
         * Stays null until it is filled in, so callers check it before looping.
         */
        public Data[] datas;
    }

    public static class Data {
        public String context;
        public String time;
        public String location;
    }

}
