/*
 * Opens the card messages screen on cards saved through the Api, posts replies on the local
 * server, and checks the list, row menus, memorial approval, the reply dialog, paging and the
 * screen's menus against both the views and the server's state. Each test signs in a new mobile
 * number, so cards and messages from other tests never enter its lists. Helpers build question
 * widgets, save a card carrying them, open the screen with the card's url, and read rows through
 * the RecyclerView's view holders after idling the main looper.
 */
package com.bradeto.digipostal.CardMessage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.AppTest;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.CardMessage.Model.MessageModel;
import com.bradeto.digipostal.CardMessage.Model.ParamModel;
import com.bradeto.digipostal.DesignCard.BotLinkDialog;
import com.bradeto.digipostal.DesignCard.DesignActivity;
import com.bradeto.digipostal.MyCards.Model.Cards;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.ShareLink.ShareLinkListDialog;
import com.bradeto.digipostal.ShareLink.ShareLinkMessageDialog;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.Widget.Widgets.AttendQuestionWidget;
import com.bradeto.digipostal.Widget.Widgets.MemorialQuestionWidget;
import com.bradeto.digipostal.Widget.Widgets.TextQuestionWidget;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardMessageActivityTest extends AppTest {
    /**
     * Each signIn increments this shared counter to get a new number; the random start makes the
     * numbers differ between runs, and starts below 5,000,000 still fit the seven padded digits.
     */
    private static final AtomicInteger nextMobile = new AtomicInteger(new Random().nextInt(5_000_000));
    private final Api api = ApiService.getInstance();

    // ---------------------------------------------------------------- jobs

    @Test
    public void readsTheRepliesToTheCardsQuestions() throws IOException {
        signIn(true);
        String url = saveCard(1, attend(1), question(2, "name", "Your name"), question(3, "multiline", "A message"));
        // Replies map widget ids to answers. For the attend widget, "1" shows its attend text and
        // "2" its not-attend text, as the rows below confirm.
        server.postReply(url, "", Map.of("1", "1", "2", "Sara", "3", "Happy birthday"));
        server.postReply(url, "Ali", Map.of("1", "2"));

        CardMessageActivity activity = open(url);
        waitUntil(() -> count(activity) == 2);

        // The newest reply is listed first, so the second reply posted is row 0.
        List<String> ali = texts(row(activity, 0));
        assertTrue(ali.toString(), ali.containsAll(List.of("Ali", "Will you come?", "Sorry, I can't")));
        List<String> sara = texts(row(activity, 1));
        assertTrue(sara.toString(), sara.containsAll(List.of("Sara", "Will you come?", "Yes, I will", "A message", "Happy birthday")));
        // the name answer that only repeats the title is left out
        assertFalse(sara.contains("Your name"));
        // The screen asks for pages of 50.
        assertEquals("50", server.lastRequest("/api/getCardMessage").params.get("pageSize"));
    }

    @Test
    public void movesAMessageToTheFrontAndDeletesOne() throws IOException {
        signIn(true);
        String url = saveCard(1, question(1, "singleline", "Your wish"));
        server.postReply(url, "Mina", Map.of("1", "first"));
        server.postReply(url, "Reza", Map.of("1", "second"));
        CardMessageActivity activity = open(url);
        waitUntil(() -> count(activity) == 2);
        // The reply posted later comes first.
        assertEquals("Reza", title(activity, 0));

        // Row menu item 1 moves row 1 to the front. The adapter reorders at once, before the
        // server answers, so the next assert needs no wait.
        rowMenu(activity, 1, 1);
        assertEquals("Mina", title(activity, 0));
        waitUntil(() -> server.lastRequest("/api/sendCardMessageToFrontOfList") != null);
        // The server's own order is checked separately by reading page 1 back.
        waitUntil(() -> "Mina".equals(serverMessages(url).getValues().get(0).getName()));

        // Row menu item 2 deletes the row, but only after a confirmation dialog.
        rowMenu(activity, 0, 2);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> count(activity) == 1);
        assertEquals("Reza", title(activity, 0));
        // getTotal counts the messages left on the server.
        assertEquals(1, serverMessages(url).getTotal());
    }

    @Test
    public void approvesAndRepliesToAMemorial() throws IOException {
        signIn(true);
        String url = saveCard(1, memorial(1));
        server.postReply(url, "Neda", Map.of("1", "Best wishes"));
        CardMessageActivity activity = open(url);
        waitUntil(() -> count(activity) == 1);
        assertTrue(texts(row(activity, 0)).contains("Best wishes"));

        // not approved yet: approving shows the approved button at once and tells the server
        assertEquals(View.GONE, view(activity, R.id.btnApproved).getVisibility());
        view(activity, R.id.btnNotApproved).performClick();
        waitUntil(() -> view(activity, R.id.btnApproved).getVisibility() == View.VISIBLE);
        // On the server, the memorial's first param carries the approval flag.
        waitUntil(() -> memorialParams(url).get(0).getEnable());

        reply(activity, "Thank you");
        // Once the server accepts the reply, the row shows it and the reply button switches to its
        // edit label.
        waitUntil(() -> "Thank you".equals(((TextView) view(activity, R.id.txtReply)).getText().toString()));
        assertEquals(View.VISIBLE, view(activity, R.id.txtReply).getVisibility());
        assertEquals(activity.getString(R.string.abc_reply_edit), ((TextView) view(activity, R.id.btnReply)).getText().toString());
        // The reply is stored as the message's second param.
        assertEquals("Thank you", memorialParams(url).get(1).getText());

        // an empty reply is sent as it is and hides the reply
        reply(activity, "  ");
        waitUntil(() -> view(activity, R.id.txtReply).getVisibility() == View.GONE);
        // The server holds the blank reply as empty text: the two spaces sent leave getText()
        // empty.
        waitUntil(() -> memorialParams(url).get(1).getText().isEmpty());
    }

    @Test
    public void aCardWithoutQuestionsOpensTheDesign() throws IOException {
        // No coupon is applied, and saveCard(0) is given no widgets, so the card has no questions.
        signIn(false);
        String url = saveCard(0);
        CardMessageActivity activity = open(url);
        // A card without questions shows the edit prompt instead of the empty-list layout.
        waitUntil(() -> activity.findViewById(R.id.layoutNeedEdit).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutEmpty).getVisibility());

        activity.findViewById(R.id.btnEditCard).performClick();
        // peek leaves the Intent in place, so the get on the next line still returns it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignActivity.class.getName(), intent.getComponent().getClassName());
        CardInfoModel data = intent.getParcelableExtra(DesignActivity.ARG_DATA);
        assertEquals(url, data.getUrl());
    }

    @Test
    public void menuOpensTheMessageLinkAndTheBotLink() throws IOException {
        signIn(true);
        String url = saveCard(1, question(1, "singleline", "Your wish"));
        CardMessageActivity activity = open(url);
        waitUntil(() -> activity.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);

        // Screen menu item 2 opens the share-link list for this card.
        menu(activity, 2);
        ShareLinkListDialog list = fragment(activity, ShareLinkListDialog.class);
        assertEquals(url, list.requireArguments().getString(ShareLinkListDialog.ARG_URL));
        View add = list.requireView().findViewById(R.id.btnAdd);
        // The add button stays disabled until the list has loaded.
        waitUntil(add::isEnabled);
        add.performClick();
        ShareLinkMessageDialog create = fragment(activity, ShareLinkMessageDialog.class);
        MaterialAutoCompleteTextView date = create.requireView().findViewById(R.id.drdDate);
        // Calls the drop-down's listener for its first entry, as a tap would.
        date.getOnItemClickListener().onItemClick(null, null, 0, 0);
        create.requireView().findViewById(R.id.btnOk).performClick();
        waitUntil(() -> shareLinkCount(url) == 1);

        // Screen menu item 3 opens the bot-link dialog.
        menu(activity, 3);
        BotLinkDialog bot = fragment(activity, BotLinkDialog.class);
        String token = serverMessages(url).getBotToken();
        assertFalse(token.isEmpty());
        TextView telegram = bot.requireView().findViewById(R.id.txtTelegramBot);
        // The Telegram link ends with the card's bot token as its start parameter.
        assertTrue(telegram.getText().toString().endsWith("?start=" + token));
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void pagesOfFiftyLoadOnScroll() throws IOException {
        signIn(true);
        String url = saveCard(1, question(1, "singleline", "Your wish"));
        // 52 replies fill one page of 50 and leave 2 for the next page.
        for (int i = 1; i <= 52; i++) server.postReply(url, "Guest " + i, Map.of("1", "wish " + i));
        // Clearing the recorded requests makes the counts below start from this screen's loads.
        server.clearRequests();
        CardMessageActivity activity = open(url);
        waitUntil(() -> count(activity) == 50);
        assertEquals(1, server.requests("/api/getCardMessage").size());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Scrolling to the last loaded row, position 49, triggers the request for page 2.
        list.scrollToPosition(49);
        waitUntil(() -> count(activity) == 52);
        assertEquals("2", server.lastRequest("/api/getCardMessage").params.get("pageNum"));
        // every message is loaded: scrolling asks for no further page
        list.scrollToPosition(51);
        // settle gives a wrongly triggered third request time to arrive before the requests are
        // counted.
        settle();
        assertEquals(2, server.requests("/api/getCardMessage").size());
        assertEquals(52, count(activity));
    }

    @Test
    public void aFailedLoadShowsAnError() throws IOException {
        signIn(false);
        // No card has this url on the server, so the load fails.
        CardMessageActivity activity = open("no-such-card");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        // After the failure, neither the spinner nor the empty-state layout is left showing.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutEmpty).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Runs the main looper for half a second, so a request started by mistake would arrive. */
    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Signs a new user in as VerifyActivity does; withWidgets adds a Silver card (coupon WELCOME). */
    private void signIn(boolean withWidgets) throws IOException {
        // The number is padded to seven digits after the prefix: a counter value of 1234 gives
        // 09120001234.
        String mobile = String.format("0912%07d", nextMobile.incrementAndGet());
        signIn(mobile);
        if (withWidgets) api.applyCoupon("plan", "WELCOME").execute();
    }

    /** Saves a card with these widgets as DesignActivity does; returns its url. */
    private String saveCard(int plan, IWidget... widgets) throws IOException {
        List<WidgetModel.WidgetData> data = new ArrayList<>();
        // Each widget is stored as its type and data, the form in which the card's widgets are
        // sent.
        for (IWidget w : widgets) data.add(new WidgetModel.WidgetData(w.getWidgetType(), w.getData()));
        File file = File.createTempFile("card", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        MultipartBody.Part picture = MultipartBody.Part.createFormData("picture", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")));
        // Between calls in this file, only the plan and the widget list vary; the widgets go in as
        // WidgetModel's string form.
        int id = api.createEnvelope(picture, null, 0, 0, plan, 1, 0, 0, 0, 1, 0, 0, "#C5A78A", 0,
                "For you", "#000000", 1, "", "#000000", 1, "", "", new WidgetModel(data, 0, "", 0).getDataAsString(), "{}",
                "[{\"t\":0,\"p1\":\"card/bg/birthday-balloons.jpg\"}]", "[]", 0, "").execute().body().getData().getId();
        // createEnvelope returns only the id, so the card's url is found by matching that id in
        // the first page of 50.
        for (Cards c : api.getMyCards(50, 1).execute().body().getData().getCards())
            if (c.getId() == id) return c.getUrl();
        throw new AssertionError("saved card not listed");
    }

    private static IWidget attend(int id) {
        AttendQuestionWidget w = new AttendQuestionWidget();
        w.id = id;
        w.title = "Will you come?";
        w.attend = "Yes, I will";
        w.notAttend = "Sorry, I can't";
        return w;
    }

    private static IWidget question(int id, String inputType, String title) {
        TextQuestionWidget w = new TextQuestionWidget();
        w.id = id;
        w.inputType = inputType;
        w.title = title;
        return w;
    }

    private static IWidget memorial(int id) {
        MemorialQuestionWidget w = new MemorialQuestionWidget();
        w.id = id;
        w.title = "Write a memory";
        w.allowShowMemorial = true;
        return w;
    }

    /** Opens the messages as MyCardsActivity does. */
    private static CardMessageActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardMessageActivity.class);
        intent.putExtra(CardMessageActivity.EXTRA_URL, url);
        return Robolectric.buildActivity(CardMessageActivity.class, intent).setup().get();
    }

    private static int count(CardMessageActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.getAdapter().getItemCount();
    }

    private static View row(CardMessageActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a position that has no bound view, so
        // the looper is idled first and a missing row fails with its position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + position + " not laid out");
        return holder.itemView;
    }

    private static String title(CardMessageActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.txtTitle)).getText().toString();
    }

    /** A view of the first row. */
    private static View view(CardMessageActivity activity, int id) {
        return row(activity, 0).findViewById(id);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Depth first: a TextView's own text comes before any children, and the order follows the
        // view tree.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static void menu(CardMessageActivity activity, int itemId) {
        activity.findViewById(R.id.btnMenu).performClick();
        clickLatestPopup(itemId);
    }

    private static void rowMenu(CardMessageActivity activity, int position, int itemId) {
        row(activity, position).findViewById(R.id.btnMenu).performClick();
        clickLatestPopup(itemId);
    }

    private static void clickLatestPopup(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the item's listener as a user's pick would, then idles the looper so that any work
        // the click posts runs before the test continues.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Writes a reply to the first row's memorial in the reply dialog. */
    private static void reply(CardMessageActivity activity, String text) {
        view(activity, R.id.btnReply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    private static <T extends Fragment> T fragment(CardMessageActivity activity, Class<T> type) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Dialog fragments are added by a transaction, so the looper is idled before the manager
        // is searched; the first fragment of the requested type is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private MessageModel serverMessages(String url) {
        try {
            // Reads page 1 with 50 entries, the same page size the screen asks for.
            return api.getCardMessage(url, 50, 1).execute().body().getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The memorial param and then its reply, as the server holds them for the first message. */
    private List<ParamModel> memorialParams(String url) {
        // The first message on page 1, the newest one.
        return serverMessages(url).getValues().get(0).getParams();
    }

    private int shareLinkCount(String url) {
        try {
            return api.getShareLinks("message", url).execute().body().getData().size();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
