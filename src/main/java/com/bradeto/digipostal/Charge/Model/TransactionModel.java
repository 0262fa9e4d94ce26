/*
 * A Gson-mapped transaction record with a count, a date string, a plan type and a mode. Unlike the
 * plan models it is not Parcelable.
 */
package com.bradeto.digipostal.Charge.Model;

import com.google.gson.annotations.SerializedName;

public class TransactionModel {

    @SerializedName("count")
    int count;
    @SerializedName("date")
    String date;
    @SerializedName("planType")
    int planType;
    @SerializedName("mode")
    int mode;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public int getPlanType() {
        return this.planType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }
}
