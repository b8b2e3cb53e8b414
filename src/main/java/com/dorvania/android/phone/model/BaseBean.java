package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for an int code, a string payload and a message.
 */
public class BaseBean implements Parcelable {
	
	/** 消息号 */
	public int code;
	
	/** 内容 */
	public String data;
	
	/** 消息 */
	public String message;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) { 
		// The order code, data, message must match the Parcel constructor's reads; a mismatch
		// shifts every later value.
		out.writeInt(code);
		out.writeString(data);
		out.writeString(message);
	}

	public static final Parcelable.Creator<BaseBean> CREATOR = 
			new Parcelable.Creator<BaseBean>() {
				
				@Override
				public BaseBean createFromParcel(Parcel source) {
					return new BaseBean(source);
				}

				@Override
				public BaseBean[] newArray(int size) {
					return new BaseBean[size];
				}
				
			};

	public BaseBean() {}
	
	protected BaseBean(Parcel in) {
		this.code = in.readInt();
		this.data = in.readString();
		this.message = in.readString();
	}
}
