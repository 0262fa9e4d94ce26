package com.bradeto.digipostal.Utility;

import android.app.Application;

import com.bradeto.digipostal.Service.CustomExceptionService;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;

/**
 * The app's Application; other classes reach the app context through getInstance(). It installs
 * the crash handler, registers the icon font that layouts name icons from (community-material's
 * own start-up entry is not merged into this manifest) and sends the report a crash left behind
 * at the previous run.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so everything started below can already call getInstance().
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionService(this));
        // Registered before any activity inflates a layout that names icons from this font.
        Iconics.registerFont(CommunityMaterial.INSTANCE);
        String crash = CustomExceptionService.readCrashFromFile(this);
        // The crash file is cleared after sending, so each saved report is sent at one start only.
        if (crash != null) {
            CustomExceptionService.sendError(crash);
            CustomExceptionService.clearCrashFile(this);
        }
    }
}
