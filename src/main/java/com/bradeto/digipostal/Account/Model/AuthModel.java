/*
 * Intent-extra keys and auth-type values shared by the account screens, plus a Gson-mapped pair of
 * flags from an auth response.
 */
package com.bradeto.digipostal.Account.Model;

import com.google.gson.annotations.SerializedName;

public class AuthModel {
    public static String AUTH_TYPE = "type";

    /**
     * These two strings serve both as values of the type extra and as the keys under which the
     * email or mobile address itself is passed.
     */
    public static String AUTH_TYPE_MOBILE = "mobile";
    public static String AUTH_TYPE_EMAIL = "email";


    public static String EXTRA_IS_NEW_USER = "isNewUser";
    public static String EXTRA_FIRST_CHARGE_COUNT = "firstChargeCount";

    /**
     * Boxed Boolean, so it stays null when the JSON omits the field, and getNewUser then returns
     * null.
     */
    @SerializedName("isNewUser")
    Boolean isNewUser;

    @SerializedName("hasPassword")
    Boolean hasPassword;

    //region getter and setter

    public Boolean getNewUser() {
        return isNewUser;
    }

    public void setNewUser(Boolean newUser) {
        isNewUser = newUser;
    }

    public Boolean getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(Boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    //endregion
}
