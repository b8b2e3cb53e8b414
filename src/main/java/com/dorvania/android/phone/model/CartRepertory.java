package com.dorvania.android.phone.model;

/**
 * Plain holder of cart counts and money totals, all as int, including shipping and promotion
 * figures.
 */
public class CartRepertory {
	public int total_number;
	public int select_number;
	public int total_amount;
	public int save_amount;
	public int full_reduction;
	public int subtotal;
	public int is_shipping_free;
	public int shipping_fee_amount;
	public int full_present;
}
