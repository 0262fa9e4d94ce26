package com.bradeto.digipostal.Part.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Lining group: id, title, detail (the picture name of its thumbnail), the plan it needs and the
 * names of its linings. Setters return this so an entry can be built in one chain.
 */
public class LiningGroupModel {
    @SerializedName("id")
    int id;
    @SerializedName("title")
    String title;
    @SerializedName("detail")
    String detail;
    @SerializedName("plan")
    int plan;
    /**
     * An ArrayList because it is handed as is to LiningDialog, which puts it in a Bundle.
     */
    @SerializedName("childs")
    ArrayList<String> childs;

    /**
     * The setters let a group be built in code. None of them sets childs, so such a group has null
     * childs unless Gson filled them.
     */
    public LiningGroupModel setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public LiningGroupModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LiningGroupModel setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public LiningGroupModel setPlan(int plan) {
        this.plan = plan;
        return this;
    }

    public int getPlan() {
        return plan;
    }

    /**
     * The list is returned as is, so changes a caller makes reach this group.
     */
    public ArrayList<String> getChilds() {
        return childs;
    }
}
