/*
 * Describes one chosen card part by an id string, the plan it requires and a free-form extra
 * string. It carries that part through Gson and Parcels for CardInfoModel. The id is kept as text
 * so non-numeric ids such as sound file names fit, and getId parses it only on demand.
 */
package com.bradeto.digipostal.CardInfo.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PartModel implements Parcelable {

    @SerializedName("id")
    String id;
    @SerializedName("plan")
    int plan;
    @SerializedName("extra")
    String extra;

    public PartModel(String id, String extra, int plan) {
        this.id = id;
        this.plan = plan;
        this.extra = extra;
    }

    /**
     * Stores the int id as its decimal string.
     */
    public PartModel(int id, String extra, int plan) {
        this.id = String.valueOf(id);
        this.plan = plan;
        this.extra = extra;
    }

    /**
     * Reads plan, id, extra in the order writeToParcel writes them, which differs from the
     * constructor's argument order.
     */
    protected PartModel(Parcel in) {
        plan = in.readInt();
        id = in.readString();
        extra = in.readString();
    }

    public static final Creator<PartModel> CREATOR = new Creator<PartModel>() {
        @Override
        public PartModel createFromParcel(Parcel in) {
            return new PartModel(in);
        }

        @Override
        public PartModel[] newArray(int size) {
            return new PartModel[size];
        }
    };

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public int getPlan() {
        return plan;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdAsString() {
        return id;
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric id; such ids need
     * getIdAsString.
     */
    public int getId() {
        return Integer.parseInt(id);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Returns defaultVal for a null, empty or non-numeric extra, and trims before parsing. For
     * example, " 12 " gives 12, while "#C5A78A" gives defaultVal.
     */
    public int getExtraInt(int defaultVal) {
        if (extra == null || extra.isEmpty())
            return defaultVal;
        try {
            return Integer.parseInt(this.extra.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(plan);
        dest.writeString(id);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
