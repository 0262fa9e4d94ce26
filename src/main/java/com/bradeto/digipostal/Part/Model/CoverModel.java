/*
 * Holds one cover entry, an id and a color string, which Gson fills from the "id" and "color" keys
 * and Android sends across components as a Parcel.
 */
package com.bradeto.digipostal.Part.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoverModel implements Parcelable {
    @SerializedName("id")
    int id;
    @SerializedName("color")
    String color;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    /**
     * Must mirror writeToParcel exactly: an int for id, then a string for color.
     */
    protected CoverModel(Parcel in) {
        id = in.readInt();
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers create instances through this constructor wrapper, and newArray only sizes an
     * empty array.
     */
    public static final Creator<CoverModel> CREATOR = new Creator<>() {
        @Override
        public CoverModel createFromParcel(Parcel in) {
            return new CoverModel(in);
        }

        @Override
        public CoverModel[] newArray(int size) {
            return new CoverModel[size];
        }
    };
}
