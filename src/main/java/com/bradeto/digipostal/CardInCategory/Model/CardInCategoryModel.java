package com.bradeto.digipostal.CardInCategory.Model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON body of one page of a category (or tag) listing: its title, the cards of the page, the
 * total number of cards, and optional extra home-style sections shown above the grid.
 */
public class CardInCategoryModel {
    @SerializedName("title")
    String title;
    @SerializedName("cards")
    List<CardModel> cards;
    @SerializedName("totalCount")
    int totalCount;
    /**
     * Kept as a JSON tree so the server may send the sections either as a JSON array of
     * {"type", "data"} objects (the shape of the home page "data") or as a string holding that
     * array's text; a String field would come back null for an array.
     */
    @SerializedName("extra")
    JsonElement extra;

    public String getTitle() {
        return title;
    }

    public List<CardModel> getCards() {
        return cards;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * The sections as JSON array text, ready for new JSONArray(...). Returns "" when there are
     * none: the key is missing or null, or holds "" or an empty array.
     */
    public String getExtra() {
        if (extra == null || extra.isJsonNull())
            return "";
        // A JSON string is the array text sent as a string, so it is returned trimmed; a blank
        // string gives "", the same as no sections.
        if (extra.isJsonPrimitive())
            return extra.getAsString().trim();
        // An empty array counts as no sections, so callers need only one isEmpty() check.
        if (extra.isJsonArray() && extra.getAsJsonArray().size() == 0)
            return "";
        // Compact JSON text of the tree; a JSON object would come back as object text here too.
        return extra.toString();
    }
}
