/*
 * Records crashes and reports errors. As an uncaught-exception handler it writes the stack trace
 * to an app-private file and ends the process, and static helpers read, delete or upload that
 * text. The file outlives the process, so reading, sending and clearing can happen on a later run.
 */
package com.bradeto.digipostal.Service;

import android.content.Context;
import android.util.Log;

import com.bradeto.digipostal.Utility.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomExceptionService implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private static final String CRASH_FILE = "crash_report.txt";

    public CustomExceptionService(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String stackTrace = Log.getStackTraceString(e);
        // The trace must be written first, since nothing runs after the process is killed.
        saveCrashToFile(context, stackTrace);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    public static void saveCrashToFile(Context context, String crashReport) {
        try {
            // MODE_PRIVATE truncates the file, so only the latest crash is kept. getBytes here and
            // new String in readCrashFromFile both use the default charset.
            FileOutputStream fos = context.openFileOutput(CRASH_FILE, Context.MODE_PRIVATE);
            fos.write(crashReport.getBytes());
            fos.close();
            Log.e("CRASH_STORAGE", "Crash saved to file.");
        } catch (Exception e) {
            Log.e("CRASH_STORAGE", "Failed to save crash: " + e.getMessage());
        }
    }

    public static String readCrashFromFile(Context context) {
        try {
            File file = new File(context.getFilesDir(), CRASH_FILE);
            // Returns null both when no crash was saved and when reading fails, so callers cannot
            // tell these apart.
            if (!file.exists()) return null;
            FileInputStream fis = context.openFileInput(CRASH_FILE);
            // The whole file is read into one array sized from its length cast to int.
            byte[] data = new byte[(int) file.length()];
            fis.read(data);
            fis.close();
            return new String(data);
        } catch (Exception e) {
            Log.e("CRASH_STORAGE", "Failed to read crash: " + e.getMessage());
            return null;
        }
    }

    public static void clearCrashFile(Context context) {
        try {
            File file = new File(context.getFilesDir(), CRASH_FILE);
            if (file.exists()) {
                file.delete();
                Log.e("CRASH_STORAGE", "Crash file deleted.");
            }
        } catch (Exception e) {
            Log.e("CRASH_STORAGE", "Failed to delete crash file: " + e.getMessage());
        }
    }

    public static void sendError(String error) {
        try {
            // Goes through the shared Api, so the report also carries the user headers and a v
            // parameter. The device field joins the device name and Android version with " | ".
            // enqueue returns at once, and the callbacks only log.
            ApiService.getInstance().handlerError(error, Utility.getDeviceName() + " | " + Utility.getAndroidVersion()).enqueue(new Callback<JsonResult<String>>() {
                @Override
                public void onResponse(Call<JsonResult<String>> call, Response<JsonResult<String>> response) {
                    if (response.isSuccessful()) {
                        Log.e("CRASH_STORAGE", "Sent successfully! Response code: " + response.code());
                    } else {
                        Log.e("CRASH_STORAGE", "Failed to send report. Response code: " + response.code() + ", Message: " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<JsonResult<String>> call, Throwable t) {
                    Log.e("CRASH_STORAGE", "Error sending report: " + t.getClass().getSimpleName() + " - " + t.getMessage());
                }
            });
        } catch (Exception e) {
            // Reached only by errors raised while building or enqueueing the call; network
            // failures arrive in onFailure instead.
            Log.e("CRASH_STORAGE", "Exception during sendError setup: " + e.getClass().getSimpleName() + " - " + e.getMessage());
        }
    }
}
