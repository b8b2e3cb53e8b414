/*
 * A coupon with its amount, validity window and a local isSelected flag that starts false, which
 * can be written into a Parcel. The Parcel constructor and writeToParcel follow the same field
 * order, and that order is not the declaration order: type goes after desc.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon implements Parcelable {

    public static final Parcelable.Creator<Coupon> CREATOR = new CouponCreator();

    public int status;
    public String content;
    public int amount;
    public long end_time;
    public String type;
    public String name;
    public long start_time;
    public String desc;
    public String coupon_id;
    public boolean isSelected = false;

    public Coupon() {
    }

    /**
     * Reads status, content, amount, end_time, name, start_time, desc, type, coupon_id and then
     * the flag, matching writeToParcel step for step. A new field must be added at the same
     * position on both sides.
     */
    protected Coupon(Parcel in) {
        status = in.readInt();
        content = in.readString();
        amount = in.readInt();
        end_time = in.readLong();
        name = in.readString();
        start_time = in.readLong();
        desc = in.readString();
        type = in.readString();
        coupon_id = in.readString();
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(content);
        dest.writeInt(amount);
        dest.writeLong(end_time);
        dest.writeString(name);
        dest.writeLong(start_time);
        dest.writeString(desc);
        dest.writeString(type);
        dest.writeString(coupon_id);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

}
