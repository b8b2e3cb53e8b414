/*
 * Parcelable.Creator for Settlement.Payment: createFromParcel passes the Parcel to the
 * Settlement.Payment(Parcel) constructor through parseSettlementPayment, and newArray returns an
 * array of the requested size whose slots are all null.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SettlementPaymentCreator implements Parcelable.Creator<Settlement.Payment>{

		@Override
		public Settlement.Payment createFromParcel(Parcel source) {
			return parseSettlementPayment(source);
		}

		@Override
		public Settlement.Payment[] newArray(int size) {
			return newSettlementPaymentArray(size);
		}
		
		public Settlement.Payment parseSettlementPayment(Parcel source) {
			return new Settlement.Payment(source);
		}

		public Settlement.Payment[] newSettlementPaymentArray(int size) {
			return new Settlement.Payment[size];
		}
		
	}
