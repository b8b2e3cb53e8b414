/*
 * Token response with an access token, a token type and an expires value held as a long, plus a
 * top-level int time.
 */
package com.dorvania.android.phone.model;

public class Oauth2Verify extends BaseModel {
    public int time;
    public TokenInfo data;

    public static class TokenInfo {
        public String access_token;
        public String token_type;
        public long expires;
    }
}
