/*
 * Parcelable.Creator for Settlement.Data: createFromParcel passes the Parcel to the
 * Settlement.Data(Parcel) constructor through parseSettlementData, and newArray returns an array
 * of nulls of the requested size.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SettlementDataCreator implements Parcelable.Creator<Settlement.Data>{

		@Override
		public Settlement.Data createFromParcel(Parcel source) {
			return parseSettlementData(source);
		}

		@Override
		public Settlement.Data[] newArray(int size) {
			return newSettlementDataArray(size);
		}
		
		public Settlement.Data parseSettlementData(Parcel source) {
			return new Settlement.Data(source);
		}

		public Settlement.Data[] newSettlementDataArray(int size) {
			return new Settlement.Data[size];
		}
		
	}
