/*
 * Gson-mapped data for one slider entry: a picture, a background color and a target url, each held
 * as an unparsed string with plain getters and setters.
 */
package com.bradeto.digipostal.Home.Model;

import com.google.gson.annotations.SerializedName;

public class SliderModel {
    @SerializedName("picture")
    String picture;
    @SerializedName("backgroundColor")
    String backgroundColor;
    @SerializedName("url")
    String url;

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPicture() {
        return picture;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
