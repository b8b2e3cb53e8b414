/*
 * Serializable banner with a title, id and cover, plus a redirect type and redirect content, all
 * as strings.
 */
package com.dorvania.android.phone.model;

import java.io.Serializable;

public class HomeBanner implements Serializable {
    public String title;
    public String id;
    public String cover;
    public String redirect_type;
    public String redirect_content;
}
