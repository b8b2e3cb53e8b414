/*
 * Response model whose data carries content as a plain string array.
 */
package com.dorvania.android.phone.model;

public class SearchTag extends BaseModel {

    public SearchData data;

    public static class SearchData {
        public String[] content;
    }
}
