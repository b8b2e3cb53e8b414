/*
 * Carries a server-side error code, sub code and message as a checked exception; the message field
 * holds the same text getMessage returns.
 */
package com.dorvania.android.phone.app;

/**
 * A failure the server reports inside a response envelope: its code, sub code and message.
 */
public class ApiException extends Exception {
    public int code;
    public int subCode;
    public String message;

    public ApiException(int code, int subCode, String message) {
        super(message);
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }
}
