/*
 * Generic response holder. code stays -1 until it is set, and data keeps the payload as a raw
 * string.
 */
package com.dorvania.android.phone.model;

public class ResponseJsonData {

    public int code = -1;

    public String message;

    public String data;

}
