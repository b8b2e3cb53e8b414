/*
 * Plain holder of four strings for a user: id, email, points and money.
 */
package com.dorvania.android.phone.model;

public class RegistUser {
    public String user_id;
    public String email;
    public String pay_points;
    public String user_money;
}
