package com.bradeto.digipostal.Part.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One sound: its file name under /assets/sound/ as url, and its title. SoundDialog also builds
 * rows of its own (the "no sound" row, group headers) with the constructor.
 */
public class SoundModel {
    @SerializedName("url")
    String url;
    @SerializedName("title")
    String title;

    /**
     * Gson can build this class without a no-argument constructor; this constructor is for the
     * rows the app builds itself.
     */
    public SoundModel(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
