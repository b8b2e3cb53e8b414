package com.dorvania.android.phone.model;

/**
 * All four fields are free text strings, and none is checked here.
 */
public class FeedBack {
    public String content;// 反馈内容
    public String questionnaire;// 问卷
    public String link_url;// 正文中链接
    public String contact;// 联系信息
}
