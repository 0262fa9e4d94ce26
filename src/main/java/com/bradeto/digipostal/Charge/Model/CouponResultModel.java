package com.bradeto.digipostal.Charge.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of applying a coupon: the message shown to the user.
 */
public class CouponResultModel {
    /**
     * Null when the server leaves the key out.
     */
    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }
}
