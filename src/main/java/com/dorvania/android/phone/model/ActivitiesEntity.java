/*
 * Holds one promotion tag (id, text and numeric type), maps its type_id to a drawable icon and to
 * a display category, and can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order: tag_id, description, then type_id.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvania.android.phone.R;

public class ActivitiesEntity implements Parcelable {
	public String tag_id;
	public String description;
	public int type_id;
	
	/**
	 * 根据类型id获取对应的图标res id
	 */
	public int getTypeIconRes() {
		// Starts at 0, so any type without a case, such as 0 or 7, returns 0 to the caller instead
		// of a drawable id.
		int icon_res = 0;
		switch (type_id) {
			case 1:
				icon_res = R.drawable.ic_tag_full_reduction;
				break;
				
			case 2:
				icon_res = R.drawable.ic_tag_full_discount;
				break;
				
			case 3:
				icon_res = R.drawable.ic_tag_with_a_gift;
				break;
				
			case 4:
				icon_res = R.drawable.ic_tag_with_additional;
				break;
				
			case 5:
				icon_res = R.drawable.ic_tag_buy_more_discount;
				break;
				
			case 6:
				icon_res = R.drawable.ic_tag_discount;
				break;
				
			case 8:
				icon_res = R.drawable.ic_tag_seckill;
				break;
				
			case 9:
				icon_res = R.drawable.ic_tag_privilege_combination;
				break;
		}
		
		return icon_res;
	}
	
	/**
	 * 获取type_id对应的show_type
	 */
	public int getShowTypeById() {
		// Types 3 and 4 give 2, types 1, 2 and 5 to 9 give 1, and 0 or any other value gives 0;
		// for example, type_id 4 returns 2.
		int result = 0;
		if (type_id == 0) {
			return result;
		}
		else if (type_id == 1) {
			result = 1;
		}
		else if (type_id == 2) {
			result = 1;
		}
		else if (type_id == 3) {
			result = 2;
		}
		else if (type_id == 4) {
			result = 2;
		}
		else if (type_id == 5) {
			result = 1;
		}
		else if (type_id == 6) {
			result = 1;
		}
		else if (type_id == 7) {
			result = 1;
		}
		else if (type_id == 8) {
			result = 1;
		}
		else if (type_id == 9) {
			result = 1;
		}
		
		return result;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(tag_id);
		out.writeString(description);
		out.writeInt(type_id);
	}

	public static final Parcelable.Creator<ActivitiesEntity> CREATOR = new Parcelable.Creator<ActivitiesEntity>() {
		public ActivitiesEntity createFromParcel(Parcel in) {
			return new ActivitiesEntity(in);
		}

		public ActivitiesEntity[] newArray(int size) {
			return new ActivitiesEntity[size];
		}
	};
	
	public ActivitiesEntity() {}
	
	/**
	 * Reads in exactly the order writeToParcel wrote; changing one side alone shifts every later
	 * value.
	 */
	protected ActivitiesEntity(Parcel in) {
		this.tag_id = in.readString();
		this.description = in.readString();
		this.type_id = in.readInt();
	}
}
