/*
 * Parcelable.Creator for OrderList.Order: createFromParcel hands the Parcel to the Order(Parcel)
 * constructor through parseOrder, and newArray allocates an empty array of the requested size.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderCreator implements Parcelable.Creator<OrderList.Order> {

	@Override
	public OrderList.Order createFromParcel(Parcel source) {
		return parseOrder(source);
	}

	@Override
	public OrderList.Order[] newArray(int size) {
		return newOrderArray(size);
	}
	
	public OrderList.Order parseOrder(Parcel source) {
		return new OrderList.Order(source);
	}

	public OrderList.Order[] newOrderArray(int size) {
		return new OrderList.Order[size];
	}
	
}
