/*
 * Response for an order list, with per-state counts kept as strings in Overview. Order can be
 * written into a Parcel and rebuilt from one by its own Parcel constructor, and both of those are
 * shown here.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderList extends BaseModel {
    public OrderList.Data data;

    public static class Data {
        public ArrayList<OrderList.Order> orders;
        public Overview overview;
    }

    public static class Overview {
        public String no_payment;
        public String no_shipping;
        public String no_received;
        public String no_comment;
    }

    /**
     * goods_thumnailsl is a single string and goods_thumnails is a list; they are separate fields,
     * and both are parcelled.
     */
    public static class Order implements Parcelable {
        public int order_id;
        public int status;
        public String order_sn;
        public String goods_count;
        public String goods_amount;
        public String goods_thumnailsl;
        public String order_amount;
        public String status_text;
        public String order_time;
        public ArrayList<String> goods_thumnails;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.order_id);
            dest.writeInt(this.status);
            dest.writeString(this.order_sn);
            dest.writeString(this.goods_amount);
            dest.writeString(this.goods_count);
            dest.writeString(this.goods_thumnailsl);
            dest.writeString(this.order_amount);
            dest.writeString(this.status_text);
            dest.writeString(this.order_time);
            // writeStringList marks a null list, and createStringArrayList returns null for that
            // mark, so a missing thumbnail list comes back null, not empty.
            dest.writeStringList(this.goods_thumnails);
        }

        /**
         * Leaves the ints at 0 and the references null, for filling in field by field.
         */
        public Order() {
        }

        /**
         * Protected, which still lets other classes in this package call it.
         */
        protected Order(Parcel in) {
            this.order_id = in.readInt();
            this.status = in.readInt();
            this.order_sn = in.readString();
            this.goods_amount = in.readString();
            this.goods_count = in.readString();
            this.goods_thumnailsl = in.readString();
            this.order_amount = in.readString();
            this.status_text = in.readString();
            this.order_time = in.readString();
            this.goods_thumnails = in.createStringArrayList();
        }

        public static final Parcelable.Creator<OrderList.Order> CREATOR = new OrderCreator();
    }
}
