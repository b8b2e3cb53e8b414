/*
 * Response model of brand lists grouped by category; its String time hides the long time inherited
 * from BaseModel.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class BrandTag extends BaseModel {
	
	public static class BrandTagData {
		public String name;
		public String cat_id;
		public ArrayList<Brand> brand_list;
	}
	
	public String time;
	public ArrayList<BrandTagData> data;
}
