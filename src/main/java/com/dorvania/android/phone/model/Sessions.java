/*
 * Response model whose data carries a single session string.
 */
package com.dorvania.android.phone.model;

public class Sessions extends BaseModel {

    public Data data;

    public static class Data {
        public String session;
    }
}
