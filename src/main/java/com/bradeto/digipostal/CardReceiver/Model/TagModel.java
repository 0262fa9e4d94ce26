/*
 * Holds one tag with an id, a name and a picture id. Gson reads it from JSON and it is passed
 * between Android components as a Parcelable. Its chainable setters return this.
 */
package com.bradeto.digipostal.CardReceiver.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TagModel implements Parcelable {

    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    @SerializedName("pictureId")
    int pictureId;

    public TagModel() {

    }

    /**
     * Reads id, name and pictureId in the order writeToParcel writes them; the two must change
     * together.
     */
    protected TagModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        pictureId = in.readInt();
    }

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

    public TagModel setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return this.id;
    }

    public TagModel setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Unlike ReceiverModel's string getters, this returns null when no name was set.
     */
    public String getName() {
        return this.name;
    }

    public TagModel setPictureId(int pictureId) {
        this.pictureId = pictureId;
        return this;
    }

    public int getPictureId() {
        return this.pictureId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the parcel layout the Parcel constructor expects.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(pictureId);
    }

}
