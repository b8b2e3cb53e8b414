/*
 * Paging state that starts at page 1, with 20 items per page and offset 0.
 */
package com.dorvania.android.phone.model;

/**
 * 分页类
 */
public class Page {
    //当前请求页--默认页数
    public int pageIndex = 1;
    public int page_num = 20;
    public int offset;
}
