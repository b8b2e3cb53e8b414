package com.dorvania.android.phone.model;

/**
 * Plain brand record with ids, names, country, logo, tag id and a count.
 */
public class Brand {
	
	public String brand_id;
	
	public String name;
	
	public String country;
	
	public String logo;
	
	public String tag_id;
	
	public String brand_name;
	
	public int count;
}
