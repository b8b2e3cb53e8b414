/*
 * Response model listing tags; each Item carries its name, string ids and a list of goods with
 * thumbnails.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class AllTags extends BaseModel {
	
	public static class Goods {
		public String goods_id;
		public String thumbnail;
	}
	
	public static class Item {
		public String name;
		public String tag_id;
		public String type_id;
		public Goods[] goods_list;
	}
	
	public ArrayList<Item> data;
}
