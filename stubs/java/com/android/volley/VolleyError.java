// Stands in for Volley 1.2.1's VolleyError: every member of the served class, plus the public
// fields the app's modified Volley had (kv, error, status, msg), which the app's error listener reads.
package com.android.volley;

import java.util.Map;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;
    private long networkTimeMs;

    /** Values for the app's net_error event; null unless a caller fills them. */
    public Map<String, Object> kv;
    /** The server's error code, 0 when the error came from the network. */
    public int error;
    /** The server's sub-code. */
    public int status;
    /** The server's message. */
    public String msg;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /* package */ void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
