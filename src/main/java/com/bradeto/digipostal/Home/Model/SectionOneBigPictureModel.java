/*
 * Gson-mapped content of a type-1 section: separate image names for the phone and tablet layouts,
 * a background color string and a tap URL. SectionOneBigPictureFragment picks one image by device
 * class and builds its address from a server prefix and ".webp". It also passes the color to
 * Color.parseColor and turns the URL into an Intent.
 */
package com.bradeto.digipostal.Home.Model;

import com.google.gson.annotations.SerializedName;

public class SectionOneBigPictureModel {
    @SerializedName("pictureMobile")
    String pictureMobile;
    @SerializedName("pictureDesktop")
    String pictureDesktop;
    @SerializedName("backgroundColor")
    String backgroundColor;
    @SerializedName("url")
    String url;

    public void setPictureMobile(String pictureMobile) {
        this.pictureMobile = pictureMobile;
    }

    public String getPictureMobile() {
        return pictureMobile;
    }

    public void setPictureDesktop(String pictureDesktop) {
        this.pictureDesktop = pictureDesktop;
    }

    public String getPictureDesktop() {
        return pictureDesktop;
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
