package com.bradeto.digipostal.Home.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One category: its title, its url for the card list, the icon name under
 * /assets/category_icon/ and the tint color as hex without a leading "#".
 */
public class CategoryModel {
    @SerializedName("title")
    String title;
    @SerializedName("url")
    String url;
    /**
     * An icon "gift" loads <server data url>/assets/category_icon/gift.webp.
     */
    @SerializedName("icon")
    String icon;
    /**
     * Given without "#", for example "FF5722"; CategoryFragment adds the "#" before parsing.
     */
    @SerializedName("color")
    String color;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }
}
