/*
 * Gson-mapped slide of a type-3 section: one image name, a background color string and a tap URL.
 * SectionSliderFragment parses the section data as an array of these and binds each one to an item
 * in a horizontal list.
 */
package com.bradeto.digipostal.Home.Model;

import com.google.gson.annotations.SerializedName;

public class SectionSliderModel {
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
