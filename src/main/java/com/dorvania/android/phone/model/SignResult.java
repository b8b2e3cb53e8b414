/*
 * Holds sign_num, sign_success and integral as ints, with get_integral kept as a string.
 */
package com.dorvania.android.phone.model;

public class SignResult {
    public int sign_num;

    public int sign_success;

    public String get_integral;

    public int integral;
}
