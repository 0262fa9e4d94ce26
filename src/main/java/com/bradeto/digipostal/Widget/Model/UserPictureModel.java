package com.bradeto.digipostal.Widget.Model;

import com.google.gson.annotations.SerializedName;

/**
 * An uploaded picture: its path on the server and its size in pixels.
 */
public class UserPictureModel {
    @SerializedName("url")
    String url;
    /**
     * A width or height missing from the JSON stays 0, since an int cannot be null.
     */
    @SerializedName("width")
    int width;
    @SerializedName("height")
    int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
