package com.bradeto.digipostal.Widget.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One place found by a location search: title, address and coordinate as "lat,lng" text.
 */
public class LocationModel {
    @SerializedName("title")
    String title;
    @SerializedName("address")
    String address;
    @SerializedName("coordinate")
    String coordinate;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCoordinate() {
        return coordinate;
    }
}
