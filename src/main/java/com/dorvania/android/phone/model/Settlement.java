/*
 * Models a settlement response whose Data carries order totals, address, goods, coupon and payment
 * details, and lets Data and Payment travel in a Parcel. Each class writes its fields in
 * writeToParcel and reads them back in its Parcel constructor in the same order, because a Parcel
 * stores values without names. Data nests its other types by different Parcel means: address as a
 * Serializable, goods_list as a list, and coupon and payment as Parcelables.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Settlement extends BaseModel {

    public Data data;

    /**
     * Holds one settlement's amounts mostly as strings and its ids, counts and pay_countdown as
     * ints, with order_time as a long.
     */
    public static class Data implements Parcelable {
        public Address address;
        public String discount;
        public String enable_balance;
        public String enable_deduction;
        public String enable_integral;
        public String integral_money;
        public String pay_fee;
        public String postage;
        public String reduction_fee;
        public String surplus;
        public String voucher_money;
        public ArrayList<GoodsListV4> goods_list;
        public String order_sn;
        public int pay_id;
        public int coupon_id;
        public int address_id;
        public String goods_amount;
        public String order_amount;
        public String pack_fee;
        public Coupon coupon;
        public Payment payment;
        public int order_id;
        public long order_time;
        public String pay_name;
        public String status;
        public String status_text;
        public int pay_countdown;

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeSerializable needs Address to be Serializable and encodes it with Java
            // serialization. It must be read back with readSerializable at the same position.
            dest.writeSerializable(this.address);
            dest.writeString(this.discount);
            dest.writeString(this.enable_balance);
            dest.writeString(this.enable_deduction);
            dest.writeString(this.enable_integral);
            dest.writeString(this.integral_money);
            dest.writeString(this.pay_fee);
            dest.writeString(this.postage);
            dest.writeString(this.reduction_fee);
            dest.writeString(this.surplus);
            dest.writeString(this.voucher_money);
            // writeList records the size and then each element with its type. A null list is
            // written as -1.
            dest.writeList(this.goods_list);
            dest.writeString(this.order_sn);
            dest.writeInt(this.pay_id);
            dest.writeInt(this.coupon_id);
            dest.writeInt(this.address_id);
            dest.writeString(this.goods_amount);
            dest.writeString(this.order_amount);
            dest.writeString(this.pack_fee);
            // Flags are passed as 0 rather than the caller's flags. Each nested object is written
            // with its class name so readParcelable can find its Creator.
            dest.writeParcelable(this.coupon, 0);
            dest.writeParcelable(this.payment, 0);
            dest.writeInt(this.order_id);
            dest.writeLong(this.order_time);
            dest.writeString(this.pay_name);
            dest.writeString(this.status);
            dest.writeString(this.status_text);
            dest.writeInt(this.pay_countdown);
        }

        public Data() {
        }

        /**
         * Reads in exactly the writeToParcel order. A new field needs its write and read inserted
         * at matching positions, or every later value is read from the wrong slot.
         */
        protected Data(Parcel in) {
            this.address = (Address) in.readSerializable();
            this.discount = in.readString();
            this.enable_balance = in.readString();
            this.enable_deduction = in.readString();
            this.enable_integral = in.readString();
            this.integral_money = in.readString();
            this.pay_fee = in.readString();
            this.postage = in.readString();
            this.reduction_fee = in.readString();
            this.surplus = in.readString();
            this.voucher_money = in.readString();
            // The list is created before reading, so a goods_list that was null when written comes
            // back empty rather than null. Its elements are rebuilt with GoodsListV4's class
            // loader.
            this.goods_list = new ArrayList<GoodsListV4>();
            in.readList(this.goods_list, GoodsListV4.class.getClassLoader());
            this.order_sn = in.readString();
            this.pay_id = in.readInt();
            this.coupon_id = in.readInt();
            this.address_id = in.readInt();
            this.goods_amount = in.readString();
            this.order_amount = in.readString();
            this.pack_fee = in.readString();
            this.coupon = in.readParcelable(Coupon.class.getClassLoader());
            this.payment = in.readParcelable(Payment.class.getClassLoader());
            this.order_id = in.readInt();
            this.order_time = in.readLong();
            this.pay_name = in.readString();
            this.status = in.readString();
            this.status_text = in.readString();
            this.pay_countdown = in.readInt();
        }

        public static final Parcelable.Creator<Data> CREATOR = new SettlementDataCreator();
    }

    public static class Payment implements Parcelable {
        public int pay_id;
        public String code;
        public String name;
        public boolean is_online;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pay_id);
            dest.writeString(this.code);
            dest.writeString(this.name);
            // is_online is stored as one byte, 1 for true and 0 for false, and any nonzero byte
            // reads back as true.
            dest.writeByte(is_online ? (byte) 1 : (byte) 0);
        }

        public Payment() {
        }

        protected Payment(Parcel in) {
            this.pay_id = in.readInt();
            this.code = in.readString();
            this.name = in.readString();
            this.is_online = in.readByte() != 0;
        }

        public static final Creator<Payment> CREATOR = new SettlementPaymentCreator();
    }

}
