/*
 * Response model for a buyer's recommendation page: title, intro, share link, a cover that points
 * to an activity, the buyer, and the recommended goods with their brands. Its nested Buyer and
 * Brand types are separate from the package's own Buyer and Brand classes and shadow them inside
 * this file.
 */
package com.dorvania.android.phone.model;

import java.util.List;

public class BuyerRecommend extends BaseModel {

	public static class Data {
		public String title;
		public String intro;
		public String share_url;
		public String background;
		public Backcover backcover;
		public String guide;
		public Buyer buyer;
		public List<Recommend> recommend;
	}
	
	public static class Backcover {
		public Activity activity;
		public String cover;
	}
	
	public static class Activity {
		public int type_id;
		public Content content;
	}
	
	public static class Content {
		public String id;
		public String title;
	}
	
	public static class Buyer {
		public String avatar;
		public String name;
		public int constellation;
	}
	
	public static class Recommend {
		public Brand brand;
		public String goods_name;
		public String goods_price;
		public String market_price;
		public int product_stock_total;
		public String thumbnail;
		public String goods_id;
		public String recommend;
	}
	
	public static class Brand {
		public String brand_id;
		public String brand_name;
		public String country;
	}
	
	public Data data;
}
