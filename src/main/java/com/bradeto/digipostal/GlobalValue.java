package com.bradeto.digipostal;

import com.bradeto.digipostal.Part.Model.FontModel;
import com.bradeto.digipostal.Utility.UpdateUtility;

/**
 * App-wide constants. SERVER_URL comes from the system property "digipostal.server.url" (no
 * trailing slash), read once when this class loads.
 */
public class GlobalValue {
    /**
     * Read once when the class loads; setting the property later has no effect. Without it, the
     * localhost default is used.
     */
    public static final String SERVER_URL = System.getProperty("digipostal.server.url", "http://localhost:8080");
    public static final String LANG = "fa";
    public static final int MAIN_TYPE_FACE = R.font.iransansdnweb;
    public static final FontModel DEFAULT_DESIGN_TYPE_FACE = new FontModel().setId(1).setName("iransansdn").setResId(R.font.iransansdn);
    // Cards keep the 300 x 426 shape of their thumbnails.
    public static final int CARD_WIDTH = 600;
    public static final int CARD_HEIGHT = 852;
    /**
     * 1200 x 1704, twice the card size, for high-resolution output.
     */
    public static final float CARD_WIDTH_HIGH = CARD_WIDTH * 2f;
    public static final float CARD_HEIGHT_HIGH = CARD_HEIGHT * 2f;
    public static final String GOOGLE_SERVER_CLIENT_ID = "digipostal.apps.googleusercontent.com";

    /**
     * Read on each call from UpdateUtility's current update and not cached here.
     */
    public static String getServerDataUrl() {
        return UpdateUtility.getUpdate().serverFileUrl;
    }

    public static String getMapTileUrl() {
        return UpdateUtility.getUpdate().mapTileUrl;
    }
}
