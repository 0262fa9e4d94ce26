/*
 * Gson-mapped search response that pairs matching tags with matching cards; the card list is read
 * from the JSON key "envelope".
 */
package com.bradeto.digipostal.Search.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchModel {
    @SerializedName("tag")
    List<TagModel> tag;

    @SerializedName("envelope")
    List<CardModel> card;


    public void setTag(List<TagModel> tag) {
        this.tag = tag;
    }

    public List<TagModel> getTag() {
        return tag;
    }

    public void setCard(List<CardModel> card) {
        this.card = card;
    }

    public List<CardModel> getCard() {
        return card;
    }
}
