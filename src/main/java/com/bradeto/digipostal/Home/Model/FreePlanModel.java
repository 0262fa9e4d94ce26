package com.bradeto.digipostal.Home.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the free plan offer: its text, the picture path on the server (without
 * ".webp"), the background color as "#RRGGBB" and the coupon code it applies.
 */
public class FreePlanModel {
    @SerializedName("title")
    String title;
    @SerializedName("picture")
    String picture;
    /**
     * Includes the leading "#", unlike a category's color.
     */
    @SerializedName("backgroundColor")
    String backgroundColor;
    /**
     * The code applied when the user takes the offer.
     */
    @SerializedName("coupon")
    String coupon;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getCoupon() {
        return coupon;
    }
}
