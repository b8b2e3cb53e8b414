/*
 * Plain brand entry with name, tag id, logo and a grouping name.
 */
package com.dorvania.android.phone.model;

public class AllBrandList {
	
	/** 品牌名称 */
	public String name;
	
	/** 品牌id */
	public String tag_id;
	
	/** 品牌列表显示用的Logo */
	public String logo;
	
	/** 分组名 */
	public String groupName;
}
