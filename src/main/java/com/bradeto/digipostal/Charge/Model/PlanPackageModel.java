/*
 * Holds one purchasable package inside a plan, with its id, count, price and a flag mapped from
 * the short JSON key "d". It is Parcelable so it can travel inside PlanInfoModel's typed list.
 * Fields are written and read in the order id, count, price, direct, and both methods must keep
 * that order.
 */
package com.bradeto.digipostal.Charge.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlanPackageModel implements Parcelable {

    @SerializedName("id")
    String id;
    @SerializedName("count")
    int count;
    @SerializedName("price")
    int price;
    @SerializedName("d")
    boolean direct;

    protected PlanPackageModel(Parcel in) {
        id = in.readString();
        count = in.readInt();
        price = in.readInt();
        // The flag is stored as an int because writeToParcel writes 1 for true and 0 for false.
        // Any value other than 1 reads back as false.
        direct = in.readInt() == 1;
    }

    public static final Creator<PlanPackageModel> CREATOR = new Creator<PlanPackageModel>() {
        @Override
        public PlanPackageModel createFromParcel(Parcel in) {
            return new PlanPackageModel(in);
        }

        @Override
        public PlanPackageModel[] newArray(int size) {
            return new PlanPackageModel[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return this.price;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public boolean getDirect() {
        return this.direct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(count);
        dest.writeInt(price);
        // Must stay symmetric with the int read in the parcel constructor.
        dest.writeInt(direct ? 1 : 0);
    }
}
