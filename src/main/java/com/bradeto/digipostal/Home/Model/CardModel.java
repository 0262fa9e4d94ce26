/*
 * Gson-mapped card group: a title, group and url that SectionCard passes on to the category
 * screen, the list of card items shown in its horizontal row, and a total count.
 */
package com.bradeto.digipostal.Home.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardModel {

    @SerializedName("title")
    String title;
    @SerializedName("group")
    String group;
    @SerializedName("url")
    String url;
    /**
     * SectionCard appends a null entry to this list in place, so its size can be one more than the
     * number of real cards.
     */
    @SerializedName("cards")
    List<CardItemModel> cards;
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

    public void setCards(List<CardItemModel> cards) {
        this.cards = cards;
    }

    public List<CardItemModel> getCards() {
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
