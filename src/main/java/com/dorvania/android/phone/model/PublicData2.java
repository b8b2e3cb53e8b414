/*
 * Result with an int code and a message at the top level, plus a nested data block that repeats
 * msg and error.
 */
package com.dorvania.android.phone.model;

public class PublicData2 {
    public int code;

    public Datas data;

    public static class Datas {
        public String msg;
        public String error;
    }

    public String message;
}
