package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Response model for a featured feed: feature entries, splash banners and a title count. Feature,
 * Buyer and Recommend are Parcelable, so a single feature can be handed to another component;
 * Goods is not. Feature's parcel carries only some of its fields, and each writeToParcel must list
 * its fields in the same order that its Parcel constructor reads them.
 */
public class Choice extends BaseModel {

	public int titleCount;
	
	public ArrayList<Feature> feature;
	
	public ArrayList<HomeBanner> splashes;

	public static class Feature implements Parcelable {
		
		public int alpha;

		public String tag_id;

		public String tag_pic;

		public String daily;

		public String top_image;

		public String feature_id;

		public String title;

		public String subtitle;

		public String type_id;

		public String cover;

		public Buyer buyer;

		public String goods_id;

		public GoodsListV4[] goods_list;
		
		public Goods[] goods;

		public Recommend[] recommend;

		public String link_url;
		
		public String show_type;
		
		public String seckill_price;
		
		public String discount;
		
		public long start_time;
		
		public long end_time;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// Only daily, feature_id, title, subtitle, type_id, cover, buyer, goods_id, recommend,
			// link_url, alpha and tag_pic are written; after unparceling, tag_id, top_image,
			// goods, goods_list, show_type, the price fields and the times keep their Java
			// defaults.
			out.writeString(daily);
			out.writeString(feature_id);
			out.writeString(title);
			out.writeString(subtitle);
			out.writeString(type_id);
			out.writeString(cover);
			// writeParcelable stores the Buyer's class name, which is why the constructor reads it
			// back with Buyer's class loader.
			out.writeParcelable(buyer, flags);
			out.writeString(goods_id);
			out.writeParcelableArray(recommend, flags);
			out.writeString(link_url);
			// alpha comes after link_url and before tag_pic both here and in the constructor;
			// moving it on one side only would read tag_pic's bytes as an int.
			out.writeInt(alpha);
			out.writeString(tag_pic);
		}

		public static final Parcelable.Creator<Feature> CREATOR = new Parcelable.Creator<Feature>() {
			public Feature createFromParcel(Parcel in) {
				return new Feature(in);
			}

			public Feature[] newArray(int size) {
				return new Feature[size];
			}
		};

		public Feature() {}
		
		protected Feature(Parcel in) {
			this.daily = in.readString();
			this.feature_id = in.readString();
			this.title = in.readString();
			this.subtitle = in.readString();
			this.type_id = in.readString();
			this.cover = in.readString();
			this.buyer = in.readParcelable(Buyer.class.getClassLoader());
			this.goods_id = in.readString();
			// readParcelableArray returns a Parcelable[] that cannot be cast to Recommend[], so
			// Arrays.copyOf builds a typed array of the same length; a null array stays null.
			Parcelable[] recommendArray = in.readParcelableArray(Recommend.class.getClassLoader());
			this.recommend = recommendArray == null ? null
					: Arrays.copyOf(recommendArray, recommendArray.length, Recommend[].class);
			this.link_url = in.readString();
			this.alpha = in.readInt();
			this.tag_pic = in.readString();
		}
		
	}

	public static class Goods {
		
		public String goods_thumbnail;
		
		public String goods_id;
	}
	
	public static class Buyer implements Parcelable {

		public String name;

		public String avatar;

		public int constellation;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(name);
			out.writeString(avatar);
			out.writeInt(constellation);
		}

		public static final Parcelable.Creator<Buyer> CREATOR = new Parcelable.Creator<Buyer>() {
			public Buyer createFromParcel(Parcel in) {
				return new Buyer(in);
			}

			public Buyer[] newArray(int size) {
				return new Buyer[size];
			}
		};

		public Buyer() {}
		
		protected Buyer(Parcel in) {
			this.name = in.readString();
			this.avatar = in.readString();
			this.constellation = in.readInt();
		}
	}

	public static class Recommend implements Parcelable {

		public String goods_id;

		public String thumbnail;
		
		public String goods_name;
		
		public String goods_price;
		
		public String market_price;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// Writes only goods_id and thumbnail, so goods_name and both prices come back null
			// after unparceling.
			out.writeString(goods_id);
			out.writeString(thumbnail);
		}

		public static final Parcelable.Creator<Recommend> CREATOR = new Parcelable.Creator<Recommend>() {
			public Recommend createFromParcel(Parcel in) {
				return new Recommend(in);
			}

			public Recommend[] newArray(int size) {
				return new Recommend[size];
			}
		};

		public Recommend() {}
		
		protected Recommend(Parcel in) {
			this.goods_id = in.readString();
			this.thumbnail = in.readString();
		}
	}
	
}
