package com.bradeto.digipostal.Part.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Cover group: title, detail (the ".jpg" picture name of its thumbnail), the plan it needs, extra
 * (the cover type every cover of the group reports, as text) and its covers.
 */
public class CoverGroupModel {
    @SerializedName("title")
    String title;
    @SerializedName("detail")
    String detail;
    /**
     * A missing plan reads as 0 and a missing childs as null. Both are passed on unchanged, so the
     * null would reach CoverDialog's Bundle.
     */
    @SerializedName("plan")
    int plan;
    @SerializedName("extra")
    String extra;
    /**
     * An ArrayList because it is handed as is to CoverDialog, which puts it in a Bundle.
     */
    @SerializedName("childs")
    ArrayList<CoverModel> childs;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public int getPlan() {
        return plan;
    }

    public String getExtra() {
        return extra;
    }

    public ArrayList<CoverModel> getChilds() {
        return childs;
    }
}
