package com.bradeto.digipostal.Home.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One card in a home card row. rotated is screen state only and is not sent by the server.
 */
public class CardItemModel {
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

    /**
     * Only flips the side shown on screen; nothing is sent back.
     */
    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }
}
