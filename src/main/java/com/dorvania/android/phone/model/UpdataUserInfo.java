/*
 * Response holder whose code is a string rather than an int, and whose data carries error and msg
 * strings.
 */
package com.dorvania.android.phone.model;

public class UpdataUserInfo {
    public UpdateData data;
    public String code;
    public String message;

    public static class UpdateData {
        public String error;
        public String msg;
    }
}
