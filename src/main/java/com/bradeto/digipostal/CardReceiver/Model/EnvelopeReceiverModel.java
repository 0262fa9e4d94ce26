/*
 * Carries envelope data that Gson reads from JSON and that is passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must stay in step: both handle serverUrl,
 * count, coverId, liningId, pictureUrl and url in that order. CREATOR is the entry point Android
 * uses to rebuild an instance.
 */
package com.bradeto.digipostal.CardReceiver.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EnvelopeReceiverModel implements Parcelable {

    @SerializedName("serverUrl")
    String serverUrl;

    @SerializedName("count")
    int count;
    @SerializedName("coverId")
    int coverId;
    @SerializedName("liningId")
    int liningId;
    @SerializedName("pictureUrl")
    String pictureUrl;
    @SerializedName("url")
    String url;


    public EnvelopeReceiverModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a field on one side without the other shifts every later value, for example
     * reading the count int as coverId.
     */
    protected EnvelopeReceiverModel(Parcel in) {
        serverUrl = in.readString();
        count = in.readInt();
        coverId = in.readInt();
        liningId = in.readInt();
        pictureUrl = in.readString();
        url = in.readString();
    }

    public static final Creator<EnvelopeReceiverModel> CREATOR = new Creator<EnvelopeReceiverModel>() {
        @Override
        public EnvelopeReceiverModel createFromParcel(Parcel in) {
            return new EnvelopeReceiverModel(in);
        }

        @Override
        public EnvelopeReceiverModel[] newArray(int size) {
            return new EnvelopeReceiverModel[size];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCoverId() {
        return coverId;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public int getLiningId() {
        return liningId;
    }

    public void setLiningId(int liningId) {
        this.liningId = liningId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Strings may be null; Parcel writes and reads a null string as null, so a missing URL
        // survives the round trip unchanged.
        dest.writeString(serverUrl);

        dest.writeInt(count);
        dest.writeInt(coverId);
        dest.writeInt(liningId);
        dest.writeString(pictureUrl);
        dest.writeString(url);
    }
}
