package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Groups brand data for a listing: a short array of logos, the category entries and the full brand
 * items. BrandItem and BuyerInfo implement Serializable, so they go through Java serialization,
 * while CAT_ARR_VALUE is Parcelable instead. BrandListData itself implements neither.
 */
public class BrandListData {
	
	/** 收起效果中显示的前10个品牌logo */
	public KeyValue[] n_arr;
	
	/** 品类的全部品牌 */
	public CAT_ARR_VALUE[] cat_arr;
	
	/** 品牌 */
	public ArrayList<BrandItem> brandItems;
	
	public static class BuyerInfo implements Serializable {
		public String uname;
		public String img;
		public String brief;
		public String jianyu;
	}
	
	/**
	 * Serialization works only because the type of buyerInfo also implements Serializable; adding
	 * a field whose type does not would make serializing a BrandItem throw
	 * NotSerializableException at runtime.
	 */
	public static class BrandItem implements Serializable{
		public String brand_id;
		public String brand_logo;
		public String cate;
		public String[] brand_style;
		public String brand_figure_image;
		public String brand_name;
		public String app_show_img_2;
		public String app_show_header;
		public String short_tags;
		public String app_show_img_1;
		public String app_show_img_4;
		public String site_url;
		public String site_url2;
		public String app_show_logo;
		public String goods_num;
		public String brand_goods_image;
		public String app_show_img_3;
		public String brand_position;
		public String brand_tag;
		public BuyerInfo buyerInfo;
	}
	
	public static class CAT_ARR_VALUE implements Parcelable{
		public String key;
		public String name;
		public String img;
		
		@Override
		public int describeContents() {
	        return 0;
	    }
	    
		@Override
	    public void writeToParcel(Parcel dest, int flags) {
	    	// Writes key, name, img; createFromParcel reads them back in that same order into a
	    	// new instance built with the default constructor.
	    	dest.writeString(key);
	    	dest.writeString(name);
	    	dest.writeString(img);
	    }
	    
	    public static final Creator<CAT_ARR_VALUE> CREATOR = new Creator<CAT_ARR_VALUE>() {
	        public CAT_ARR_VALUE createFromParcel(Parcel source) {
	            CAT_ARR_VALUE value = new CAT_ARR_VALUE();
	            value.key = source.readString();
	            value.name = source.readString();
	            value.img = source.readString();
	            return value;
	        }

	        public CAT_ARR_VALUE[] newArray(int size) {
	            return new CAT_ARR_VALUE[size];
	        }
	    };
	}
}
