// Stands in for Umeng update's UmengUpdateListener (not served).
package com.umeng.update;

public interface UmengUpdateListener {
    /** status 0: an update exists; 1: none. */
    void onUpdateReturned(int status, UpdateResponse response);
}
