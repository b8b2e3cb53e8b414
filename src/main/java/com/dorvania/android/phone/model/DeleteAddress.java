/*
 * Result of deleting an address, holding error and msg strings; the class is Serializable.
 */
package com.dorvania.android.phone.model;

import java.io.Serializable;

public class DeleteAddress implements Serializable {
    public String error;
    public String msg;
}
