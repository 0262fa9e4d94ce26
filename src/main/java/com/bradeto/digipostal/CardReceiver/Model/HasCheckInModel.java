/*
 * Gson target for a reply carrying two flags, hasCheckIn and allowEdit; either key absent from the
 * JSON leaves its flag false.
 */
package com.bradeto.digipostal.CardReceiver.Model;

import com.google.gson.annotations.SerializedName;

public class HasCheckInModel {

    @SerializedName("hasCheckIn")
    boolean hasCheckIn;

    @SerializedName("allowEdit")
    boolean allowEdit;

    public boolean isAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    public boolean isHasCheckIn() {
        return hasCheckIn;
    }

    public void setHasCheckIn(boolean hasTagIds) {
        this.hasCheckIn = hasTagIds;
    }

}
