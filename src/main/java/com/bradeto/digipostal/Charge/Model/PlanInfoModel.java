/*
 * Holds one charge plan read from JSON through Gson's field names: its plan number, price, detail
 * text and a list of package entries. It can be passed between Android components as a Parcelable.
 * The parcel constructor reads the fields in the same order that writeToParcel writes them: plan,
 * price, detail, then the typed package list. Changing one order without the other breaks
 * unparceling.
 */
package com.bradeto.digipostal.Charge.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlanInfoModel implements Parcelable {

    @SerializedName("plan")
    int plan;
    @SerializedName("price")
    int price;
    @SerializedName("detail")
    String detail;
    @SerializedName("package")
    ArrayList<PlanPackageModel> planPackages;

    protected PlanInfoModel(Parcel in) {
        plan = in.readInt();
        price = in.readInt();
        detail = in.readString();
        // Rebuilds each entry through PlanPackageModel.CREATOR and pairs with the writeTypedList
        // call in writeToParcel.
        planPackages = in.createTypedArrayList(PlanPackageModel.CREATOR);
    }

    public static final Creator<PlanInfoModel> CREATOR = new Creator<PlanInfoModel>() {
        @Override
        public PlanInfoModel createFromParcel(Parcel in) {
            return new PlanInfoModel(in);
        }

        @Override
        public PlanInfoModel[] newArray(int size) {
            return new PlanInfoModel[size];
        }
    };

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public int getPlan() {
        return this.plan;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return this.price;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setPackage(ArrayList<PlanPackageModel> planPackages) {
        this.planPackages = planPackages;
    }

    public ArrayList<PlanPackageModel> getPackage() {
        return this.planPackages;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(plan);
        dest.writeInt(price);
        dest.writeString(detail);
        dest.writeTypedList(planPackages);
    }
}
