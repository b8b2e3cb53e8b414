/*
 * Header of one feature, with string ids, titles, author and cover, and an int type_id.
 */
package com.dorvania.android.phone.model;

public class FeatureContent {
    public String feature_id;
    public String title;
    public String subtitle;
    public String author;
    public String cover;
    public int type_id;
}
