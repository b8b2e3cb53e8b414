/*
 * Response model whose data carries share details: title, content, image and share_url, all
 * strings.
 */
package com.dorvania.android.phone.model;

public class Share extends BaseModel {

    public ShareData data;

    public static class ShareData {
        public String title;
        public String content;
        public String image;
        public String share_url;
    }

}
