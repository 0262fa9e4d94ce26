package com.bradeto.digipostal.DesignCard.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of saving a card: the id of the saved card.
 */
public class CreateCardModel {
    /**
     * Stays 0 when the key is missing, since Gson leaves the int at its default.
     */
    @SerializedName("id")
    int id;

    public int getId() {
        return id;
    }
}
