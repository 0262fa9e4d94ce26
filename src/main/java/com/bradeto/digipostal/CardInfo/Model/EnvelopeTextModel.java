/*
 * Describes one envelope text: font id, name and type, text, color, size and line height.
 * CardInfoModel keeps one for the envelope's front and one for its back and passes both through
 * Gson and Parcels. The font type is stored as a plain int and is converted to and from
 * CardDataToolModel.FontType only in its accessors, so the JSON and Parcel forms carry the int.
 * Most setters return this so calls can be chained.
 */
package com.bradeto.digipostal.CardInfo.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bradeto.digipostal.DesignCard.Model.CardDataToolModel;
import com.bradeto.digipostal.Part.Model.FontModel;

public class EnvelopeTextModel implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    @SerializedName("text")
    private String text;
    @SerializedName("color")
    private String color;
    @SerializedName("size")
    private float size;
    @SerializedName("lineHeight")
    private float lineHeight;

    public EnvelopeTextModel(int id, String name, int type, String text, String color, float lineHeight, float size) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.text = text;
        this.color = color;
        this.lineHeight = lineHeight;
        this.size = size;
    }

    /**
     * Short form used by CardInfoModel.getDefault. Size starts at 0, and line height is looked up
     * from the font id through FontModel.getLineHeight.
     */
    public EnvelopeTextModel(int id, String name, int type, String text, String color) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.text = text;
        this.color = color;
        this.size = 0;
        this.lineHeight = FontModel.getLineHeight(id);
    }

    /**
     * Reads lineHeight before size, matching writeToParcel; swapping either side alone would
     * exchange the two values.
     */
    protected EnvelopeTextModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        text = in.readString();
        color = in.readString();
        lineHeight = in.readFloat();
        size = in.readFloat();
    }

    public static final Creator<EnvelopeTextModel> CREATOR = new Creator<EnvelopeTextModel>() {
        @Override
        public EnvelopeTextModel createFromParcel(Parcel in) {
            return new EnvelopeTextModel(in);
        }

        @Override
        public EnvelopeTextModel[] newArray(int size) {
            return new EnvelopeTextModel[size];
        }
    };

    public EnvelopeTextModel setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public EnvelopeTextModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    /**
     * Stores the enum's getValue() int, which getType later maps back.
     */
    public EnvelopeTextModel setType(CardDataToolModel.FontType type) {
        this.type = type.getValue();
        return this;
    }

    /**
     * Converts the stored int back with FontType.fromId on every call.
     */
    public CardDataToolModel.FontType getType() {
        return CardDataToolModel.FontType.fromId(this.type);
    }

    public EnvelopeTextModel setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public EnvelopeTextModel setColor(String color) {
        this.color = color;
        return this;
    }

    public String getColor() {
        return color;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeString(color);
        dest.writeFloat(lineHeight);
        dest.writeFloat(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
