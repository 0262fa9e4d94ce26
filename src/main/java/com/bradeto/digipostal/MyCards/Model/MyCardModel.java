package com.bradeto.digipostal.MyCards.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's own cards, with the total number of cards and the number of sample
 * cards available to the user.
 */
public class MyCardModel {
    @SerializedName("cards")
    List<Cards> cards;
    /**
     * total counts all the user's cards, so it can exceed the number of cards in this page.
     */
    @SerializedName("total")
    int total;
    @SerializedName("sampleCount")
    int sampleCount;

    public List<Cards> getCards() {
        return cards;
    }

    public int getTotal() {
        return total;
    }

    public int getSampleCount() {
        return sampleCount;
    }
}
