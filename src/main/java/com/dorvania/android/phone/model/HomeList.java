/*
 * Groups the home page banners, goods entries and a menu block into one object.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class HomeList {
    public ArrayList<HomeBanner> banners;
    public ArrayList<HomeGoods> goodses;

    //首页底部的菜单图标
    public HomeBannerMenu homeBannerMenus;
}
