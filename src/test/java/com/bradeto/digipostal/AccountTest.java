/*
 * Drives the account screens through Robolectric against the server that AppTest starts, and
 * checks both what the screens show and what the server recorded. Each test starts signed out and
 * then signs in through the real Api with an emailed code, so the user id and token come from the
 * server. Helpers save cards the way the designer does, build a small PNG for the photo and card
 * uploads, pick entries from a card row's popup menu, and wait for the next started activity while
 * checking that it is the expected class. The server is static and shared, so tests use their own
 * emails and compare counts against values taken before they act.
 */
package com.bradeto.digipostal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.Account.AuthActivity;
import com.bradeto.digipostal.Account.EditUserInfoActivity;
import com.bradeto.digipostal.Account.Model.AuthModel;
import com.bradeto.digipostal.Account.Model.LoginResultModel;
import com.bradeto.digipostal.CardInfo.CardInfoActivity;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.CardMessage.CardMessageActivity;
import com.bradeto.digipostal.CardReceiver.CardReceiverActivity;
import com.bradeto.digipostal.CardReceiver.ShareDialog;
import com.bradeto.digipostal.Charge.ChargeActivity;
import com.bradeto.digipostal.Charge.TransactionActivity;
import com.bradeto.digipostal.ContactUs.ContactUsActivity;
import com.bradeto.digipostal.DesignCard.DesignActivity;
import com.bradeto.digipostal.MyCards.FavoriteActivity;
import com.bradeto.digipostal.MyCards.Model.Cards;
import com.bradeto.digipostal.MyCards.MyCardsActivity;
import com.bradeto.digipostal.MyCards.MyCardsSampleActivity;
import com.bradeto.digipostal.OrderDesign.OrderDesignActivity;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.View.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import store.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and sign-out, the Account tab, my cards, favourites, contact us. */
public class AccountTest extends AppTest {
    /**
     * Calls made through this instance carry the stored user's headers at call time: after the old
     * user is restored at the end of the profile test, the same instance gets a 401 for it.
     */
    private final Api api = ApiService.getInstance();

    @Before
    public void signedOut() {
        // Clears any user stored by an earlier test before each test, so every screen launches
        // signed out until a test signs in.
        UserUtility.clearUser();
    }

    @Test
    public void profileNameAndCroppedPhotoAreSavedThenUserSignsOut() throws Exception {
        signInByEmail("pari@example.com");
        Intent fromAccountTab = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class)
                .putExtra(EditUserInfoActivity.EXTRA_ALLOW_SIGN_OUT, true);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, fromAccountTab).setup().get();

        // The photo: the crop screen asks for a picture, the user crops it, the result comes back.
        edit.findViewById(R.id.btnEditProfilePicture).performClick();
        // The edit screen starts the crop screen for a result. That request Intent is kept so the
        // crop result can be handed back to it with receiveResult later.
        Intent cropRequest = shadowOf(edit).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        // The crop screen in turn starts a picker. Answering it with a file Uri of the generated
        // PNG gives the crop screen an image to load.
        Intent pick = shadowOf(crop).getNextStartedActivity();
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        ImageView shown = crop.findViewById(R.id.ImageView_image);
        // The picture loads asynchronously, so the test waits for the drawable before pressing
        // crop.
        waitUntil(() -> shown.getDrawable() != null);
        crop.findViewById(R.id.btnCrop).performClick();
        waitUntil(crop::isFinishing);
        // The activities were built separately and are not linked, so the crop screen's result
        // code and Intent are delivered to the edit screen by hand.
        shadowOf(edit).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        ((EditText) edit.findViewById(R.id.editText)).setText("Pari");
        edit.findViewById(R.id.btnSubmit).performClick();
        next(edit, MainActivity.class);
        // Checks that the saved profile request carried the picture part with this prefix, then
        // that the stored user took the new name and a server-side profile path for the photo.
        assertTrue(server.lastRequest("/api/setAccountInfo").params.get("picture").startsWith("(file cropped"));
        assertEquals("Pari", UserUtility.getUser().name);
        assertTrue(UserUtility.getUser().picture.startsWith("/userdata/profile/"));

        // The signed-in user is kept so that its token can be compared with the logOut request and
        // then reused after sign-out.
        UserUtility.UserModel signedIn = UserUtility.getUser();
        edit.findViewById(R.id.btnSignOut).performClick();
        // Sign-out first shows a confirmation dialog; the test proceeds through its positive
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(edit, AuthActivity.class);
        assertFalse(UserUtility.getUser().hasAuth());
        // The logOut request is sent in the background after the screen has moved on, so the test
        // waits for it to be recorded.
        waitUntil(() -> server.lastRequest("/api/logOut") != null);
        assertEquals(signedIn.token, server.lastRequest("/api/logOut").header("x-user-token"));
        // The old token is restored so that the next call proves the session was ended on the
        // server and not only locally.
        UserUtility.setUser(signedIn); // the old token no longer names a session
        assertEquals(401, api.getFreePlan().execute().code());
    }

    @Test
    public void accountTabOpensEachEntry() throws Exception {
        signInByEmail("tab@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View nav = main.findViewById(R.id.nav_view);
        nav.findViewById(3).performClick(); // the Account tab
        // Tab switches are posted to the main looper; idling it lets the Account tab build before
        // its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // entries and screens are parallel arrays: the click on entries[i] must start screens[i],
        // and the two arrays must stay the same length.
        int[] entries = {R.id.btnMyCards, R.id.btnFavorite, R.id.btnTransaction, R.id.btnChargePlan,
                R.id.btnEditAccount, R.id.btnOrderDesign, R.id.btnSupport};
        Class<?>[] screens = {MyCardsActivity.class, FavoriteActivity.class, TransactionActivity.class, ChargeActivity.class,
                EditUserInfoActivity.class, OrderDesignActivity.class, ContactUsActivity.class};
        // Signed in, every entry shows and LOGIN doesn't.
        for (int entry : entries) assertTrue(main.findViewById(entry).isShown());
        assertFalse(main.findViewById(R.id.btnLogin).isShown());
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // next also consumes the started Intent, so each pass of the loop sees only the
            // activity that its own click started.
            Intent started = next(main, screens[i]);
            if (screens[i] == EditUserInfoActivity.class)
                assertTrue(started.getBooleanExtra(EditUserInfoActivity.EXTRA_ALLOW_SIGN_OUT, false));
        }
        main.findViewById(R.id.btnTerm).performClick();
        // The terms entry opens a dialog rather than an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Signed out, the tab offers sign-in and keeps the user-only entries shut.
        UserUtility.clearUser();
        // The test leaves the tab and opens it again after the user is cleared; the asserts below
        // expect the Account tab to show the signed-out state.
        nav.findViewById(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        nav.findViewById(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The entry is both disabled and hidden, so a click on it cannot reach the user-only
        // screen.
        assertFalse(main.findViewById(R.id.btnMyCards).isEnabled());
        assertFalse(main.findViewById(R.id.btnMyCards).isShown());
        assertTrue(main.findViewById(R.id.btnLogin).isShown());
        main.findViewById(R.id.btnLogin).performClick();
        next(main, AuthActivity.class);
    }

    @Test
    public void myCardsListsCopiesSharesAndRemovesCards() throws Exception {
        signInByEmail("cards@example.com");
        // The copy saved further down needs this third plan.
        api.getFreePlan().execute(); // a third card's plan, beside the two a new user gets
        card("Older card");
        String first = card("Newest card").getUrl(); // listed first
        api.startOrderDesign(UserUtility.getUser().id, "Mina", "09120000001", "wedding", "app", "sms").execute();

        MyCardsActivity myCards = Robolectric.buildActivity(MyCardsActivity.class).setup().get();
        RecyclerView list = myCards.findViewById(R.id.recyclerView);
        // Both conditions are needed: the adapter count alone does not mean a row has been laid
        // out for getChildAt(0) to return.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        // Row 0 holds the newest card, so its url is first.
        View row = list.getChildAt(0);

        row.findViewById(R.id.btnRecipients).performClick();
        assertEquals(first, next(myCards, CardReceiverActivity.class).getStringExtra(CardReceiverActivity.EXTRA_URL));
        row.findViewById(R.id.btnMessages).performClick();
        assertEquals(first, next(myCards, CardMessageActivity.class).getStringExtra(CardMessageActivity.EXTRA_URL));
        row.findViewById(R.id.btnShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share dialog is a fragment rather than an activity, so it is found in the fragment
        // manager and not among the started activities.
        assertTrue(myCards.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialog));

        // Copy: the card's details open the designer on a copy (id 0); saving hands the new id back.
        menu(row, 4);
        Intent design = next(myCards, DesignActivity.class);
        CardInfoModel copy = (CardInfoModel) design.getParcelableExtra("data");
        assertEquals(0, copy.getId());
        assertEquals(first, copy.getUrl());
        // The designer's save is made directly through the Api, and its new id is returned the way
        // DesignActivity would return it.
        int saved = card("Copied card").getId();
        shadowOf(myCards).receiveResult(design, Activity.RESULT_OK, new Intent().putExtra(MyCardsActivity.EXTRA_SCROLL_TO_CARD_ID, saved));
        // Receiving the result makes the list show the saved copy, taking it from 2 rows to 3.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // Remove the first card after confirming.
        menu(list.getChildAt(0), 7);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The server's total confirms that the delete reached the server and did not only change
        // the adapter.
        assertEquals(2, api.getMyCards(50, 1).execute().body().getData().getTotal());

        // The designers' sample.
        View samples = myCards.findViewById(R.id.btnSampleCard);
        assertEquals(View.VISIBLE, samples.getVisibility());
        samples.performClick();
        // The started Intent is reused to build the sample screen, so that screen gets exactly the
        // extras MyCardsActivity sent.
        MyCardsSampleActivity sample = Robolectric.buildActivity(MyCardsSampleActivity.class, next(myCards, MyCardsSampleActivity.class)).setup().get();
        RecyclerView sampleList = sample.findViewById(R.id.recyclerView);
        waitUntil(() -> sampleList.getChildCount() == 1);
        sampleList.getChildAt(0).performClick();
        // Only the first letter of the sample url is checked.
        assertTrue(next(sample, CardInfoActivity.class).getStringExtra(CardInfoActivity.EXTRA_URL).startsWith("s"));
    }

    @Test
    public void myCardsLoadsTheNextPageWhenScrolledToTheEnd() throws Exception {
        signInByEmail("many@example.com");
        for (int i = 0; i < 3; i++) {
            // Each purchase is marked as paid in the store for this test and then verified with
            // the server; the three purchases let this user save the 52 cards below.
            Store.setPaidForTest("digipostal.plan0.20", "order-many-" + i);
            api.verifyOrder("digipostal.plan0.20", Store.purchase("digipostal.plan0.20").getOrderToken()).execute();
        }
        // 52 cards is two more than the 50 that the first page shows.
        for (int i = 0; i < 52; i++) card("Card " + i);

        MyCardsActivity myCards = Robolectric.buildActivity(MyCardsActivity.class).setup().get();
        RecyclerView list = myCards.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 50);
        // With a card removed, the first page is asked again and adds only the card not shown yet.
        menu(list.getChildAt(0), 7);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 49);
        // Worked case: after the delete the server holds 51 cards and the list shows 49. Scrolling
        // near the end asks for page 1 again, which returns 50 cards; only the one not yet shown
        // is added, giving 50, and page 2 then adds the last card, giving 51.
        list.scrollToPosition(48);
        waitUntil(() -> list.getAdapter().getItemCount() == 50);
        assertEquals("1", server.lastRequest("/api/getMyCards").params.get("pageNum"));
        list.scrollToPosition(49);
        // The second scroll reaches the last row, and the next request must ask for page 2.
        waitUntil(() -> "2".equals(server.lastRequest("/api/getMyCards").params.get("pageNum")));
        waitUntil(() -> list.getAdapter().getItemCount() == 51);
    }

    @Test
    public void favouritesOpenTheCardInfo() throws Exception {
        signInByEmail("fav@example.com");
        // Marks the card with id 101 as a favourite for this user; the favourites list is expected
        // to return it with the url and title checked below.
        api.setFavorite(101, true).execute();

        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = favorites.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent info = next(favorites, CardInfoActivity.class);
        assertEquals("birthday-balloons", info.getStringExtra(CardInfoActivity.EXTRA_URL));
        assertEquals("Birthday balloons", info.getStringExtra(CardInfoActivity.EXTRA_TITLE));
    }

    @Test
    public void contactMessageIsSentOnlyWithText() throws Exception {
        int userId = signInByEmail("help@example.com");
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The server is shared across tests, so the count is taken first and compared rather than
        // expected to be zero.
        int before = server.contactMessages().size();
        ((EditText) contact.findViewById(R.id.txtPhoneNumber)).setText("9121234567");
        // A send with no message must not reach the server; instead, focus moves to the message
        // field.
        contact.findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.contactMessages().size());
        assertTrue(contact.findViewById(R.id.txtMessage).isFocused());

        ((EditText) contact.findViewById(R.id.txtMessage)).setText("The share button is hard to find.");
        contact.findViewById(R.id.btnSend).performClick();
        waitUntil(contact::isFinishing);
        assertEquals(contact.getString(R.string.abc_send_contact_message_success), ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.contactMessages().get(server.contactMessages().size() - 1);
        // The number is typed without its leading zero and sent with one: 9121234567 is sent as
        // 09121234567.
        assertEquals("09121234567", sent.get("mobile"));
        assertEquals("The share button is hard to find.", sent.get("message"));
        // The message carries the signed-in user's id as a string.
        assertEquals(String.valueOf(userId), sent.get("userId"));
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in through the app's Api (emailed code), stored as the app stores it; returns the user id. */
    private int signInByEmail(String email) throws Exception {
        // The server keeps the last code it issued for each email, and lastCode reads it back, so
        // the test needs no mailbox.
        api.sendVerifyCode(AuthModel.AUTH_TYPE_EMAIL, null, email, "").execute();
        LoginResultModel result = api.verifyCode(AuthModel.AUTH_TYPE_EMAIL, null, email, server.lastCode(email), false).execute().body().getData();
        UserUtility.UserModel user = new UserUtility.UserModel();
        user.id = result.getUserId();
        user.token = result.getUserToken();
        user.name = result.getUserName();
        user.picture = result.getUserPicture();
        user.email = email;
        // Clearing before setUser leaves the stored user with only the fields set here.
        UserUtility.clearUser();
        UserUtility.setUser(user);
        return user.id;
    }

    /** Saves a card for the signed-in user as DesignActivity does; returns it as My Cards lists it. */
    private Cards card(String frontText) throws Exception {
        RequestBody png = RequestBody.create(pngBytes(), MediaType.parse("image/jpeg"));
        MultipartBody.Part picture = MultipartBody.Part.createFormData("picture", "card.png", png);
        int id = api.createEnvelope(null, picture, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, "#FFFFFF", 0,
                frontText, "#000000", 1, "", "#000000", 1, "", "", "{}", "{}",
                "[{\"t\":0,\"p1\":\"card/bg/plain.jpg\"}]", "[]", 0, "").execute().body().getData().getId();
        // Updates the my-cards version sent as v with getMyCards, so the listing below is read
        // after the card was saved.
        UpdateUtility.setUpdateMyCard();
        // A page of 100 holds every card these tests save (at most 52), so the new card is found
        // on page 1.
        for (Cards c : api.getMyCards(100, 1).execute().body().getData().getCards())
            if (c.getId() == id) return c;
        throw new AssertionError("card " + id + " not listed");
    }

    private static File picture() throws Exception {
        // The file goes into the app's cache directory so that the crop screen can read it through
        // a file Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pngBytes());
        }
        return file;
    }

    private static byte[] pngBytes() {
        // A 60 by 60 bitmap of one colour keeps uploads small; for PNG, Bitmap.compress ignores
        // the quality value.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Opens a my-cards row's menu and picks the entry with this id. */
    private static void menu(View row, int itemId) {
        // The row's own menu button creates the popup, and ShadowPopupMenu returns the most
        // recently shown one.
        row.findViewById(R.id.btnMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The click listener is called with the item as a user's pick would call it; findItem
        // returns null for an id that is not in the menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private static Intent next(Activity from, Class<?> expected) {
        // A one-element array lets the lambda store the Intent it found, since a local captured by
        // a lambda must be effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so the wait covers activities that
        // are started later from a callback.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails if a different screen was started first, for example one left over from an earlier
        // click.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
