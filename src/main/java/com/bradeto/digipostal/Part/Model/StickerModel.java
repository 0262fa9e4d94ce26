/*
 * Plain data holder for a sticker set, which Gson fills from the "id", "count", "defaultId",
 * "title" and "folder" JSON keys; each field has just a getter and a setter.
 */
package com.bradeto.digipostal.Part.Model;

import com.google.gson.annotations.SerializedName;

public class StickerModel {
    @SerializedName("id")
    int id;
    @SerializedName("count")
    int count;
    @SerializedName("defaultId")
    int defaultId;
    @SerializedName("title")
    String title;
    @SerializedName("folder")
    String folder;

    /**
     * These setters return void, unlike FontModel's, so calls on a StickerModel cannot be chained.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setDefaultId(int defaultId) {
        this.defaultId = defaultId;
    }

    public int getDefaultId() {
        return defaultId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }
}
