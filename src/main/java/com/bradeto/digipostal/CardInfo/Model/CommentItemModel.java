package com.bradeto.digipostal.CardInfo.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One comment: the writer's name and picture (a full https url or a path on the server, "" for
 * none), the star rate, the text and the display date.
 */
public class CommentItemModel {
    @SerializedName("name")
    String name;
    @SerializedName("picture")
    String picture;
    /**
     * Stays 0 when the key is missing, since Gson leaves the int at its default.
     */
    @SerializedName("rate")
    int rate;
    @SerializedName("comment")
    String comment;
    @SerializedName("createDate")
    String createDate;

    public String getName() {
        return name;
    }

    /**
     * Callers must tell a full url from a server path before loading it.
     */
    public String getPicture() {
        return picture;
    }

    public int getRate() {
        return rate;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateDate() {
        return createDate;
    }
}
