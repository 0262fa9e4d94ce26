/*
 * Holds one background entry, a numeric id and a color string, which Gson fills from the "id" and
 * "color" JSON keys and Android passes between components as a Parcel.
 */
package com.bradeto.digipostal.Part.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BackgroundModel implements Parcelable {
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
     * Reads the fields in the order writeToParcel writes them, id first and then color; changing
     * one order without the other misaligns the reads.
     */
    protected BackgroundModel(Parcel in) {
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
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of null slots.
     */
    public static final Creator<BackgroundModel> CREATOR = new Creator<BackgroundModel>() {
        @Override
        public BackgroundModel createFromParcel(Parcel in) {
            return new BackgroundModel(in);
        }

        @Override
        public BackgroundModel[] newArray(int size) {
            return new BackgroundModel[size];
        }
    };
}
