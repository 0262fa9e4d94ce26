/*
 * Gson target for a response that bundles a list of receivers, prefix strings, tags, a plan number
 * and a contact count. The lists are stored and returned as the same references, with no copying.
 */
package com.bradeto.digipostal.CardReceiver.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReceiverDataModel {

    @SerializedName("receivers")
    List<ReceiverModel> receivers;

    @SerializedName("prefixes")
    ArrayList<String> prefixes;

    /**
     * The JSON key is categories while the field and accessors say tags; each element is parsed
     * into a TagModel.
     */
    @SerializedName("categories")
    ArrayList<TagModel> tags;

    /**
     * An absent plan or contactCount key leaves 0, and an absent list key leaves its list null.
     */
    @SerializedName("plan")
    int plan;

    @SerializedName("contactCount")
    int contactCount;

    public void setReceivers(List<ReceiverModel> receivers) {
        this.receivers = receivers;
    }

    public List<ReceiverModel> getReceivers() {
        return this.receivers;
    }

    public void setPrefixes(ArrayList<String> prefixes) {
        this.prefixes = prefixes;
    }

    public ArrayList<String> getPrefixes() {
        return this.prefixes;
    }

    public void setTags(ArrayList<TagModel> tags) {
        this.tags = tags;
    }

    public ArrayList<TagModel> getTags() {
        return this.tags;
    }

    public void setPlan(int plans) {
        this.plan = plans;
    }

    public int getPlan() {
        return this.plan;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public int getContactCount() {
        return this.contactCount;
    }

}
