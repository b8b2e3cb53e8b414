/*
 * Cache record for a page url with a save time and an update time held as longs; the no-argument
 * constructor leaves url null and both times zero.
 */
package com.dorvania.android.phone.model;

public class H5Cache {
    public String url;
    public long saveTime;
    public long updateTime;

    public H5Cache() {
    }

    public H5Cache(String url, long saveTime, long updateTime) {
        this.url = url;
        this.saveTime = saveTime;
        this.updateTime = updateTime;
    }
}
