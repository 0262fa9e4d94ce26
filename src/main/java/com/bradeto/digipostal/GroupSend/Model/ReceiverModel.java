/*
 * One receiver entry that Gson fills from JSON and that can be passed between Android components
 * as a Parcelable; the setters return the same instance so calls chain, as in new
 * ReceiverModel().setName(n).setMobile(m).
 */
package com.bradeto.digipostal.GroupSend.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReceiverModel implements Parcelable {

    @SerializedName("id")
    int id = 0;

    @SerializedName("name")
    String name = "";

    @SerializedName("prefix")
    int prefix = 0;

    @SerializedName("mobile")
    String mobile = "";

    @SerializedName("url")
    String url = "";

    boolean showLoading;

    public ReceiverModel() {
    }

    public ReceiverModel setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public ReceiverModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public ReceiverModel setPrefix(int prefix) {
        this.prefix = prefix;
        return this;
    }

    public int getPrefix() {
        return prefix;
    }

    public ReceiverModel setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public ReceiverModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ReceiverModel setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, string, int, string,
     * string); changing one side without the other misaligns every later field.
     */
    protected ReceiverModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        prefix = in.readInt();
        mobile = in.readString();
        url = in.readString();
    }

    /**
     * Required by the Parcelable contract; the platform uses it to rebuild single instances and
     * typed arrays from a Parcel.
     */
    public static final Creator<ReceiverModel> CREATOR = new Creator<ReceiverModel>() {
        @Override
        public ReceiverModel createFromParcel(Parcel in) {
            return new ReceiverModel(in);
        }

        @Override
        public ReceiverModel[] newArray(int size) {
            return new ReceiverModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(prefix);
        dest.writeString(mobile);
        dest.writeString(url);
    }
}
