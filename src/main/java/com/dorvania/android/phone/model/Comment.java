/*
 * A product comment whose reply list holds more Comment objects, so a thread can nest to any
 * depth; reply stays null when there are no replies.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class Comment {
    public String user_name;
    public String goods_id;
    public String add_time;
    public String comment_id;
    public String content;
    public String user_id;
    public ArrayList<Comment> reply;
}
