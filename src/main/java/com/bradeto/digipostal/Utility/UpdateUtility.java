/*
 * Holds the server-supplied app configuration: card and part values, which login methods are
 * offered, app version thresholds, data and map tile URLs, and an update type. getUpdate builds a
 * cached UpdateModel from preferences under keys prefixed with "update_", falling back to built-in
 * defaults. checkDataVersion fetches the config from ApiService, parses each field with a tolerant
 * reader, and saves it and replaces the cache through setUpdate. myCard is never taken from the
 * server; only setUpdateMyCard changes it.
 */
package com.bradeto.digipostal.Utility;

import com.google.gson.JsonObject;
import com.bradeto.digipostal.Account.Model.AuthModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.ServiceCallback;

public class UpdateUtility {
    /**
     * Lazily loaded cache shared by all callers; it stays null until getUpdate or setUpdate runs.
     */
    private static UpdateModel currentUpdate;
    private static final String PREFIX_KEY = "update_";
    private static final String KEY_CARD = "card";

    private static final String KEY_MY_CARD = "myCard";
    private static final String KEY_PART = "part";

    private static final String KEY_DEFAULT_LOGIN = "defaultLogin";
    private static final String KEY_LOGIN_SMS = "loginSMS";
    private static final String KEY_LOGIN_BALE = "loginBale";
    private static final String KEY_LOGIN_EMAIL = "loginEmail";
    private static final String KEY_LOGIN_BAZAAR = "loginBazaar";
    private static final String KEY_LOGIN_GOOGLE = "loginGoogle";
    private static final String KEY_MIN_APP_VERSION_ALLOW = "minAppVersionAllow";
    private static final String KEY_LAST_APP_VERSION = "lastAppVersion";
    private static final String KEY_VERSION_CODE = "versionCode";
    private static final String KEY_SERVER_FILE_URL = "serverFileUrl";
    private static final String KEY_MAP_TILE_URL = "mapTileUrl";
    private static final String KEY_UPDATE_TYPE = "updateType";

    /**
     * Preferences are read only on the first call; later calls return the same object, so changes
     * must go through setUpdate or setUpdateMyCard to reach both storage and cache.
     */
    public static UpdateModel getUpdate() {
        if (currentUpdate == null) {
            currentUpdate = new UpdateModel();
            currentUpdate.card = MyPreferences.getInt(PREFIX_KEY + KEY_CARD);
            currentUpdate.part = MyPreferences.getInt(PREFIX_KEY + KEY_PART);
            currentUpdate.myCard = MyPreferences.getString(PREFIX_KEY + KEY_MY_CARD);

            currentUpdate.defaultLogin = MyPreferences.getString(PREFIX_KEY + KEY_DEFAULT_LOGIN, AuthModel.AUTH_TYPE_MOBILE);
            // Booleans are stored as ints, with 1 meaning enabled; a missing key defaults to 1, so
            // every login method is on until a server config is saved.
            currentUpdate.loginSMS = MyPreferences.getInt(PREFIX_KEY + KEY_LOGIN_SMS, 1) == 1;
            currentUpdate.loginBale = MyPreferences.getInt(PREFIX_KEY + KEY_LOGIN_BALE, 1) == 1;
            currentUpdate.loginEmail = MyPreferences.getInt(PREFIX_KEY + KEY_LOGIN_EMAIL, 1) == 1;
            currentUpdate.loginBazaar = MyPreferences.getInt(PREFIX_KEY + KEY_LOGIN_BAZAAR, 1) == 1;
            currentUpdate.loginGoogle = MyPreferences.getInt(PREFIX_KEY + KEY_LOGIN_GOOGLE, 1) == 1;
            currentUpdate.minAppVersionAllow = MyPreferences.getInt(PREFIX_KEY + KEY_MIN_APP_VERSION_ALLOW, 25);
            currentUpdate.lastAppVersion = MyPreferences.getInt(PREFIX_KEY + KEY_LAST_APP_VERSION, 25);
            currentUpdate.versionCode = MyPreferences.getInt(PREFIX_KEY + KEY_VERSION_CODE, 25);

            currentUpdate.serverFileUrl = MyPreferences.getString(PREFIX_KEY + KEY_SERVER_FILE_URL, GlobalValue.SERVER_URL + "/data");
            currentUpdate.mapTileUrl = MyPreferences.getString(PREFIX_KEY + KEY_MAP_TILE_URL, "https://b.tile.openstreetmap.org/");
            currentUpdate.updateType = MyPreferences.getInt(PREFIX_KEY + KEY_UPDATE_TYPE, 0);
        }
        return currentUpdate;
    }

    /**
     * Writes each field under its prefixed key, then makes the given object the cache, so callers
     * see the new values without reloading.
     */
    private static void setUpdate(UpdateModel update) {
        MyPreferences.setInt(PREFIX_KEY + KEY_CARD, update.card);
        MyPreferences.setInt(PREFIX_KEY + KEY_PART, update.part);
        MyPreferences.setString(PREFIX_KEY + KEY_DEFAULT_LOGIN, update.defaultLogin);
        MyPreferences.setInt(PREFIX_KEY + KEY_LOGIN_SMS, update.loginSMS ? 1 : 0);
        MyPreferences.setInt(PREFIX_KEY + KEY_LOGIN_BALE, update.loginBale ? 1 : 0);
        MyPreferences.setInt(PREFIX_KEY + KEY_LOGIN_EMAIL, update.loginEmail ? 1 : 0);
        MyPreferences.setInt(PREFIX_KEY + KEY_LOGIN_BAZAAR, update.loginBazaar ? 1 : 0);
        MyPreferences.setInt(PREFIX_KEY + KEY_LOGIN_GOOGLE, update.loginGoogle ? 1 : 0);
        MyPreferences.setInt(PREFIX_KEY + KEY_MIN_APP_VERSION_ALLOW, update.minAppVersionAllow);
        MyPreferences.setInt(PREFIX_KEY + KEY_LAST_APP_VERSION, update.lastAppVersion);
        MyPreferences.setInt(PREFIX_KEY + KEY_VERSION_CODE, 25);
        MyPreferences.setString(PREFIX_KEY + KEY_SERVER_FILE_URL, update.serverFileUrl);
        MyPreferences.setString(PREFIX_KEY + KEY_MAP_TILE_URL, update.mapTileUrl);
        MyPreferences.setInt(PREFIX_KEY + KEY_UPDATE_TYPE, update.updateType);
        // The server-built model never carries myCard, so the stored value is copied in before the
        // object becomes the cache; if nothing was stored, this is "".
        update.myCard = MyPreferences.getString(PREFIX_KEY + KEY_MY_CARD);
        currentUpdate = update;
    }

    /**
     * Stores the value returned by Utility.getRandomString(20). The cache is patched only if it is
     * already loaded, because a later getUpdate reads the value from storage anyway.
     */
    public static void setUpdateMyCard() {
        String myCard = Utility.getRandomString(20);
        MyPreferences.setString(PREFIX_KEY + KEY_MY_CARD, myCard);
        if (currentUpdate != null)
            currentUpdate.myCard = myCard;
    }

    /**
     * Compares the cached thresholds with 25: -1 when minAppVersionAllow exceeds it, otherwise 0
     * when lastAppVersion exceeds it, otherwise 1. Example: min 25 and last 27 give 0, while min
     * 26 gives -1 whatever last is.
     */
    public static int checkAppVersion() {
        UpdateModel update = getUpdate();
        if (update.minAppVersionAllow > 25) {
            return -1;
        } else if (update.lastAppVersion > 25) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Every shown path ends with the callback: after saving on success, without saving when the
     * response lacks a "data" object, and on error, so the caller can proceed even when the server
     * is unreachable.
     */
    public static void checkDataVersion(checkDataVersionCallback callback) {
        ApiService.getInstance().getConfig().enqueue(new ServiceCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                UpdateModel update = new UpdateModel();
                // Anything other than a JSON object under "data", including a missing key or null,
                // leaves the stored config untouched.
                JsonObject data = response.has("data") && response.get("data").isJsonObject() ? response.getAsJsonObject("data") : null;
                if (data == null) {
                    callback.callback();
                    return;
                }
                update.card = getIntSafe(data, KEY_CARD, 0);
                update.part = getIntSafe(data, KEY_PART, 0);
                update.defaultLogin = getStringSafe(data, KEY_DEFAULT_LOGIN, AuthModel.AUTH_TYPE_MOBILE);
                update.loginSMS = getBoolIntSafe(data, KEY_LOGIN_SMS, true);
                update.loginBale = getBoolIntSafe(data, KEY_LOGIN_BALE, true);
                update.loginEmail = getBoolIntSafe(data, KEY_LOGIN_EMAIL, true);
                // Unlike the other login flags, loginBazaar becomes false when the server omits
                // it.
                update.loginBazaar = getBoolIntSafe(data, KEY_LOGIN_BAZAAR, false);
                update.loginGoogle = getBoolIntSafe(data, KEY_LOGIN_GOOGLE, true);
                update.minAppVersionAllow = getIntSafe(data, KEY_MIN_APP_VERSION_ALLOW, 25);
                update.lastAppVersion = getIntSafe(data, KEY_LAST_APP_VERSION, 25);
                update.versionCode = 25;
                update.serverFileUrl = getStringSafe(data, KEY_SERVER_FILE_URL, GlobalValue.SERVER_URL + "/data");
                update.mapTileUrl = getStringSafe(data, KEY_MAP_TILE_URL, "https://b.tile.openstreetmap.org/");
                update.updateType = getIntSafe(data, KEY_UPDATE_TYPE, 0);
                setUpdate(update);
                callback.callback();
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                callback.callback();
            }
        });
    }

    /**
     * Returns the default when the key is absent or JSON null, and also when getAsInt throws, as
     * for "abc"; Gson accepts a numeric string such as "5" and returns 5.
     */
    private static int getIntSafe(JsonObject json, String key, int defaultValue) {
        try {
            if (json.has(key) && !json.get(key).isJsonNull()) {
                return json.get(key).getAsInt();
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    private static String getStringSafe(JsonObject json, String key, String defaultValue) {
        try {
            if (json.has(key) && !json.get(key).isJsonNull()) {
                return json.get(key).getAsString();
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * Only 1 means true, so 0, 2 and -1 all give false; an absent, null or non-numeric value gives
     * the default.
     */
    private static boolean getBoolIntSafe(JsonObject json, String key, boolean defaultValue) {
        try {
            if (json.has(key) && !json.get(key).isJsonNull()) {
                return json.get(key).getAsInt() == 1;
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * Takes no arguments, so the caller rereads the result through getUpdate.
     */
    public interface checkDataVersionCallback {
        void callback();
    }

    /**
     * Plain mutable holder shared by reference through the cache; both load paths overwrite the
     * field initializers, with the server path getting myCard from setUpdate.
     */
    public static class UpdateModel {
        public int card;
        public int part;
        public String myCard = "1";

        public String defaultLogin = "mobile";
        public boolean loginSMS;
        public boolean loginBale;
        public boolean loginEmail;
        public boolean loginBazaar;
        public boolean loginGoogle;
        public int minAppVersionAllow;
        public int lastAppVersion;
        public int versionCode;

        public String serverFileUrl = "";
        public String mapTileUrl = "";

        public int updateType = 0;
    }

}
