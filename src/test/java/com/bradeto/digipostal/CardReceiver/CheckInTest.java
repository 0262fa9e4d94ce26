/*
 * Robolectric tests of guest check-in on a card's receivers screen. Each test builds a signed-in
 * user's card and guest through the Api, opens the screen, and drives the check-in panel either by
 * a QR code given to the scan activity's camera or by a typed code. Results are read from the
 * panel's texts and the last sound it played, and from the server's receiver list. A MediaPlayer
 * create listener registered before each test captures the sounds, and the camera picture a test
 * sets is cleared after it.
 */
package com.bradeto.digipostal.CardReceiver;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.camera.core.CameraStandIn;

import com.bradeto.digipostal.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckInTest extends ReceiverTestBase {
    /** A check-in widget and an "are you coming?" question (question id 1). */
    private static final String CHECK_IN_WIDGETS = "{\"data\":[{\"type\":25,\"data\":{}},"
            + "{\"type\":14,\"data\":{\"id\":1,\"inputType\":\"attend\",\"title\":\"Are you coming?\"}}]}";

    /**
     * Shadows of every MediaPlayer created during a test, in creation order; lastSound reads the
     * final one.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void hearSounds() {
        // Gives every media source a 500 ms duration and no preparation delay, so players the
        // panel creates can be prepared and started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    @After
    public void noPicture() {
        // The picture is set through a static method, so it is reset to null after each test to
        // keep one test's QR picture out of the next.
        CameraStandIn.setPicture(null);
    }

    @Test
    public void checksInAGuestFromTheQrCodeTheCameraSees() throws IOException, WriterException {
        String url = checkInCard();
        // The guest is saved before the screen opens, so the first load already lists them;
        // receivers(url).get(0) later relies on them being the card's only receiver.
        String saraUrl = savedGuest(url, "Sara");
        CardReceiverActivity activity = open(url);
        menu(activity, 8);
        View panel = checkInPanel(activity);

        // The camera button must start CheckInScanActivity for a result; that intent is reused
        // below to build the scan activity and to route its answer back.
        panel.findViewById(R.id.btnCamera).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CheckInScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Camera permission is granted before the scan activity is built, so its setup finds the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The picture encodes the check-in token the test server issued for this guest's link, so
        // the scanner reads exactly that token.
        CameraStandIn.setPicture(qrPicture(server.checkInToken(saraUrl)));
        CheckInScanActivity camera = Robolectric.buildActivity(CheckInScanActivity.class, scan.intent).setup().get();
        // The scan activity finishes itself after decoding, and the test waits for that before
        // reading its result.
        waitUntil(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // Hands the scanner's result intent to the receivers screen as the answer to the request
        // the camera button started.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());

        // Polled because the title changes only after the check-in triggered by the scan
        // completes.
        waitUntil(() -> text(panel, R.id.txtTitle).equals(activity.getString(R.string.abc_check_in_success)));
        assertEquals("Mrs. Sara\nBride's aunt", text(panel, R.id.txtDetail));
        // The 3 is the guest count passed as the seventh argument of setReceiverInfo in
        // savedGuest, followed by the localized guest suffix.
        assertEquals("3 " + activity.getString(R.string.abc_guest_format), text(panel, R.id.txtGuestCount));
        assertEquals(R.raw.success, lastSound());
        assertTrue(!receivers(url).get(0).getCheckInDate().isEmpty());
    }

    @Test
    public void typedCodeOfAGuestWhoSaidNoCanBeLetInAnyway() throws IOException {
        String url = checkInCard();
        String saraUrl = savedGuest(url, "Sara");
        // Posts the guest's answer to question 1 of CHECK_IN_WIDGETS before the screen opens, as a
        // reply sent from their link.
        server.postReply(saraUrl, "Sara", Map.of("1", "2"));
        CardReceiverActivity activity = open(url);
        menu(activity, 8);
        View panel = checkInPanel(activity);

        typeCode(activity, panel, "12");
        // After a code that is not the guest's, the panel's buttons are still shown, so another
        // try is possible.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.checkInButtons).getVisibility());
        typeCode(activity, panel, server.checkInCode(saraUrl));
        waitUntil(() -> text(panel, R.id.txtTitle).equals("Mrs. Sara\nBride's aunt"));
        // The guest's real code shows their name and an OK button instead of success, plays the
        // error sound and records no check-in date yet.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.btnCheckInOk).getVisibility());
        assertEquals(R.raw.error, lastSound());
        assertEquals("", receivers(url).get(0).getCheckInDate());

        // Confirming with OK records the check-in despite the guest's answer.
        panel.findViewById(R.id.btnCheckInOk).performClick();
        waitUntil(() -> text(panel, R.id.txtTitle).equals(activity.getString(R.string.abc_check_in_success)));
        // Back returns to the panel's buttons so the same code can be typed again.
        panel.findViewById(R.id.btnBack).performClick();
        typeCode(activity, panel, server.checkInCode(saraUrl));
        waitUntil(() -> text(panel, R.id.txtTitle).equals(activity.getString(R.string.abc_check_in_duplicate)));
        // A second check-in is reported as a duplicate, and the detail starts with the date stored
        // for the first one, followed by a newline.
        assertTrue(text(panel, R.id.txtDetail).startsWith(receivers(url).get(0).getCheckInDate() + "\n"));
    }

    @Test
    public void cardsWithoutTheCheckInWidgetOfferNoCheckIn() throws IOException {
        signIn();
        // Plan 0 with an empty widget object gives a card without the check-in widget.
        String url = createCard(0, "{}");
        CardReceiverActivity activity = open(url);
        menu(activity, 8);
        View panel = checkInPanel(activity);
        assertEquals(activity.getString(R.string.abc_use_check_in), text(panel, R.id.txtTitle));
        assertEquals(View.GONE, panel.findViewById(R.id.checkInButtons).getVisibility());
    }

    // ------------------------------------------------------------ helpers

    /**
     * A new user's card with check-in: its widgets need a better plan than the sign-up gift, so the
     * user first applies the served gold coupon (two cards: this one and one guest's link).
     */
    private String checkInCard() throws IOException {
        signIn();
        api.applyCoupon("plan", "GOLD2026").execute();
        return createCard(2, CHECK_IN_WIDGETS);
    }

    /** A guest with a personal link; returns the link's url. */
    private String savedGuest(String url, String name) throws IOException {
        // setReceiverInfo returns the new receiver's id, which addReceiverEnvelope turns into the
        // guest's personal link url; both calls read the body without checking it.
        int id = api.setReceiverInfo(0, 2, name, url, "", "Bride's aunt", "3", "").execute().body().getData();
        return api.addReceiverEnvelope(id).execute().body().getData();
    }

    private static View checkInPanel(CardReceiverActivity activity) {
        View panel = dialog(activity, CheckInDialog.class).requireView();
        // Callers read the panel only after its loading view is gone, so texts and visibility
        // reflect the loaded card.
        waitUntil(() -> panel.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return panel;
    }

    private static void typeCode(CardReceiverActivity activity, View panel, String code) {
        // Opens the manual code form from the panel, fills it in and submits it without waiting
        // for the answer, so callers poll the panel afterwards.
        panel.findViewById(R.id.btnManual).performClick();
        View form = dialog(activity, CheckInCodeDialog.class).requireView();
        ((EditText) form.findViewById(R.id.txtCode)).setText(code);
        form.findViewById(R.id.btnSubmit).performClick();
    }

    /** The sound the panel played last. */
    private int lastSound() {
        // Throws if no player was created yet; the player must be started, not merely created, for
        // its sound to count.
        ShadowMediaPlayer player = sounds.get(sounds.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        return player.getSourceResId();
    }

    /**
     * Renders text as a 240 by 240 QR bitmap: each matrix bit becomes a black or white pixel,
     * stored row by row, so pixel x=5, y=2 sits at index 2*240+5 = 485.
     */
    private static Bitmap qrPicture(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 240; x++) pixels[y * 240 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }
}
