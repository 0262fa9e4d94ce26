/*
 * Drives the app's browse screens under Robolectric: activities are built from intents or reached
 * from the main screen, and each test checks what they show and which activity they start next.
 * Lists and requests load asynchronously, so tests poll with waitUntil before reading views, and
 * they check the parameters the app sent through the shared test server's recorded requests.
 * Several tests add cards, sign in or clear recorded requests, and undo the cards and user in
 * finally blocks so the server's seeded data stays as other tests expect it. Small helpers cover
 * the repeated steps of reading started intents, waiting for lists and finding titles.
 */
package com.bradeto.digipostal;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.CardInCategory.CardInCategoryActivity;
import com.bradeto.digipostal.CardInfo.CardInfoActivity;
import com.bradeto.digipostal.CardInfo.Model.CommentItemModel;
import com.bradeto.digipostal.DesignCard.SelectTemplateDialog;
import com.bradeto.digipostal.Search.SearchActivity;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.View.CommentDialog;
import com.google.android.material.chip.ChipGroup;

import com.mikepenz.iconics.view.IconicsImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.bradeto.digipostal.StartTest.startMain;
import static com.bradeto.digipostal.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browse jobs from the start: category list, cards of a category, search, card page. */
public class BrowseTest extends AppTest {
    private static Intent next(android.app.Activity activity, Class<?> expected) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call for
        // the same click returns null and fails the assertNotNull.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        // Matching on the component's class name checks the target screen without starting it;
        // callers then read its extras from the returned intent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static RecyclerView filled(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Waiting for at least one laid-out child, not just adapter items, lets callers click
        // getChildAt results right away.
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** The dialog's own title (its category list has titles under the same id). */
    private static TextView dialogTitle(View view, String text) {
        // Depth-first search that returns the first view with id txtTitle whose text equals text
        // exactly; the cast assumes any view with that id is a TextView, and null comes back when
        // nothing matches.
        if (view.getId() == R.id.txtTitle && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = dialogTitle(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }


    /** Saves a plan-0 card for the signed-in user through the app's Api; returns its url. */
    private static String createUserCard() throws Exception {
        // The picture part is a three-byte body sent as image/png, enough to satisfy the multipart
        // upload; execute() runs the call on the test thread so the card exists before the list
        // query below.
        MultipartBody.Part picture = MultipartBody.Part.createFormData("picture", "card.png", RequestBody.create(new byte[]{1, 2, 3}, MediaType.parse("image/png")));
        ApiService.getInstance().createEnvelope(null, picture, 0, 101, 0, 1, 2001, 1001, 5387, 7, 1048, 811449, "#C5A78A", 0,
                "Hello", "#000000", 1, "", "#000000", 1, "", "", "{}", "{\"title\":\"My card\"}", "[]", "[]", 0, "").execute();
        // Takes the card at index 0 of the "user" group's result, so it relies on the new card
        // being first in that list.
        return ApiService.getInstance().getCardInCategory("user", "", 50, 1).execute().body().getData().getCards().get(0).getUrl();
    }

    @Test
    public void categoryListFromHomeOpensCardsOfCategory() {
        // Starting as a guest keeps the home feed from depending on a user another test left
        // signed in.
        UserUtility.clearUser();
        MainActivity activity = startMain(null);
        ViewGroup container = activity.findViewById(R.id.container);
        // the home's category section (type 4, fifth in the feed) asks for the whole list
        container.getChildAt(4).findViewById(R.id.btnMore).performClick();
        // Idling the main looper runs the fragment change posted by the click before the fragment
        // container is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View tab = activity.findViewById(R.id.fragmentContainer);
        RecyclerView list = filled(tab, R.id.recyclerView);
        // The category names and their order come from the test server's seeded categories.
        assertEquals(List.of("Birthday", "Wedding", "Nowruz", "Thank you"), texts(list));

        // Child 1 is "Wedding", so the intent must carry group "category", slug "wedding" and the
        // display title.
        list.getChildAt(1).performClick();
        Intent intent = next(activity, CardInCategoryActivity.class);
        assertEquals("category", intent.getStringExtra(CardInCategoryActivity.EXTRA_GROUP));
        assertEquals("wedding", intent.getStringExtra(CardInCategoryActivity.EXTRA_URL));
        assertEquals("Wedding", intent.getStringExtra(CardInCategoryActivity.EXTRA_TITLE));
    }

    @Test
    public void categoryPickerPostsItsChoiceToTheTemplateDialog() {
        MainActivity activity = startMain(null);
        SelectTemplateDialog dialog = SelectTemplateDialog.newInstance();
        // Idling after show lets the dialog attach its child fragments, so CategoryFragment can be
        // found by tag.
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = filled(dialog.getChildFragmentManager().findFragmentByTag("CategoryFragment").requireView(), R.id.recyclerView);

        // The header is captured while it still reads the select-template string; after the click
        // the same TextView is expected to show the category name.
        TextView title = dialogTitle(dialog.requireView(), activity.getString(R.string.abc_select_template));
        // Child 2 is "Nowruz"; inside the dialog a pick starts no activity, it retitles the
        // dialog, adds CardFragment and requests that category's cards.
        list.getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Nowruz", title.getText().toString());
        assertNotNull(dialog.getChildFragmentManager().findFragmentByTag("CardFragment"));
        // The card request may go out after the click returns, so the test waits for a
        // getCardInCategory request whose url is "nowruz" instead of reading it once.
        waitUntil(() -> server.lastRequest("/api/getCardInCategory") != null
                && "nowruz".equals(server.lastRequest("/api/getCardInCategory").params.get("url")));
    }

    @Test
    public void cardsOfCategoryShowExtraSectionsFlipAndOpenACard() {
        // EXTRA_TITLE is empty, so the "Birthday" title asserted below must come from loaded data,
        // not from the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardInCategoryActivity.class)
                .putExtra(CardInCategoryActivity.EXTRA_GROUP, "category")
                .putExtra(CardInCategoryActivity.EXTRA_URL, "birthday")
                .putExtra(CardInCategoryActivity.EXTRA_TITLE, "");
        CardInCategoryActivity activity = Robolectric.buildActivity(CardInCategoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Four items are expected: position 0 holds the nested row of extra sections and positions
        // 1 and 2 are the balloons and cake cards used below.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Birthday", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        // the category's "extra" sections come first, across the grid
        RecyclerView extra = list.getChildAt(0).findViewById(R.id.recyclerView);
        // The first extra section's image has a plain colour background, compared with the section
        // colour from the server data.
        assertEquals(Color.parseColor("#FCE4EC"), ((ColorDrawable) extra.getChildAt(0).findViewById(R.id.imageView).getBackground()).getColor());

        // birthday-balloons has one side, birthday-cake two: only that one flips
        View balloons = list.findViewHolderForAdapterPosition(1).itemView, cake = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, balloons.findViewById(R.id.btnRotate).getVisibility());
        cake.findViewById(R.id.btnRotate).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Flipping rebinds the item, so its view is looked up again instead of reusing the old
        // reference.
        cake = list.findViewHolderForAdapterPosition(2).itemView;
        // A flipped card shows its second side in imageView2 and hides the first side in
        // imageView.
        assertEquals(View.VISIBLE, cake.findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.GONE, cake.findViewById(R.id.imageView).getVisibility());

        cake.performClick();
        // Clicking the card itself opens its page with the card's url as the extra.
        assertEquals("birthday-cake", next(activity, CardInfoActivity.class).getStringExtra(CardInfoActivity.EXTRA_URL));
    }

    @Test
    public void cardsOfCategoryLoadPageByPageUpToTheirTotal() {
        // 101 birthday cards: a page of 100 under the extra sections, then one more
        List<String> added = server.addTemplateCards("birthday", 98);
        try {
            // Clearing recorded requests first makes the later count of getCardInCategory calls
            // cover only this activity's loads.
            server.clearRequests();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardInCategoryActivity.class)
                    .putExtra(CardInCategoryActivity.EXTRA_GROUP, "category")
                    .putExtra(CardInCategoryActivity.EXTRA_URL, "birthday");
            CardInCategoryActivity activity = Robolectric.buildActivity(CardInCategoryActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // 101 items are the extra-sections row plus a first page of 100 cards.
            waitUntil(() -> list.getAdapter().getItemCount() == 101);
            // Scrolling far past the end asks for the next page; 102 items are the extra row plus
            // all 101 cards, fetched with pageNum 2.
            list.scrollBy(0, 100000);
            waitUntil(() -> list.getAdapter().getItemCount() == 102);
            assertEquals("2", server.lastRequest("/api/getCardInCategory").params.get("pageNum"));

            // Once the total is loaded, another scroll to the end must not send a third request,
            // so exactly two are recorded.
            list.scrollBy(0, 100000);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(2, server.requests("/api/getCardInCategory").size());
        } finally {
            // Removing the added cards keeps the birthday category at its seeded size, which the
            // four-item test depends on.
            server.removeTemplateCards(added);
        }
    }

    @Test
    public void searchShowsCardsAndTagsFromTheKey() {
        MainActivity main = startMain(null);
        main.findViewById(R.id.btnSearch).performClick();
        // The search activity is built from the intent the main screen actually started, so its
        // extras match a real launch.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, next(main, SearchActivity.class)).setup().get();
        EditText field = activity.findViewById(R.id.txtSearch);
        ChipGroup chips = activity.findViewById(R.id.chipGroup);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        field.setText("love");
        // Typing drives the search; the test waits for one tag chip and two result cards, then
        // checks the key that was sent.
        waitUntil(() -> chips.getChildCount() == 1 && list.getChildCount() == 2);
        assertEquals("love", server.lastRequest("/api/search").params.get("searchKey"));
        assertEquals(List.of("Love"), texts(chips));

        // The second result is "wedding-roses", whose page must open with that url.
        list.getChildAt(1).performClick();
        assertEquals("wedding-roses", next(activity, CardInfoActivity.class).getStringExtra(CardInfoActivity.EXTRA_URL));
        // A tag chip opens the tag's cards with group "tag" and the lowercase key "love" as url.
        chips.getChildAt(0).performClick();
        Intent tag = next(activity, CardInCategoryActivity.class);
        assertEquals("tag", tag.getStringExtra(CardInCategoryActivity.EXTRA_GROUP));
        assertEquals("love", tag.getStringExtra(CardInCategoryActivity.EXTRA_URL));

        // keys under three letters search with an empty key: nothing found, no tag row
        field.setText("lo");
        waitUntil(() -> list.getChildCount() == 0);
        // A short key still sends a request, but with an empty searchKey, and the chip row is
        // hidden.
        assertEquals("", server.lastRequest("/api/search").params.get("searchKey"));
        assertEquals(View.GONE, chips.getVisibility());
    }

    @Test
    public void cardPageShowsLinkTagsRelatedCardsAndComments() {
        // As a guest the page must hide favourites, which is checked below.
        UserUtility.clearUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardInfoActivity.class)
                .putExtra(CardInfoActivity.EXTRA_URL, "birthday-balloons")
                .putExtra(CardInfoActivity.EXTRA_TITLE, "Birthday balloons");
        CardInfoActivity activity = Robolectric.buildActivity(CardInfoActivity.class, intent).setup().get();
        RecyclerView comments = filled(activity.findViewById(R.id.layoutComments), R.id.recyclerViewComment);
        // Three comments are fewer than the first page of ten seen in commentsLoadPageByPage, so
        // the more button stays hidden.
        assertEquals(3, comments.getAdapter().getItemCount());
        assertTrue(texts(comments).contains("Used it for my sister."));
        assertEquals(View.GONE, activity.findViewById(R.id.btnMoreComment).getVisibility());
        // guests have no favourites
        assertEquals(View.GONE, activity.findViewById(R.id.btnFavorite).getVisibility());

        // The shown link is the server url joined to the card's url with a slash.
        String link = GlobalValue.SERVER_URL + "/birthday-balloons";
        assertEquals(link, ((TextView) activity.findViewById(R.id.txtUrl)).getText().toString());
        activity.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser whose EXTRA_INTENT wraps the send intent, and that inner intent
        // carries the link as EXTRA_TEXT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        ChipGroup tags = activity.findViewById(R.id.chipGroup);
        // Chips keep the card's tag order; the first, "Party", opens the tag page with url "party"
        // and the same title.
        assertEquals(List.of("Party", "Family"), texts(tags));
        tags.getChildAt(0).performClick();
        Intent tag = next(activity, CardInCategoryActivity.class);
        assertEquals("party", tag.getStringExtra(CardInCategoryActivity.EXTRA_URL));
        assertEquals("Party", tag.getStringExtra(CardInCategoryActivity.EXTRA_TITLE));

        // Related cards load on their own, so the list is waited for before its first card,
        // "birthday-cake", is clicked.
        RecyclerView related = filled(activity.findViewById(R.id.layoutRelatedCard), R.id.recyclerView);
        related.getChildAt(0).performClick();
        assertEquals("birthday-cake", next(activity, CardInfoActivity.class).getStringExtra(CardInfoActivity.EXTRA_URL));
    }

    @Test
    public void signedInUserKeepsFavouritesAndSendsComments() throws Exception {
        signIn("09120000401");
        // A freshly added card starts with no favourite and no comments, so server state read
        // below comes only from this test.
        List<String> added = server.addTemplateCards("thanks", 1);
        server.clearRequests();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardInfoActivity.class)
                    .putExtra(CardInfoActivity.EXTRA_URL, added.get(0));
            CardInfoActivity activity = Robolectric.buildActivity(CardInfoActivity.class, intent).setup().get();
            IconicsImageView favorite = activity.findViewById(R.id.btnFavorite);
            // The favourite button only becomes visible once the signed-in state is known.
            waitUntil(() -> favorite.getVisibility() == View.VISIBLE);
            // the heart comes from the layout alone; a tap turns it from grey to the app's colour
            assertEquals(Color.parseColor("#bbbbbb"), favorite.getIcon().getColorList().getDefaultColor());
            assertEquals("cmd_heart", favorite.getIcon().getIcon().getName());
            favorite.performClick();
            // The colour changes on the click itself, before the setFavorite request has been seen
            // by the server.
            assertEquals(activity.getColor(R.color.colorPrimary), favorite.getIcon().getColorList().getDefaultColor());
            waitUntil(() -> server.lastRequest("/api/setFavorite") != null);
            int id = ApiService.getInstance().getCardInfo(added.get(0)).execute().body().getData().getId();
            // The server's favourite ids are strings, so the list must equal exactly this card's
            // id as text.
            assertEquals(List.of(String.valueOf(id)), ApiService.getInstance().getFavoriteIds().execute().body().getData());

            // rating opens the comment sheet; an empty comment is not sent, a written one is
            ((android.widget.RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
            // Idling lets the rating change show the comment sheet before the fragment manager is
            // searched.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            CommentDialog sheet = (CommentDialog) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CommentDialog).findFirst().get();
            View sheetView = sheet.requireView();
            sheetView.findViewById(R.id.btnSubmit).performClick();
            // A submit with no text sends no request at all.
            assertNull(server.lastRequest("/api/sendComment"));
            ((EditText) sheetView.findViewById(R.id.editText)).setText("  The best card for my teacher  ");
            sheetView.findViewById(R.id.btnSubmit).performClick();
            String thanks = activity.getString(R.string.abc_submit_comment_message);
            // Success is seen through the thanks toast; the sheet must also be dismissed.
            waitUntil(() -> thanks.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(sheet.isAdded());
            // Page 1 of the card's comments holds only this comment, with the rate 4 taken from
            // the rating bar.
            CommentItemModel comment = ApiService.getInstance().getComments(1, id, 1).execute().body().getData().getItems().get(0);
            assertEquals("The best card for my teacher", comment.getComment());
            assertEquals(4, comment.getRate());

            // a sheet closed with two posts pending neither crashes on the first reply nor shows
            // the cancelled one as an error
            ((android.widget.RatingBar) activity.findViewById(R.id.ratingBar)).setRating(5);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The sheet is found under the empty tag it was shown with.
            CommentDialog closed = (CommentDialog) activity.getSupportFragmentManager().findFragmentByTag("");
            ((EditText) closed.requireView().findViewById(R.id.editText)).setText("Twice");
            closed.requireView().findViewById(R.id.btnSubmit).performClick();
            closed.requireView().findViewById(R.id.btnSubmit).performClick();
            // commitNow removes the sheet before either reply can arrive.
            activity.getSupportFragmentManager().beginTransaction().remove(closed).commitNow();
            long settled = System.currentTimeMillis() + 1500;
            // A 1.5 second wait gives both replies time to come back to the removed sheet.
            waitUntil(() -> System.currentTimeMillis() > settled);
            // The latest toast is still the earlier thanks, so neither reply added a toast.
            assertEquals(thanks, ShadowToast.getTextOfLatestToast());

            // the card page opened again reads the favourite from what it kept, not from the server
            int asked = server.requests("/api/getFavoriteIds").size();
            CardInfoActivity again = Robolectric.buildActivity(CardInfoActivity.class, intent).setup().get();
            View favoriteAgain = again.findViewById(R.id.btnFavorite);
            waitUntil(() -> favoriteAgain.getVisibility() == View.VISIBLE);
            assertEquals(asked, server.requests("/api/getFavoriteIds").size());
            favoriteAgain.performClick();
            // The kept favourite is on, so a tap turns it off and the request carries enable
            // "false".
            waitUntil(() -> "false".equals(server.lastRequest("/api/setFavorite").params.get("enable")));
        } finally {
            server.removeTemplateCards(added);
            UserUtility.clearUser();
        }
    }

    @Test
    public void commentsLoadPageByPage() throws Exception {
        signIn("09120000403");
        List<String> added = server.addTemplateCards("thanks", 1);
        try {
            int id = ApiService.getInstance().getCardInfo(added.get(0)).execute().body().getData().getId();
            // Eleven comments sent straight through the Api, one more than a first page of ten.
            for (int i = 1; i <= 11; i++) ApiService.getInstance().sendComment(2, 5, "Comment " + i, 1, id).execute();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardInfoActivity.class)
                    .putExtra(CardInfoActivity.EXTRA_URL, added.get(0));
            CardInfoActivity activity = Robolectric.buildActivity(CardInfoActivity.class, intent).setup().get();
            RecyclerView comments = filled(activity.findViewById(R.id.layoutComments), R.id.recyclerViewComment);
            // The first page holds ten comments, so the more button must be visible.
            assertEquals(10, comments.getAdapter().getItemCount());
            View more = activity.findViewById(R.id.btnMoreComment);
            assertEquals(View.VISIBLE, more.getVisibility());
            more.performClick();
            // Tapping more loads page 2 with the eleventh comment; with all eleven shown the
            // button hides.
            waitUntil(() -> comments.getAdapter().getItemCount() == 11);
            assertEquals("2", server.lastRequest("/api/getComments").params.get("pageNum"));
            assertEquals(View.GONE, more.getVisibility());
        } finally {
            server.removeTemplateCards(added);
            UserUtility.clearUser();
        }
    }

    @Test
    public void userCardPageShowsItsEnvelopeAndMenuInsteadOfComments() throws Exception {
        signIn("09120000402");
        String url = createUserCard();
        // a config refresh keeps the user's own card counter
        String counter = UpdateUtility.getUpdate().myCard;
        AtomicBoolean loaded = new AtomicBoolean();
        // checkDataVersion calls back when it finishes, and the test waits for that callback so
        // the refreshed config is in place before the card opens.
        UpdateUtility.checkDataVersion(() -> loaded.set(true));
        waitUntil(loaded::get);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardInfoActivity.class)
                .putExtra(CardInfoActivity.EXTRA_URL, url)
                .putExtra(CardInfoActivity.EXTRA_TITLE, "My card");
        CardInfoActivity activity = Robolectric.buildActivity(CardInfoActivity.class, intent).setup().get();
        View menu = activity.findViewById(R.id.btnMenu);
        // The menu becoming visible marks the card as loaded and seen as the user's own.
        waitUntil(() -> menu.getVisibility() == View.VISIBLE);
        // asked as one of the user's cards: versioned by the user's card counter
        assertEquals(counter, server.lastRequest("/api/getCardInfo").params.get("v"));
        // A user's card shows its envelope and hides editing, comments and the favourite button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.envelopeView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnEdit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutComments).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnFavorite).getVisibility());
        UserUtility.clearUser();
    }
}
