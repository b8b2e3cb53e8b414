package com.dorvania.android.phone.model;

import java.util.ArrayList;

/**
 * Response model for the cart: item count, order amount, postage text and sections, each grouping
 * goods under a promotion type and tag with overview prompts that carry a fitted flag.
 */
public class CartList extends BaseModel {
	
	public static class Overview {
		public String prompt;
		public boolean fitted;
	}
	
	public static class Sections {
		public String type_id;
		public String type;
		public String short_tag;
		public String tag_id;
		public ArrayList<GoodsListV4> goods_list;
		public ArrayList<Overview> overview;
	}
	
	public static class Data {
		public int count;
		public ArrayList<Sections> sections;
		public String order_amount;
		public String postage_info;
	}
	
	public Data data;

}
