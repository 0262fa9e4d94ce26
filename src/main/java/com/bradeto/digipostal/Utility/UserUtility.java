/*
 * Stores the signed-in user's id, token, name, email, mobile and picture in preferences under
 * "user_" keys and keeps a lazily loaded copy in memory. setUser and the single-field setters
 * update storage and the cache together. clearUser blanks every stored field and the favorite
 * entries, renews myCard through UpdateUtility, and clears the CardInfoModel draft; logOut calls
 * it before restarting at AuthActivity.
 */
package com.bradeto.digipostal.Utility;

import android.app.Activity;
import android.content.Intent;

import com.bradeto.digipostal.Account.AuthActivity;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;

public class UserUtility {
    private static final String PREFIX_KEY = "user_";
    private static final String KEY_ID = "u1";
    private static final String KEY_TOKEN = "u2";
    private static final String KEY_NAME = "u3";
    private static final String KEY_EMAIL = "u4";
    private static final String KEY_MOBILE = "u5";
    private static final String KEY_PICTURE = "u6";

    /**
     * These two are full keys that already include the "user_" prefix, so they are passed to
     * MyPreferences unchanged.
     */
    public static final String KEY_FAVORITE = "user_u7";
    public static final String KEY_CHECK_FAVORITE = "user_u8";


    private static UserModel currentUser;

    /**
     * An empty store yields id 0 and empty strings, giving a user for which hasAuth is false.
     */
    public static UserModel getUser() {
        if (currentUser == null) {
            currentUser = new UserModel();
            currentUser.id = MyPreferences.getInt(PREFIX_KEY + KEY_ID);
            currentUser.token = MyPreferences.getString(PREFIX_KEY + KEY_TOKEN);
            currentUser.name = MyPreferences.getString(PREFIX_KEY + KEY_NAME);
            currentUser.email = MyPreferences.getString(PREFIX_KEY + KEY_EMAIL);
            currentUser.mobile = MyPreferences.getString(PREFIX_KEY + KEY_MOBILE);
            currentUser.picture = MyPreferences.getString(PREFIX_KEY + KEY_PICTURE);
        }
        return currentUser;
    }

    public static void setUser(UserModel user) {
        MyPreferences.setInt(PREFIX_KEY + KEY_ID, user.id);
        MyPreferences.setString(PREFIX_KEY + KEY_TOKEN, user.token);
        MyPreferences.setString(PREFIX_KEY + KEY_NAME, user.name);
        MyPreferences.setString(PREFIX_KEY + KEY_EMAIL, user.email);
        MyPreferences.setString(PREFIX_KEY + KEY_MOBILE, user.mobile);
        MyPreferences.setString(PREFIX_KEY + KEY_PICTURE, user.picture);
        // The given object itself becomes the cache, so later changes to it show through getUser
        // without being saved.
        currentUser = user;
    }

    public static void clearUser() {
        MyPreferences.setInt(PREFIX_KEY + KEY_ID, 0);
        MyPreferences.setString(PREFIX_KEY + KEY_TOKEN, "");
        MyPreferences.setString(PREFIX_KEY + KEY_NAME, "");
        MyPreferences.setString(PREFIX_KEY + KEY_EMAIL, "");
        MyPreferences.setString(PREFIX_KEY + KEY_MOBILE, "");
        MyPreferences.setString(PREFIX_KEY + KEY_PICTURE, "");
        MyPreferences.setString(KEY_CHECK_FAVORITE, "");
        MyPreferences.setString(KEY_FAVORITE, "");
        UpdateUtility.setUpdateMyCard();
        CardInfoModel.clearDraft();
        // Dropping the cache makes the next getUser reload the blanked values, giving id 0.
        currentUser = null;
    }

    /**
     * If the cache is not yet loaded, only storage changes, and the next getUser reads the new
     * name from there.
     */
    public static void setUserName(String name) {
        MyPreferences.setString(PREFIX_KEY + KEY_NAME, name);
        if (currentUser != null)
            currentUser.name = name;
    }

    public static void setUserPicture(String picture) {
        MyPreferences.setString(PREFIX_KEY + KEY_PICTURE, picture);
        if (currentUser != null)
            currentUser.picture = picture;
    }

    public static void logOut(Activity activity) {
        UserUtility.clearUser();
        Intent intent = new Intent(activity, AuthActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task before AuthActivity starts;
        // finish() then closes the current one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static class UserModel {
        public int id = 0;
        public String token = "";
        public String name = "";
        public String email = "";
        public String mobile = "";
        public String picture = "";

        /**
         * The user counts as signed in whenever the id is nonzero; the token is not checked.
         */
        public boolean hasAuth() {
            return id != 0;
        }
    }
}
