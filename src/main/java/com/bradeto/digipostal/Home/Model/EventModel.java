package com.bradeto.digipostal.Home.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the events section: its heading and the events on its timeline.
 */
public class EventModel {
    @SerializedName("title")
    String title;
    /**
     * The JSON key is "list"; the field is null when the key is missing.
     */
    @SerializedName("list")
    List<EventItemModel> list;

    public String getTitle() {
        return title;
    }

    public List<EventItemModel> getList() {
        return list;
    }
}
