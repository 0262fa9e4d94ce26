package com.bradeto.digipostal.Part.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One effect: its numeric id (0 is "no effect") and title.
 */
public class EffectModel {
    /**
     * id 0 stands for "no effect", so a real effect needs a nonzero id.
     */
    @SerializedName("id")
    int id;
    @SerializedName("title")
    String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
