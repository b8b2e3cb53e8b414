// Stands in for Volley 1.2.1's ParseError: the served constructors, plus the app's
// ParseError(code, subCode, message) that carries a server error to the error listener.
package com.android.volley;

public class ParseError extends VolleyError {
    public ParseError() {}

    public ParseError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }

    public ParseError(int code, int subCode, String message) {
        super(message);
        this.error = code;
        this.status = subCode;
        this.msg = message;
    }
}
