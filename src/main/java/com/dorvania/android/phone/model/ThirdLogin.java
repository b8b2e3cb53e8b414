/*
 * Plain holder of three strings: email, user_id and is_reg.
 */
package com.dorvania.android.phone.model;

public class ThirdLogin {

    public String email;
    public String user_id;
    public String is_reg;
}
