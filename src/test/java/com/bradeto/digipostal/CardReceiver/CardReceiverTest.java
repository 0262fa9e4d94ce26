/*
 * Robolectric tests that drive the receiver screen of a card through its UI and check both the
 * rows on screen and what the test server received or stored. Each test signs in, creates cards
 * and receivers through `api`, opens `CardReceiverActivity` on a card URL, then clicks views,
 * menus and dialogs. Because network work finishes off the click, assertions wait with `waitUntil`
 * until the row count or loading state settles. `server` records requests, so `clearRequests`
 * before acting scopes `lastRequest` to the step under test, and `receivers(url)` reads back the
 * stored state.
 */
package com.bradeto.digipostal.CardReceiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.CardReceiver.Model.ReceiverModel;
import com.bradeto.digipostal.Charge.ChargeActivity;
import com.bradeto.digipostal.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Receivers in the shown cases come back newest first, on screen and from `receivers(url)`, so
 * expected orders are the reverse of creation order.
 */
public class CardReceiverTest extends ReceiverTestBase {
    @Test
    public void listsReceiversAndFiltersByTag() throws IOException {
        signIn();
        String url = createCard(0, "{}");
        // The tag id returned here is later compared with the intent extra and with the
        // `categoryIds` parameter, so it is kept as a number.
        int family = api.setReceiverTag(0, "Family", 2).execute().body().getData();
        api.setReceiverInfo(0, 1, "Sara", url, "", "", "1", String.valueOf(family)).execute();
        api.setReceiverInfo(0, 0, "Reza", url, "", "", "1", "").execute();

        CardReceiverActivity activity = open(url);
        // Sara was created before Reza, yet Reza is listed first, matching the newest-first order.
        assertEquals(List.of("Reza", "Sara"), rowTitles(activity));
        View sara = row(activity, "Sara");
        Chip chip = (Chip) ((ChipGroup) sara.findViewById(R.id.chipGroup)).getChildAt(0);
        assertEquals("Family", chip.getText().toString());
        // Clicking a tag chip does not filter in place: it starts a new activity, which the test
        // captures and builds itself.
        chip.performClick();

        Intent filtered = shadowOf(activity).getNextStartedActivity();
        assertEquals(family, filtered.getIntExtra(CardReceiverActivity.EXTRA_TAG_ID, 0));
        // The captured intent carries `EXTRA_TAG_ID`, so the second activity shows only the
        // receivers holding that tag, plus a visible title bar with the tag's name.
        CardReceiverActivity byTag = Robolectric.buildActivity(CardReceiverActivity.class, filtered).setup().get();
        waitUntil(() -> count(byTag) == 1);
        assertEquals(List.of("Sara"), rowTitles(byTag));
        assertEquals(View.VISIBLE, byTag.findViewById(R.id.layoutTagTitle).getVisibility());
        assertEquals("Family", ((TextView) byTag.findViewById(R.id.txtTagTitle)).getText().toString());
    }

    @Test
    public void addsAndEditsReceiverWithPrefixRoleGuestsAndTags() throws IOException {
        signIn();
        String url = createCard(0, "{}");
        int family = api.setReceiverTag(0, "Family", 2).execute().body().getData();
        CardReceiverActivity activity = open(url);
        // Clears the requests recorded while opening the screen, so `lastRequest` below reflects
        // only what the form sends.
        server.clearRequests();

        activity.findViewById(R.id.btnAddReceiverFirst).performClick();
        ReceiverDialog add = dialog(activity, ReceiverDialog.class);
        View form = add.requireView();
        // Submitting with an empty name must set an error on the field and send nothing, which the
        // null check on the next request confirms.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter the Receiver name", ((EditText) form.findViewById(R.id.txtName)).getError().toString());
        assertNull(server.lastRequest("/api/setReceiverInfo"));

        ((EditText) form.findViewById(R.id.txtName)).setText("Ali");
        // Prefix choice 1 is shown on the row as "Mr." (and choice 2 as "Mrs." further down).
        choose(form.findViewById(R.id.drdPrefix), 1);
        // Role, guest count and tags sit in a hidden section that the "more" button reveals; the
        // visibility check makes sure those fields can be filled.
        form.findViewById(R.id.btnMore).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutMore).getVisibility());
        ((EditText) form.findViewById(R.id.txt_role)).setText("Best man");
        ((EditText) form.findViewById(R.id.txtGuestCount)).setText("3");
        ((ChipGroup) form.findViewById(R.id.chipGroup)).getChildAt(0).performClick();
        form.findViewById(R.id.btnSubmit).performClick();
        // Waiting for the row to stop loading, not just to appear, ensures the request has
        // completed before its parameters are read.
        waitUntil(() -> count(activity) == 1 && !isLoading(row(activity, "Ali")));

        Map<String, String> sent = server.lastRequest("/api/setReceiverInfo").params;
        assertEquals("1", sent.get("prefix"));
        assertEquals("Best man", sent.get("role"));
        assertEquals("3", sent.get("guestCount"));
        // The single chip clicked above is the Family tag, so its id is sent as `categoryIds`.
        assertEquals(String.valueOf(family), sent.get("categoryIds"));
        View ali = row(activity, "Ali");
        assertEquals("Mr.", text(ali, R.id.txtPrefix));
        assertEquals("Best man", text(ali, R.id.txtRole));
        assertEquals(View.VISIBLE, ali.findViewById(R.id.layoutGuestCount).getVisibility());

        ali.findViewById(R.id.btnEdit).performClick();
        View edit = dialog(activity, ReceiverDialog.class).requireView();
        assertEquals("Ali", ((EditText) edit.findViewById(R.id.txtName)).getText().toString());
        ((EditText) edit.findViewById(R.id.txtName)).setText("Ali Karimi");
        edit.findViewById(R.id.btnSubmit).performClick();
        // Editing sends a second `setReceiverInfo` request but must update the existing receiver:
        // the screen still has one row and storage one record, with the guest count of 3 kept.
        waitUntil(() -> server.requests("/api/setReceiverInfo").size() == 2 && !isLoading(row(activity, "Ali Karimi")));
        assertEquals(1, count(activity));
        List<ReceiverModel> stored = receivers(url);
        assertEquals(1, stored.size());
        assertEquals("Ali Karimi", stored.get(0).getName());
        assertEquals(3, stored.get(0).getGuestCount());

        // "Submit and continue": the next receiver is stored with the prefix the form shows.
        activity.findViewById(R.id.btnAddReceiver).performClick();
        View more = dialog(activity, ReceiverDialog.class).requireView();
        ((EditText) more.findViewById(R.id.txtName)).setText("Sara");
        choose(more.findViewById(R.id.drdPrefix), 2);
        // This button stores Sara and keeps the same dialog open for the next entry, which is why
        // `more` is reused below.
        more.findViewById(R.id.btnSubmitAndContinue).performClick();
        ((EditText) more.findViewById(R.id.txtName)).setText("Reza");
        // Records the prefix the form displays after the reset, so the check can compare Reza's
        // stored prefix with what the user saw rather than a fixed value.
        String shown = text(more, R.id.drdPrefix);
        more.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> count(activity) == 3 && !isLoading(row(activity, "Reza")));
        assertEquals("Mrs.", text(row(activity, "Sara"), R.id.txtPrefix));
        assertEquals(shown, text(row(activity, "Reza"), R.id.txtPrefix));
    }

    @Test
    public void bulkAddsOneReceiverPerLineUpToItsLimit() throws IOException {
        signIn();
        String url = createCard(0, "{}");
        CardReceiverActivity activity = open(url);
        server.clearRequests();

        // Menu item 5 opens the bulk dialog, which takes one receiver per line.
        menu(activity, 5);
        View form = dialog(activity, BulkReceiverDialog.class).requireView();
        EditText lines = form.findViewById(R.id.txtReceivers);
        StringBuilder many = new StringBuilder();
        // 201 lines is over the limit, so submitting must show the bulk error and send no request.
        for (int i = 1; i <= 201; i++) many.append("Guest ").append(i).append('\n');
        lines.setText(many);
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.abc_add_receiver_bulk_error), lines.getError().toString());
        assertNull(server.lastRequest("/api/setReceiverBulk"));

        // Blank lines and the repeated "Ali" are dropped: four lines give the list "Ali,Sara
        // 09121234567". A number after a name becomes that receiver's mobile.
        lines.setText("Ali\nSara 09121234567\n\nAli\n");
        form.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> count(activity) == 2);
        assertEquals("Ali,Sara 09121234567", server.lastRequest("/api/setReceiverBulk").params.get("list"));
        // The list shows "Sara" above "Ali", the reverse of the order sent.
        assertEquals(List.of("Sara", "Ali"), rowTitles(activity));
        assertEquals("09121234567", text(row(activity, "Sara"), R.id.txtMobile));
        assertEquals(2, receivers(url).size());
    }

    @Test
    public void addsReceiverPickedFromPhoneContacts() throws IOException {
        signIn();
        String url = createCard(0, "{}");
        // Registers the `Contacts` provider under the real contacts authority before the screen
        // opens, so the activity's query of the picked data URI lands on it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CardReceiverActivity activity = open(url);

        // Menu item 3 starts a pick of a phone entry from contacts for a result.
        menu(activity, 3);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        Contacts.row = new String[]{"Maryam", "+98 912 345 6789"};
        // Delivers the picked data URI back as if the contacts app returned it. The provider
        // ignores the id and answers with `Contacts.row`.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7")));
        waitUntil(() -> count(activity) == 1 && !isLoading(row(activity, "Maryam")));
        // "+98 912 345 6789" is stored and shown as "09123456789": spaces are removed and the
        // country code is replaced by a leading zero.
        assertEquals("09123456789", text(row(activity, "Maryam"), R.id.txtMobile));

        // A number that is not a valid mobile is dropped; the contact is still added.
        menu(activity, 3);
        pick = shadowOf(activity).getNextStartedActivityForResult();
        Contacts.row = new String[]{"Hassan", "555-12"};
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "8")));
        waitUntil(() -> count(activity) == 2 && !isLoading(row(activity, "Hassan")));
        // "555-12" is not a valid mobile, so the row shows the no-mobile text and the stored
        // mobile is empty. Hassan is `get(0)` because the newest receiver comes first.
        assertEquals(activity.getString(R.string.abc_no_mobile), text(row(activity, "Hassan"), R.id.txtMobile));
        List<ReceiverModel> stored = receivers(url);
        assertEquals("", stored.get(0).getMobile());
        assertEquals("09123456789", stored.get(1).getMobile());
    }

    @Test
    public void addsReceiversOfAnotherCard() throws IOException {
        signIn();
        String other = createCard(0, "{}");
        // Sets up a source card with three receivers. Nazanin has a mobile, the role "Aunt" and
        // prefix 2, so copying her can be checked for role.
        api.setReceiverInfo(0, 2, "Nazanin", other, "09120000001", "Aunt", "2", "").execute();
        api.setReceiverInfo(0, 0, "Kaveh", other, "", "", "1", "").execute();
        api.setReceiverInfo(0, 0, "Omid", other, "", "", "1", "").execute();
        String url = createCard(0, "{}");
        CardReceiverActivity activity = open(url);

        // Menu item 4 first lists other cards to copy from. Only the source card qualifies, which
        // suggests the current, empty card is not offered.
        menu(activity, 4);
        SelectEnvelopeReceiverDialog cards = dialog(activity, SelectEnvelopeReceiverDialog.class);
        RecyclerView cardList = cards.requireView().findViewById(R.id.recyclerView);
        waitUntil(() -> cardList.getAdapter() != null);
        assertEquals(1, rows(cardList).size());
        rows(cardList).get(0).performClick();

        SelectReceiverDialog select = dialog(activity, SelectReceiverDialog.class);
        RecyclerView people = select.requireView().findViewById(R.id.recyclerView);
        waitUntil(() -> people.getAdapter() != null);
        // The source card's receivers are listed newest first. Rows 2 and 0 select Nazanin and
        // Omid and leave Kaveh out.
        assertEquals(List.of("Omid", "Kaveh", "Nazanin"), titles(people));
        rows(people).get(2).performClick();
        rows(people).get(0).performClick();
        select.requireView().findViewById(R.id.btnSubmit).performClick();

        waitUntil(() -> count(activity) == 2);
        // Copies are added to the current card with their role, and the source card still keeps
        // all three receivers.
        assertEquals(List.of("Nazanin", "Omid"), rowTitles(activity));
        assertEquals("Aunt", text(row(activity, "Nazanin"), R.id.txtRole));
        assertEquals(2, receivers(url).size());
        assertEquals(3, receivers(other).size());
    }

    @Test
    public void managesTags() throws IOException {
        signIn();
        String url = createCard(0, "{}");
        int family = api.setReceiverTag(0, "Family", 2).execute().body().getData();
        api.setReceiverInfo(0, 0, "Sara", url, "", "", "1", String.valueOf(family)).execute();
        CardReceiverActivity activity = open(url);

        // Menu item 7 opens tag management. The chip group is held on to, so later waits see its
        // updates.
        menu(activity, 7);
        ChipGroup chips = dialog(activity, TagManageDialog.class).requireView().findViewById(R.id.chipGroup);
        dialog(activity, TagManageDialog.class).requireView().findViewById(R.id.btnAddTag).performClick();
        View add = dialog(activity, TagDialog.class).requireView();
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter the Name", ((EditText) add.findViewById(R.id.txtName)).getError().toString());
        ((EditText) add.findViewById(R.id.txtName)).setText("Work");
        // Picks the fourth colour row. Its index 3 is sent as `pictureId`.
        rows(add.findViewById(R.id.recyclerView)).get(3).findViewById(R.id.btnColor).performClick();
        add.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> chips.getChildCount() == 2);
        // The new tag appears first, ahead of the existing Family tag at index 1.
        assertEquals("Work", ((Chip) chips.getChildAt(0)).getText().toString());
        assertEquals("3", server.lastRequest("/api/setReceiverCategory").params.get("pictureId"));

        chips.getChildAt(1).performClick();
        View edit = dialog(activity, TagDialog.class).requireView();
        ((EditText) edit.findViewById(R.id.txtName)).setText("Relatives");
        edit.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> ((Chip) chips.getChildAt(1)).getText().toString().equals("Relatives"));
        // A renamed tag must also be relabelled on the receiver rows that use it, not only in the
        // manage dialog.
        assertEquals("Relatives", ((Chip) ((ChipGroup) row(activity, "Sara").findViewById(R.id.chipGroup)).getChildAt(0)).getText().toString());

        chips.getChildAt(1).performClick();
        dialog(activity, TagDialog.class).requireView().findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> chips.getChildCount() == 1);
        // Deleting a tag removes it from Sara's row and from her stored tag ids.
        assertEquals(0, ((ChipGroup) row(activity, "Sara").findViewById(R.id.chipGroup)).getChildCount());
        assertEquals(0, receivers(url).get(0).getTagIds().length);
    }

    @Test
    public void savesReceiverLinkAndSharesItWithTheCardsTextFormat() throws IOException {
        signIn();
        String url = createCard(0, "{}");
        api.setReceiverInfo(0, 0, "Reza", url, "", "", "1", "").execute();
        // Sara gets prefix 1, a mobile and the role "and family". These fill the default share
        // text below.
        api.setReceiverInfo(0, 1, "Sara", url, "09121234567", "and family", "1", "").execute();
        CardReceiverActivity activity = open(url);

        // Saving a receiver's link first shows a plan notice. Ticking "do not show again" makes
        // the later save skip it.
        row(activity, "Sara").findViewById(R.id.btnSave).performClick();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Html.fromHtml(activity.getString(R.string.abc_receiver_plan, activity.getString(R.string.abc_plan_0))).toString(),
                ((TextView) notice.findViewById(R.id.txtMessage)).getText().toString());
        ((CheckBox) notice.findViewById(R.id.chkNotShowAgain)).setChecked(true);
        notice.findViewById(R.id.btnSubmit).performClick();
        ShareDialog share = waitFor(activity, ShareDialog.class);
        String link = server.baseUrl() + "/" + receivers(url).get(0).getUrl();
        // The default message joins the prefix, name and role with the saved link, whose full
        // address is the server base URL plus the stored receiver URL.
        assertEquals("Hello Mr. Sara and family, here is your card: " + link, text(share.requireView(), R.id.editText));

        share.requireView().findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(share.requireView(), R.id.editText), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        share.requireView().findViewById(R.id.btnShare).performClick();
        // Sharing starts a chooser, so the real send intent is the inner `EXTRA_INTENT`. It
        // carries the text and the receiver's mobile.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text(share.requireView(), R.id.editText), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("09121234567", sent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));

        share.requireView().findViewById(R.id.btnTextFormat).performClick();
        View format = dialog(activity, TextFormatDialog.class).requireView();
        EditText template = format.findViewById(R.id.editText);
        template.setText("Dear {name}");
        format.findViewById(R.id.btnSubmit).performClick();
        // A template without `{link}` is rejected, so "Dear {name}" sets the format error.
        assertEquals(activity.getString(R.string.abc_text_format_error), template.getError().toString());
        template.setText("Dear {name}: {link}");
        format.findViewById(R.id.btnSubmit).performClick();
        // Runs the main looper's pending tasks so the share text refreshes with the new template
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dear Sara: " + link, text(share.requireView(), R.id.editText));
        share.requireView().findViewById(R.id.btnBack).performClick();

        // The format is the card's: sharing the saved receiver again uses it.
        row(activity, "Sara").findViewById(R.id.btnSend).performClick();
        assertEquals("Dear Sara: " + link, text(dialog(activity, ShareDialog.class).requireView(), R.id.editText));

        // The new user's two bronze cards are spent (the card and Sara's link): no notice this time,
        // and the plan-zero answer offers the charge screen.
        row(activity, "Reza").findViewById(R.id.btnSave).performClick();
        // The notice is suppressed, so the wait is for a different dialog (the charge offer) to
        // become the latest.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != notice);
        AlertDialog charge = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        charge.findViewById(R.id.btnSubmit).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With no cards left, Reza's link is not created and his stored URL stays empty. He is
        // `get(1)`, after the newer Sara.
        assertEquals("", receivers(url).get(1).getUrl());
    }

    @Test
    public void unOpensAndDeletesReceivers() throws IOException {
        signIn();
        String url = createCard(0, "{}");
        api.setReceiverInfo(0, 0, "Reza", url, "", "", "1", "").execute();
        int sara = api.setReceiverInfo(0, 0, "Sara", url, "", "", "1", "").execute().body().getData();
        // Creates an envelope link for Sara. Fetching it over plain HTTP below counts as an open,
        // so her row shows "Opened". The response is closed to free the connection.
        String saraUrl = api.addReceiverEnvelope(sara).execute().body().getData();
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/" + saraUrl).build()).execute().close();
        CardReceiverActivity activity = open(url);
        assertEquals("Opened", text(row(activity, "Sara"), R.id.txtStatus));

        // Row menu item 2 undoes an open, so it is disabled for Reza, who was never opened.
        assertFalse(rowMenu(row(activity, "Reza")).findItem(2).isEnabled());
        rowMenuClick(row(activity, "Sara"), 2);
        waitUntil(() -> text(row(activity, "Sara"), R.id.txtStatus).equals("Not opened"));
        // Undoing the open clears the stored view date. Sara is `get(0)` as the newest receiver.
        assertEquals("", receivers(url).get(0).getViewDate());

        // Row menu item 4 deletes only after the confirmation dialog is accepted.
        rowMenuClick(row(activity, "Reza"), 4);
        confirmDelete();
        waitUntil(() -> count(activity) == 1);
        assertEquals(List.of("Sara"), rowTitles(activity));
        assertEquals(1, receivers(url).size());
    }

    /** The phone's contacts provider as the contacts app hands a picked phone back: one row. */
    public static class Contacts extends ContentProvider {
        /**
         * Static and set by the test before each pick, because Robolectric creates the provider
         * instance itself. It must hold exactly a name and a number to match the two columns.
         */
        static String[] row;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
