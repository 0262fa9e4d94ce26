/*
 * Holds one check-in record as Gson reads it from JSON, with each field bound to the key named in
 * its SerializedName annotation. Gson fills the fields directly, so the setters and getters serve
 * only other code. A key missing from the JSON leaves its field at the Java default of null, 0 or
 * false.
 */
package com.bradeto.digipostal.CardReceiver.Model;

import com.google.gson.annotations.SerializedName;

public class CheckInModel {

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("role")
    String role;

    @SerializedName("prefix")
    String prefix;

    @SerializedName("guestCount")
    int guestCount;

    @SerializedName("attend")
    int attend;

    @SerializedName("attendDate")
    String attendDate;

    @SerializedName("checkInDate")
    String checkInDate;

    @SerializedName("firstCheckIn")
    boolean firstCheckIn;

    /**
     * No accessor here substitutes a default: unlike ReceiverModel, which turns null strings into
     * empty ones, these getters return null for any string field Gson left unset.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    public int getGuestCount() {
        return guestCount;
    }

    public void setAttend(int attend) {
        this.attend = attend;
    }

    public int getAttend() {
        return attend;
    }

    public void setAttendDate(String attendDate) {
        this.attendDate = attendDate;
    }

    public String getAttendDate() {
        return attendDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setFirstCheckIn(boolean firstCheckIn) {
        this.firstCheckIn = firstCheckIn;
    }

    /**
     * The boolean is read through getFirstCheckIn rather than an is-prefixed name; Gson binds by
     * field, so the accessor name has no effect on parsing.
     */
    public boolean getFirstCheckIn() {
        return this.firstCheckIn;
    }

}
