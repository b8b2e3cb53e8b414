/*
 * Response wrapper whose data is a list of comments.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class GoodComment extends BaseModel {
    public ArrayList<Comment> data;
}
