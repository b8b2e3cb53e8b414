/*
 * Response model carrying a list of Address entries in data.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class AddressList extends BaseModel {
	public ArrayList<Address> data;
}
