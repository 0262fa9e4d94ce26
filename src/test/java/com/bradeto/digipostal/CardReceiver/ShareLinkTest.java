/*
 * Robolectric tests of share links for receivers, check-in, reports and messages. Each test saves
 * a card through the Api and opens the screen that owns the link type. It then opens the
 * ShareLinkListDialog sheet, adds links through the matching form dialog, and compares what the
 * list shows with what getShareLinks returns from the server for that type. The helpers find the
 * sheet and its list through the dialog lookup of ReceiverTestBase, and read field errors and
 * snackbar text.
 */
package com.bradeto.digipostal.CardReceiver;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.CardMessage.CardMessageActivity;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.ShareLink.ShareLinkCheckInDialog;
import com.bradeto.digipostal.ShareLink.ShareLinkListDialog;
import com.bradeto.digipostal.ShareLink.ShareLinkMessageDialog;
import com.bradeto.digipostal.ShareLink.ShareLinkModel;
import com.bradeto.digipostal.ShareLink.ShareLinkReceiverDialog;
import com.bradeto.digipostal.ShareLink.ShareLinkReportDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareLinkTest extends ReceiverTestBase {
    @Test
    public void createsSharesAndRemovesReceiverLinks() throws IOException, JSONException {
        signIn();
        String url = createCard(0, "{}");
        CardReceiverActivity activity = open(url);

        menu(activity, 6);
        View sheet = links(activity);
        // A card with no receiver links shows the sheet's empty message.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.txtEmptyMessage).getVisibility());
        sheet.findViewById(R.id.btnAdd).performClick();
        View form = dialog(activity, ShareLinkReceiverDialog.class).requireView();
        // OK on a blank form reports only the hostname; each later press reports the next missing
        // or invalid field, in the order hostname, password, date, count.
        form.findViewById(R.id.btnOk).performClick();
        assertEquals(activity.getString(R.string.abc_enter_hostname), error(form, R.id.txtHostname));
        ((EditText) form.findViewById(R.id.txtHostname)).setText("The Karimis");
        ((EditText) form.findViewById(R.id.txtPassword)).setText("123");
        // A three-digit password is rejected as too short, while the four digits below pass.
        form.findViewById(R.id.btnOk).performClick();
        assertEquals(activity.getString(R.string.abc_enter_valid_pass_low), error(form, R.id.txtPassword));
        ((EditText) form.findViewById(R.id.txtPassword)).setText("1234");
        form.findViewById(R.id.btnOk).performClick();
        assertEquals(activity.getString(R.string.abc_please_select), error(form, R.id.drdDate));
        // Date dropdown position 3 is stored as dateType 7day, as the server data read below
        // shows.
        choose(form.findViewById(R.id.drdDate), 3);
        form.findViewById(R.id.btnOk).performClick();
        assertEquals(activity.getString(R.string.abc_please_select), error(form, R.id.drdCountAllowSaveReceiver));
        // Position 1 of the count dropdown is stored as count 20.
        choose(form.findViewById(R.id.drdCountAllowSaveReceiver), 1);
        form.findViewById(R.id.btnOk).performClick();

        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        // The adapter may be absent until the list loads, so it is checked for null before its
        // count.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        List<ShareLinkModel> stored = api.getShareLinks("receiver", url).execute().body().getData();
        // The link's data is a JSON string holding the form's values, parsed here to compare field
        // by field.
        JSONObject data = new JSONObject(stored.get(0).getData());
        assertEquals("7day", data.getString("dateType"));
        assertEquals(20, data.getInt("count"));
        assertEquals("The Karimis", data.getString("hostName"));
        View row = rows(list).get(0);
        // The row title joins the share-link label with its date type's title in parentheses.
        assertEquals(activity.getString(R.string.abc_share_link) + " (" + ShareLinkModel.getDateTypeById(activity, "7day").title + ")", text(row, R.id.txtTitle));

        row.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser; the wrapped intent's text is the server base, /receiver/, the
        // card url and the link's stored token.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/receiver/" + url + "/" + data.getString("token"),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.btnDelete).performClick();
        // Delete asks for confirmation first; only after confirming does the row leave the list
        // and the server.
        confirmDelete();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(api.getShareLinks("receiver", url).execute().body().getData().isEmpty());
    }

    @Test
    public void createsCheckInAndReportLinksFromTheirScreens() throws IOException, JSONException {
        signIn();
        String url = createCard(0, "{}");
        CardReceiverActivity activity = open(url);

        menu(activity, 8);
        // The check-in panel's share button opens the same list sheet, here for check-in links.
        dialog(activity, CheckInDialog.class).requireView().findViewById(R.id.btnShare).performClick();
        links(activity).findViewById(R.id.btnAdd).performClick();
        View checkIn = dialog(activity, ShareLinkCheckInDialog.class).requireView();
        // Position 0 is stored as dateType 1hour; allowAddReceivers stays false because its box is
        // left unchecked.
        choose(checkIn.findViewById(R.id.drdDate), 0);
        ((CheckBox) checkIn.findViewById(R.id.chkAllowViewReceivers)).setChecked(true);
        checkIn.findViewById(R.id.btnOk).performClick();
        waitUntil(() -> linkCount(activity) == 1);
        JSONObject data = new JSONObject(api.getShareLinks("checkin", url).execute().body().getData().get(0).getData());
        assertEquals("1hour", data.getString("dateType"));
        assertTrue(data.getBoolean("allowViewReceivers"));
        assertFalse(data.getBoolean("allowAddReceivers"));

        activity.findViewById(R.id.btnReport).performClick();
        ReceiverReportActivity report = Robolectric.buildActivity(ReceiverReportActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The report screen's share button opens the sheet for report links, hosted by that
        // activity, so the lookups use report instead of activity.
        report.findViewById(R.id.btnShare).performClick();
        links(report).findViewById(R.id.btnAdd).performClick();
        View form = dialog(report, ShareLinkReportDialog.class).requireView();
        choose(form.findViewById(R.id.drdDate), 5);
        ((EditText) form.findViewById(R.id.txtPassword)).setText("secret");
        // Date position 5 is stored as 60day, and the password is stored exactly as typed.
        form.findViewById(R.id.btnOk).performClick();
        waitUntil(() -> linkCount(report) == 1);
        data = new JSONObject(api.getShareLinks("report", url).execute().body().getData().get(0).getData());
        assertEquals("60day", data.getString("dateType"));
        assertEquals("secret", data.getString("password"));
    }

    @Test
    public void messageLinksStopAtTheirLimit() throws IOException {
        signIn();
        String url = createCard(0, "{}");
        // Four message links are made straight through the Api, so only the fifth and sixth go
        // through the form.
        for (int i = 0; i < 4; i++) api.createShareLinks("message", url, "{\"dateType\":\"1day\",\"password\":\"\"}").execute();
        CardMessageActivity messages = Robolectric.buildActivity(CardMessageActivity.class,
                new Intent().putExtra(CardMessageActivity.EXTRA_URL, url)).setup().get();
        waitUntil(() -> messages.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        menu(messages, 2);
        View sheet = links(messages);
        assertEquals(4, linkCount(messages));
        sheet.findViewById(R.id.btnAdd).performClick();
        View form = dialog(messages, ShareLinkMessageDialog.class).requireView();
        choose(form.findViewById(R.id.drdDate), 2);
        form.findViewById(R.id.btnOk).performClick();
        // The fifth link is accepted.
        waitUntil(() -> linkCount(messages) == 5);

        sheet.findViewById(R.id.btnAdd).performClick();
        ShareLinkMessageDialog sixth = dialog(messages, ShareLinkMessageDialog.class);
        choose(sixth.requireView().findViewById(R.id.drdDate), 2);
        sixth.requireView().findViewById(R.id.btnOk).performClick();
        // The sixth is refused: the form stays open and shows its error in a snackbar, and the
        // server still holds five links.
        waitUntil(() -> snackbar(sixth) != null);
        assertEquals(messages.getString(R.string.abc_max_allow_create_link), snackbar(sixth));
        assertEquals(5, api.getShareLinks("message", url).execute().body().getData().size());
    }

    // ------------------------------------------------------------ helpers

    /** The share-link list sheet the activity shows, once its links have loaded. */
    private static View links(FragmentActivity activity) {
        View sheet = dialog(activity, ShareLinkListDialog.class).requireView();
        // An enabled add button marks the end of loading, since callers then read the list or add
        // to it.
        waitUntil(() -> sheet.findViewById(R.id.btnAdd).isEnabled());
        return sheet;
    }

    private static int linkCount(FragmentActivity activity) {
        RecyclerView list = dialog(activity, ShareLinkListDialog.class).requireView().findViewById(R.id.recyclerView);
        // -1 tells an adapter not yet set apart from an empty list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String snackbar(DialogFragment dialog) {
        // The snackbar is searched for in the dialog's own window, since it shows inside the
        // dialog; null means none is showing.
        TextView text = dialog.requireDialog().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static String error(View form, int id) {
        // Reads the error set on the field with setError; null when the field has none.
        CharSequence error = ((TextView) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
