/*
 * A push payload naming what to open (a product, a project, an H5 page, a brand or a category)
 * along with a type string and a transfer flag. All twelve fields are strings. They go into a
 * Parcel and come back out in the same declaration order, and toString prints every one of them.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushEntry implements Parcelable {
    public String type;
    public String goods_id;
    public String goods_name;
    public String project_id;
    public String project_name;

    public String is_need_transfer;//是否需要转发
    public String html_url;        //H 5跳转URL
    public String html_name;       //H 5页面title

    public String brand_id;
    public String brand_name;

    public String categray_id;
    public String categray_name;

    /**
     * Leaves all twelve fields null, for filling in one by one.
     */
    public PushEntry(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.project_id);
        dest.writeString(this.project_name);
        dest.writeString(this.is_need_transfer);
        dest.writeString(this.html_url);
        dest.writeString(this.html_name);
        dest.writeString(this.brand_id);
        dest.writeString(this.brand_name);
        dest.writeString(this.categray_id);
        dest.writeString(this.categray_name);
    }

    /**
     * Package-private, so only code in this package can call it.
     */
    PushEntry(Parcel in) {
        this.type = in.readString();
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.project_id = in.readString();
        this.project_name = in.readString();
        this.is_need_transfer = in.readString();
        this.html_url = in.readString();
        this.html_name = in.readString();
        this.brand_id = in.readString();
        this.brand_name = in.readString();
        this.categray_id = in.readString();
        this.categray_name = in.readString();
    }

    public static final Parcelable.Creator<PushEntry> CREATOR = new PushEntryCreator();


    /**
     * Each value is wrapped in single quotes, and a null field prints as 'null', so an unset field
     * looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "PushEntry{" +
                "type='" + type + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", project_id='" + project_id + '\'' +
                ", project_name='" + project_name + '\'' +
                ", is_need_transfer='" + is_need_transfer + '\'' +
                ", html_url='" + html_url + '\'' +
                ", html_name='" + html_name + '\'' +
                ", brand_id='" + brand_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", categray_id='" + categray_id + '\'' +
                ", categray_name='" + categray_name + '\'' +
                '}';
    }
}
