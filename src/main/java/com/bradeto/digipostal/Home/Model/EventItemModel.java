package com.bradeto.digipostal.Home.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One event on the timeline: title, the date as shown and its formatted form, the icon name, and
 * the group and url of the card list it opens.
 */
public class EventItemModel {
    @SerializedName("title")
    String title;
    @SerializedName("date")
    String date;
    /**
     * formatDate is the form the timeline shows; date is kept as sent.
     */
    @SerializedName("formatDate")
    String formatDate;
    @SerializedName("picture")
    String picture;
    /**
     * The kind of list the url names, the role "category" plays in CategoryFragment's EXTRA_GROUP.
     */
    @SerializedName("group")
    String group;
    @SerializedName("url")
    String url;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getFormatDate() {
        return formatDate;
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
