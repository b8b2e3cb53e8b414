/*
 * Generic result holding a message string and an error string.
 */
package com.dorvania.android.phone.model;

public class PublicData {
    public String msg;
    public String error;
}
