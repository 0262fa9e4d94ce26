/*
 * Gson fills both fields from their keys; getChilds returns the stored list itself, which stays
 * null when "childs" is missing.
 */
package com.bradeto.digipostal.Part.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sound group: its title and its sounds.
 */
public class SoundGroupModel {
    @SerializedName("title")
    String title;
    @SerializedName("childs")
    List<SoundModel> childs;

    public String getTitle() {
        return title;
    }

    public List<SoundModel> getChilds() {
        return childs;
    }
}
