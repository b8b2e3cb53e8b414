/*
 * Response model holding one advertisement: link, image, title and version.
 */
package com.dorvania.android.phone.model;

public class Ads extends BaseModel {

	public static class AdsData {
		public String url;
		public String img;
		public String title;
		public int version;
	}

	public AdsData data;
}
