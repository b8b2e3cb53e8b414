/*
 * Response model whose data list holds named sections, each with a cover, redirect link, show type
 * and its goods.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class ActivityList extends BaseModel {
	
	public static class Data {
		public String name;
		public String cover;
		public String tag_id;
		public String redirect_url;
		public int show_type;
		public GoodsListV4[] goods_list;
	}
	
	public ArrayList<Data> data;
}
