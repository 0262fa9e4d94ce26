package com.bradeto.digipostal.Part.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Stamp group: title, detail (the picture name of its thumbnail), the plan it needs and the
 * names of its stamps.
 */
public class StampGroupModel {
    /**
     * SealGroupModel reuses these fields, and there title is a "#RRGGBB" color, so renaming or
     * retyping them changes seals too.
     */
    @SerializedName("title")
    String title;
    @SerializedName("detail")
    String detail;
    @SerializedName("plan")
    int plan;
    /**
     * An ArrayList because it is handed as is to the dialog that puts it in a Bundle.
     */
    @SerializedName("childs")
    ArrayList<String> childs;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public int getPlan() {
        return plan;
    }

    public ArrayList<String> getChilds() {
        return childs;
    }
}
