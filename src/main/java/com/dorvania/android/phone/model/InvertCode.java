/*
 * Response wrapper whose data holds an invite code or an error string.
 */
package com.dorvania.android.phone.model;

public class InvertCode extends BaseModel {
    public InvertData data;

    public static class InvertData {
        public String invite_code;
        public String error;
    }
}
