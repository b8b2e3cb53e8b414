/*
 * A show flag as an int and an array of menu entries. Each Menu is written into a Parcel as five
 * strings and rebuilt from one by the constructor that takes a Parcel.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeBannerMenu {
    public int is_show;

    public Menu[] menus;

    /**
     * writeToParcel and the Parcel constructor both use the order url, icon, status, is_login,
     * text. Because all five are strings, a mismatch would not fail; it would quietly swap values.
     */
    public static class Menu implements Parcelable {
        public String url;
        public String icon;
        public String status;
        public String is_login;
        public String text;

        public Menu() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.icon);
            dest.writeString(this.status);
            dest.writeString(this.is_login);
            dest.writeString(this.text);
        }

        /**
         * Package-private, so only code in this package can call it.
         */
        Menu(Parcel in) {
            this.url = in.readString();
            this.icon = in.readString();
            this.status = in.readString();
            this.is_login = in.readString();
            this.text = in.readString();
        }

        public static final Parcelable.Creator<Menu> CREATOR = new MenuCreator();
    }
}
