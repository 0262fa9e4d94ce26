/*
 * Gson-mapped card section: a title, a link, a group, a total count and its list of
 * SectionCardItemModel cards. The @SerializedName keys, not the Java field names, decide which
 * JSON fields fill each member. So renaming a field is harmless, but changing a key stops it from
 * being filled. Absent keys leave null or zero.
 */
package com.bradeto.digipostal.Home.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectionCardModel {
    @SerializedName("title")
    String title;
    @SerializedName("url")
    String url;
    @SerializedName("cards")
    List<SectionCardItemModel> cards;
    @SerializedName("group")
    String group;
    @SerializedName("totalCount")
    private int totalCount;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCards(List<SectionCardItemModel> cards) {
        this.cards = cards;
    }

    public List<SectionCardItemModel> getCards() {
        return cards;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
