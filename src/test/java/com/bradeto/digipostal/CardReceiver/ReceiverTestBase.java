package com.bradeto.digipostal.CardReceiver;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.AppTest;
import com.bradeto.digipostal.CardReceiver.Model.ReceiverModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Utility.UpdateUtility;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the receiver, share-link and check-in tests: a signed-in user with a saved card, the
 * receivers screen as its callers open it, and ways to reach its dialogs, menus and rows.
 */
public abstract class ReceiverTestBase extends AppTest {
    final Api api = ApiService.getInstance();

    /** Signs a new user in through the app's Api as VerifyActivity does. */
    void signIn() throws IOException {
        // A random 11-digit number such as 09121234567 (the 7 digits run from 1000000 to 9999999),
        // so each call signs in as a new user.
        String mobile = "0912" + (1000000 + new Random().nextInt(9000000));
        signIn(mobile);
    }

    /** Saves a card with the fields DesignActivity.save sends; returns its url. */
    String createCard(int plan, String widgets) throws IOException {
        MultipartBody.Part picture = MultipartBody.Part.createFormData("picture", "card.jpg",
                RequestBody.create(new byte[]{1, 2, 3}, MediaType.parse("image/jpeg")));
        // Only plan and widgets vary between tests; every other design field is fixed.
        api.createEnvelope(picture, null, 0, 0, plan, 1, 0, 0, 0, 1, 0, 0, "#C5A78A", 0,
                "Party", "#000000", 1, "", "#000000", 1, "", "", widgets, "{}", "[]", "[]", 0, "").execute();
        UpdateUtility.setUpdateMyCard();
        // The card just saved is expected first in the user's list.
        return api.getMyCards(10, 1).execute().body().getData().getCards().get(0).getUrl();
    }

    /** Opens the receivers screen of a card as MyCardsActivity and CardInfoActivity do. */
    CardReceiverActivity open(String url) {
        Intent intent = new Intent().putExtra(CardReceiverActivity.EXTRA_URL, url);
        CardReceiverActivity activity = Robolectric.buildActivity(CardReceiverActivity.class, intent).setup().get();
        // The screen is ready only after its first load hides the progress bar.
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    /** Picks an item of a screen's menu (its btnMenu). */
    static void menu(Activity activity, int itemId) {
        activity.findViewById(R.id.btnMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener directly, as the shadow popup does not dispatch item clicks; an id
        // absent from the menu hands it null.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** Picks an item of a dropdown as a finger would. */
    static void choose(AutoCompleteTextView dropdown, int position) {
        dropdown.showDropDown();
        // Idling lets the dropdown fill its list before a position is selected.
        shadowOf(Looper.getMainLooper()).idle();
        dropdown.setListSelection(position);
        // performCompletion commits the selected item as a tap would.
        dropdown.performCompletion();
    }

    /** Confirms the delete question that Utility.showDeleteConfirm shows. */
    static void confirmDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens a row's menu and returns it. */
    static Menu rowMenu(View row) {
        row.findViewById(R.id.btnMenu).performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    static void rowMenuClick(View row, int itemId) {
        Menu menu = rowMenu(row);
        // The popup rowMenu just opened.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(itemId));
    }

    List<ReceiverModel> receivers(String url) throws IOException {
        // The server's current list; tests index it with the newest receiver first.
        return api.getReceiverEnvelope(0, url, false).execute().body().getData().getReceivers();
    }

    /** The dialog of this type the activity shows now (after pending transactions ran). */
    static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Runs pending fragment transactions so a dialog just shown is in the list.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Searched from the end, so the most recently added dialog of the type wins.
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (type.isInstance(fragments.get(i))) return type.cast(fragments.get(i));
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> type) {
        // For dialogs shown only after a server reply.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return dialog(activity, type);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean isLoading(View row) {
        return row.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE;
    }

    static RecyclerView list(CardReceiverActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    static int count(CardReceiverActivity activity) {
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        // -1 before the adapter is set, so it is never mistaken for an empty list.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Every row of a list, laid out on a tall enough surface. */
    static List<View> rows(RecyclerView rv) {
        // RecyclerView creates views only for rows that fit; a 100000-pixel-tall surface gives
        // every row in these tests a view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(rv)) titles.add(text(row, R.id.txtTitle));
        return titles;
    }

    static List<String> rowTitles(CardReceiverActivity activity) {
        return titles(list(activity));
    }

    static View row(CardReceiverActivity activity, String name) {
        for (View v : rows(list(activity)))
            if (text(v, R.id.txtTitle).equals(name)) return v;
        throw new AssertionError("no row " + name);
    }
}
