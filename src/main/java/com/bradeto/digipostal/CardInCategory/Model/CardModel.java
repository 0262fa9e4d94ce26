package com.bradeto.digipostal.CardInCategory.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One card of a category page. The picture names locate the thumbnails; rotated and rotating
 * are screen state only and are not sent by the server.
 */
public class CardModel {
    @SerializedName("title")
    String title;
    @SerializedName("url")
    String url;
    /**
     * The front picture name; pictureUrl2 is the back.
     */
    @SerializedName("pictureUrl")
    String pictureUrl;
    /**
     * "" when the card has no back picture; callers call isEmpty() on it, so it must not be null.
     */
    @SerializedName("pictureUrl2")
    String pictureUrl2;

    /**
     * Gson still matches rotated and rotating by their field names; they stay false when the JSON
     * lacks them.
     */
    boolean rotated; // whether the back picture is the one shown.
    boolean rotating; // whether the flip animation is running.

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPictureUrl() {
        return pictureUrl;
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

    public boolean isRotating() {
        return rotating;
    }

    public void setRotating(boolean rotating) {
        this.rotating = rotating;
    }
}
