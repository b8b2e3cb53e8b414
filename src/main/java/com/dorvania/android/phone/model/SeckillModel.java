/*
 * Holds a tag id, start and end intervals as longs, and a price kept as a string.
 */
package com.dorvania.android.phone.model;

public class SeckillModel {

    public String tag_id;
    public long start_interval;
    public long end_interval;
    public String price;
}
