/*
 * A user's profile: a numeric user_id plus name variants, email, slogan and picture.
 */
package com.dorvania.android.phone.model;

public class From_User {
    public int user_id;
    public String user_name;
    public String nickname;
    public String fullname;
    public String email;
    public String slogan;
    public String user_pic;
}
