package com.bradeto.digipostal.CardInfo.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A tag of a card: its title and the link url the tag chip opens. Parcelable because
 * CardInfoModel parcels its tag list.
 */
public class TagModel implements Parcelable {
    @SerializedName("title")
    String title;
    @SerializedName("url")
    String url;

    /**
     * Reads title then url, the order writeToParcel writes them.
     */
    protected TagModel(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor: a field added here must be read
        // there at the same position, or the later reads shift.
        dest.writeString(title);
        dest.writeString(url);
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
    public static final Creator<TagModel> CREATOR = new Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel in) {
            return new TagModel(in);
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
