package com.bradeto.digipostal.Home.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One icon tile: title, picture name under /assets/images/other/2x/, and the group and url of
 * what it opens.
 */
public class IconWithTitleModel {
    /**
     * Gson fills these fields by their JSON names; a key missing from the answer leaves its field
     * null.
     */
    @SerializedName("title")
    String title;
    @SerializedName("picture")
    String picture;
    @SerializedName("group")
    String group;
    @SerializedName("url")
    String url;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getGroup() {
        return group;
    }

    public String getUrl() {
        return url;
    }
}
