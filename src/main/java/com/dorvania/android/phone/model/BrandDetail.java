/*
 * Response model for one brand: its identity, images, intro and position text, plus a list of its
 * goods.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class BrandDetail extends BaseModel {

	public static class Data {
		public String tag_id;
		public String name;
		public String logo;
		public String country;
		public String top_image;
		public String intro;
		public String position;
		public ArrayList<GoodsListV4> goods_list;
	}
	
	public Data data;
}
