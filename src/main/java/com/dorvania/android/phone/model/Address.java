package com.dorvania.android.phone.model;

import java.io.Serializable;

/**
 * Serializable, so an address can be passed whole. isSelect starts false on every new instance.
 */
public class Address implements Serializable{
	
	/** 地址id */
	public String address_id;
	/** 是否默认地址 */
	public boolean is_default;
	/** 收件人姓名 */
	public String consignee;
	/** 国家代码 */
	public String country;
	/** 省份代码 */
	public String province;
	/** 城市代码 */
	public String city;
	/** 区县代码 */
	public String district;
	/** 街道等具体地址 */
	public String address;
	/** 邮编 */
	public String zipcode;
	/** 固定电话 */
	public String tel;
	/** 移动电话 */
	public String mobile;
	/** 是否已经选择[本地]*/
	public boolean isSelect = false;
}
