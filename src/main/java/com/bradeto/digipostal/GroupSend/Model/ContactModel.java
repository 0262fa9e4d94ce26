/*
 * Gson-mapped holder for one contacts payload: lists of categories, receivers and prefix strings,
 * plus two ints, plan and maxReceivers, each exposed through a plain getter and setter with no
 * checks or copying.
 */
package com.bradeto.digipostal.GroupSend.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactModel {

    /**
     * A key missing from the JSON leaves its list null and its int at 0, so readers of these
     * getters must handle a null list.
     */
    @SerializedName("categories")
    List<CategoryModel> categories;

    @SerializedName("prefixes")
    List<String> prefixes;

    @SerializedName("receivers")
    List<ReceiverModel> receivers;

    @SerializedName("plan")
    int plan;

    @SerializedName("maxReceivers")
    int maxReceivers;

    public void setReceivers(List<ReceiverModel> receivers) {
        this.receivers = receivers;
    }

    public List<ReceiverModel> getReceivers() {
        return receivers;
    }

    public void setPrefixes(List<String> prefixes) {
        this.prefixes = prefixes;
    }

    public List<String> getPrefixes() {
        return prefixes;
    }

    public void setCategories(List<CategoryModel> categories) {
        this.categories = categories;
    }

    public List<CategoryModel> getCategories() {
        return categories;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public int getPlan() {
        return plan;
    }

    public void setMaxReceivers(int maxReceivers) {
        this.maxReceivers = maxReceivers;
    }

    public int getMaxReceivers() {
        return maxReceivers;
    }
}
