/*
 * Gson-mapped result of a code verification: the user's id, name, picture and token, plus the
 * flags VerifyActivity reads to choose the next screen and to pass on as extras.
 */
package com.bradeto.digipostal.Account.Model;

import com.google.gson.annotations.SerializedName;

public class LoginResultModel {
    /**
     * Fields are primitives, so an id, count or flag missing from the JSON reads as 0 or false
     * instead of null.
     */
    @SerializedName("userId")
    int userId;

    @SerializedName("userName")
    String userName;

    @SerializedName("userPicture")
    String userPicture;

    @SerializedName("userToken")
    String userToken;

    @SerializedName("isNewUser")
    boolean isNewUser;

    /**
     * Passed unchanged to the next screen under AuthModel.EXTRA_FIRST_CHARGE_COUNT.
     */
    @SerializedName("firstChargeCount")
    int firstChargeCount;

    /**
     * Together with hasPassword this decides routing: recoverPassword true or hasPassword false
     * sends the user to the password screen ahead of any new-user handling.
     */
    @SerializedName("recoverPassword")
    boolean recoverPassword;

    @SerializedName("hasPassword")
    boolean hasPassword;

    //region Getter & setter

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public boolean getIsNewUser() {
        return isNewUser;
    }

    public void setFirstChargeCount(int firstChargeCount) {
        this.firstChargeCount = firstChargeCount;
    }

    public int getFirstChargeCount() {
        return firstChargeCount;
    }

    public boolean isRecoverPassword() {
        return recoverPassword;
    }

    public void setRecoverPassword(boolean recoverPassword) {
        this.recoverPassword = recoverPassword;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    //endregion

}
