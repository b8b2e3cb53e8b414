/*
 * A country name paired with a count, and the count is held as text.
 */
package com.dorvania.android.phone.model;

public class Country {
    public String country_name;
    public String count;
}
