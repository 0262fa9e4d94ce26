package com.bradeto.digipostal.CardInfo.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a card's comments with the rating summary: the average rate, the total number of
 * comments and the page size used for paging.
 */
public class CommentModel {
    /**
     * avg, count and pageSize stay 0 when their keys are missing.
     */
    @SerializedName("avg")
    float avg;
    @SerializedName("count")
    int count;
    @SerializedName("pageSize")
    int pageSize;
    /**
     * Null when the key is missing, not an empty list.
     */
    @SerializedName("items")
    List<CommentItemModel> items;

    public float getAvg() {
        return avg;
    }

    public int getCount() {
        return count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<CommentItemModel> getItems() {
        return items;
    }
}
