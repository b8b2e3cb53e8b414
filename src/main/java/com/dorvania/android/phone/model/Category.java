/*
 * Plain category record: id, names and the number of goods in it.
 */
package com.dorvania.android.phone.model;

public class Category {
	
	/** 品类id */
	public String cat_id;
	
	/** 品类(女士,男士) */
	public String name;

	/** 品类名 */
	public String cat_name;
	
	/** 某品类下商品数量 */
	public int count;
}
