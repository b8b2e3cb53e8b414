/*
 * Minimal user record of six public string fields, with no methods.
 */
package com.dorvania.android.phone.model;

public class User {

    public String user_id;
    public String email;
    public String user_rank;
    public String user_money;
    public String pay_points;
    public String user_name;

}
