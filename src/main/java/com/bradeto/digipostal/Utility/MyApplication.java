package com.bradeto.digipostal.Utility;

import android.app.Application;

import com.bradeto.digipostal.Service.CustomExceptionService;

/**
 * The app's Application; other classes reach the app context through getInstance(). It installs
 * the crash handler and sends the report a crash left behind at the previous run.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionService(this));
        String crash = CustomExceptionService.readCrashFromFile(this);
        if (crash != null) {
            CustomExceptionService.sendError(crash);
            CustomExceptionService.clearCrashFile(this);
        }
    }
}
