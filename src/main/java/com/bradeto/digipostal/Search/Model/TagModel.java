package com.bradeto.digipostal.Search.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A tag found by a search: its title and the tag url that opens its card list.
 */
public class TagModel {
    @SerializedName("title")
    String title;
    /**
     * Both fields stay null when the search answer leaves them out.
     */
    @SerializedName("url")
    String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
