package com.bradeto.digipostal.MyCards.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One sample card offered to the user. rotated is screen state only and is not sent by the
 * server.
 */
public class MyCardSampleModel {
    @SerializedName("url")
    String url;
    /**
     * "" when the card has no back picture; callers call isEmpty() on it, so it must not be null.
     */
    @SerializedName("pictureUrl2")
    String pictureUrl2;

    boolean rotated; // whether the back picture is the one shown.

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
     * rotated is never sent to the server; a newly read list starts with every card unrotated,
     * because Gson leaves the field false.
     */
    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }
}
