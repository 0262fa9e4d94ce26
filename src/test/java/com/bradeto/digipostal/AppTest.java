package com.bradeto.digipostal;

import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.bradeto.digipostal.Account.Model.LoginResultModel;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Utility.UserUtility;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in runs in-process on a free localhost port and the
 * app's server setting points at it before any app class reads it. Robolectric's VM names itself
 * as Android's ("Dalvik"), so Retrofit hands callbacks to the main looper as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer server;

    static {
        // Set inside the static block so it is in place before the first test loads any app class.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Port 0 makes the server pick a free port.
            server = StubServer.start(0);
        } catch (Exception e) {
            // A server that won't start fails the class, and with it every test.
            throw new ExceptionInInitializerError(e);
        }
        // Set after the start because the url carries the chosen port.
        System.setProperty("digipostal.server.url", server.baseUrl());
    }

    /** Signs a mobile number in through the app's Api (the code from the stand-in) and keeps the user as VerifyActivity does. */
    protected static UserUtility.UserModel signIn(String mobile) throws IOException {
        Api api = ApiService.getInstance();
        api.sendVerifyCode("mobile", mobile, "", "sms").execute();
        LoginResultModel login = api.verifyCode("mobile", mobile, "", server.lastCode(mobile), false).execute().body().getData();
        UserUtility.UserModel user = new UserUtility.UserModel();
        user.id = login.getUserId();
        user.token = login.getUserToken();
        user.name = login.getUserName();
        user.picture = login.getUserPicture();
        user.mobile = mobile;
        UserUtility.clearUser();
        UserUtility.setUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds, for up to 15 seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is 15000 ms from the first call.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before each check so callbacks posted to the main looper run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                // Waits 20 ms so background network threads can finish before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
