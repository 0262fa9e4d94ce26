package com.bradeto.digipostal.CardInfo.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A related or favorite card. Parcelable because CardInfoModel parcels its related list; rotated
 * is screen state only and is not sent by the server.
 */
public class CardModel implements Parcelable {
    @SerializedName("title")
    String title;
    @SerializedName("url")
    String url;
    /**
     * "" when the card has no back picture; callers call isEmpty() on it, so it must not be null.
     */
    @SerializedName("pictureUrl2")
    String pictureUrl2;

    /**
     * Gson matches rotated by its field name and leaves it false when the JSON lacks it.
     */
    boolean rotated; // whether the back picture is the one shown.

    /**
     * Reads title, url, pictureUrl2 and rotated, the order writeToParcel writes them.
     */
    protected CardModel(Parcel in) {
        title = in.readString();
        url = in.readString();
        pictureUrl2 = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        rotated = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor: a field added here must be read
        // there at the same position, or every later read shifts.
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(pictureUrl2);
        dest.writeByte((byte) (rotated ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds the creator through this exact field name, so it must stay public static final
     * CREATOR.
     */
    public static final Creator<CardModel> CREATOR = new Creator<CardModel>() {
        @Override
        public CardModel createFromParcel(Parcel in) {
            return new CardModel(in);
        }

        @Override
        public CardModel[] newArray(int size) {
            return new CardModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPictureUrl2() {
        return pictureUrl2;
    }

    public boolean isRotated() {
        return rotated;
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }
}
