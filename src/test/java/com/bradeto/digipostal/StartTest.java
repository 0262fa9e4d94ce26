/*
 * Robolectric tests of the app's start. startMain builds MainActivity with an optional intent,
 * waits until its home container has children or is absent, and idles the main looper so posted
 * work finishes. The home feed test walks the sections by position and by the texts collected with
 * texts. The other tests cover the start dialog driven by intent extras, the update check driven
 * by server config values restored in finally blocks, and a saved crash that is sent when
 * MyApplication.onCreate runs again.
 */
package com.bradeto.digipostal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.bradeto.digipostal.Account.Model.AuthModel;
import com.bradeto.digipostal.CardInfo.CardInfoActivity;
import com.bradeto.digipostal.Service.CustomExceptionService;
import com.bradeto.digipostal.Utility.MyApplication;
import com.bradeto.digipostal.Utility.UpdateUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: MainActivity, its home feed, the update check and the crash report. */
public class StartTest extends AppTest {
    /** The number of sections in the stand-in's home page (seed.json "home"). */
    private static final int HOME_SECTIONS = 10;

    /**
     * Package-visible and static, so other tests in the package can start MainActivity the same
     * way. A null intent builds it with the default launch intent.
     */
    static MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil(() -> {
            ViewGroup container = activity.findViewById(R.id.container);
            // A missing container also ends the wait, so a layout without it does not keep the
            // wait going.
            return container == null || container.getChildCount() > 0;
        });
        // Idling after the wait runs what was posted while the sections were added, such as the
        // dialog that newUserWithFirstChargeSeesFreeChargeMessage reads right after startMain.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of every TextView under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Depth-first, each view before its children, so texts come out in layout order. A view
        // that is neither type adds nothing.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static int background(View view) {
        // Only views whose background is a plain ColorDrawable can be read; any other drawable
        // throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void homeFeedShowsEverySectionType() {
        MainActivity activity = startMain(null);
        ViewGroup container = activity.findViewById(R.id.container);
        assertEquals(HOME_SECTIONS, container.getChildCount());
        List<String> texts = texts(container);

        // slider (3): its first slide, coloured as the server says
        RecyclerView slider = container.getChildAt(0).findViewById(R.id.recyclerView);
        // The slide's image view carries a plain colour background, which background() can read.
        assertEquals(Color.parseColor("#E8F5E9"), background(slider.getChildAt(0).findViewById(R.id.imageView)));
        // icons with titles (11), card rows (2), free plan (5), categories (4), events (6)
        assertTrue(texts.toString(), texts.containsAll(List.of("Birthday", "Wedding", "Flowers", "Help",
                "New cards", "Popular", "A free Silver card for you", "Nowruz", "Thank you",
                "Coming up", "Yalda night", "Teacher's day")));
        // one big picture (1)
        View bigPicture = (View) container.findViewById(R.id.imageViewTablet).getParent();
        assertEquals(Color.parseColor("#F3E5F5"), background(bigPicture.findViewById(R.id.imageView)));
        // months (10): scrolled to the current Persian month
        String[] months = {"Farvardin", "Ordibehesht", "Khordad", "Tir", "Mordad", "Shahrivar", "Mehr", "Aban", "Azar", "Dey", "Bahman", "Esfand"};
        // getShMonth() is 1-based, hence the -1: Farvardin, month 1, is index 0. The expected name
        // follows today's date.
        assertTrue(texts.toString(), texts.contains(months[new saman.zamani.persiandate.PersianDate().getShMonth() - 1]));

        // the newest card of the "New cards" row opens its card page
        RecyclerView newCards = (RecyclerView) container.getChildAt(2).findViewById(R.id.recyclerView);
        // Child 2 of the container is the "New cards" row, and its first item is expected to open
        // the card "thanks-teacher".
        newCards.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("thanks-teacher", next.getStringExtra(CardInfoActivity.EXTRA_URL));
    }

    @Test
    public void newUserWithFirstChargeSeesFreeChargeMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(AuthModel.EXTRA_IS_NEW_USER, true);
        intent.putExtra(AuthModel.EXTRA_FIRST_CHARGE_COUNT, 2);
        MainActivity activity = startMain(intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(R.id.txtMessage);
        // The message is the string resource formatted with the count 2 taken from the intent
        // extra.
        assertEquals(activity.getString(R.string.abc_free_charge_message, 2), message.getText().toString());

        // without a first charge, or for a returning user, no message
        ShadowDialog.reset();
        intent.putExtra(AuthModel.EXTRA_FIRST_CHARGE_COUNT, 0);
        startMain(intent);
        assertNull(ShadowDialog.getLatestDialog());
        // The same intent is reused, and putExtra overwrites the earlier values for these keys.
        intent.putExtra(AuthModel.EXTRA_IS_NEW_USER, false).putExtra(AuthModel.EXTRA_FIRST_CHARGE_COUNT, 2);
        startMain(intent);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateCheckRequiresOrOffersTheNewVersion() {
        // The previous value is kept for the finally blocks.
        String minAllowed = server.setConfig("minAppVersionAllow", "26");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With the minimum raised, the test waits for the update button instead of the home
            // container, and expects no navigation view.
            waitUntil(() -> activity.findViewById(R.id.btnNewUpdateAvailable) != null);
            assertNull(activity.findViewById(R.id.nav_view));
            activity.findViewById(R.id.btnNewUpdateAvailable).performClick();
            Intent market = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            // The store intent is ACTION_VIEW with data that names the app's package.
            assertTrue(market.getDataString(), market.getDataString().contains(activity.getPackageName()));

            // The minimum is put back before lastAppVersion is raised, so this second start only
            // offers the update: a toast, the navigation view and no update button.
            server.setConfig("minAppVersionAllow", minAllowed);
            String last = server.setConfig("lastAppVersion", "26");
            try {
                MainActivity offered = Robolectric.buildActivity(MainActivity.class).setup().get();
                String notice = offered.getString(R.string.abc_new_update_available);
                waitUntil(() -> notice.equals(ShadowToast.getTextOfLatestToast()));
                assertNotNull(offered.findViewById(R.id.nav_view));
                assertNull(offered.findViewById(R.id.btnNewUpdateAvailable));
            } finally {
                server.setConfig("lastAppVersion", last);
            }
        } finally {
            server.setConfig("minAppVersionAllow", minAllowed);
            AtomicBoolean loaded = new AtomicBoolean();
            UpdateUtility.checkDataVersion(() -> loaded.set(true));
            // The restored values are fetched again, so later tests start with the default config.
            waitUntil(loaded::get);
        }
    }

    @Test
    public void savedCrashIsSentAtNextStartAndCleared() {
        Context app = RuntimeEnvironment.getApplication();
        // MyApplication is expected to have installed CustomExceptionService as the default
        // handler before this test runs.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionService);
        // what the handler writes before the process ends
        String trace = "java.lang.IllegalStateException: boom\n\tat com.bradeto.digipostal.MainActivity.onCreate";
        CustomExceptionService.saveCrashToFile(app, trace);

        // The report count taken first makes the report at index before the one this start sends.
        int before = server.errorReports().size();
        ((MyApplication) app).onCreate();
        waitUntil(() -> server.errorReports().size() > before);
        Map<String, String> report = server.errorReports().get(before);
        assertEquals(trace, report.get("error"));
        assertNull(CustomExceptionService.readCrashFromFile(app));
    }
}
