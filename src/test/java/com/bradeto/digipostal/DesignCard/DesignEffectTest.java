/*
 * Drives the designer's effect step and the saving of a card under Robolectric, with the
 * step-walking helpers imported from DesignEnvelopeTest. Each test signs in an account and opens a
 * design. It then calls next until the step it needs is current, taps buttons and dialog rows, and
 * checks view states, started intents and the requests the test server recorded. The click and
 * pick helpers idle the main looper after each tap, so the work a tap queues has run before the
 * asserts that follow. Local helpers reach a dialog's list row without tapping it, pick an entry
 * in a drop-down, and read a view's text.
 */
package com.bradeto.digipostal.DesignCard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.MyCards.MyCardsActivity;
import com.bradeto.digipostal.Part.ChangePartDialog;
import com.bradeto.digipostal.Part.CoverDialog;
import com.bradeto.digipostal.Part.CoverGroupDialog;
import com.bradeto.digipostal.Part.EffectDialog;
import com.bradeto.digipostal.Part.SoundDialog;
import com.bradeto.digipostal.Part.VisualizerDialog;
import com.bradeto.digipostal.DesignCardTest;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.View.MotionView.MotionView;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.Widget.WidgetActivity;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import static com.bradeto.digipostal.DesignCard.DesignEnvelopeTest.click;
import static com.bradeto.digipostal.DesignCard.DesignEnvelopeTest.next;
import static com.bradeto.digipostal.DesignCard.DesignEnvelopeTest.openDesign;
import static com.bradeto.digipostal.DesignCard.DesignEnvelopeTest.pick;
import static com.bradeto.digipostal.DesignCard.DesignEnvelopeTest.selectTab;
import static com.bradeto.digipostal.DesignCard.DesignEnvelopeTest.shown;
import static com.bradeto.digipostal.DesignCard.DesignEnvelopeTest.startDesign;
import static com.bradeto.digipostal.DesignCard.DesignEnvelopeTest.step;
import static com.bradeto.digipostal.DesignCard.DesignEnvelopeTest.tab;
import static com.bradeto.digipostal.DesignCard.DesignEnvelopeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The effect step of DesignActivity, its settings, and saving the card. */
public class DesignEffectTest extends com.bradeto.digipostal.AppTest {

    @Test
    public void effectStepPicksEffectSoundAndVisualizerAndOpensWidgets() throws IOException {
        signIn("09122000001");
        DesignActivity design = openDesign();
        // From the card step, the first next reaches the envelope step and the second returns the
        // effect fragment that every later click in this test targets.
        next(design);
        Fragment effects = next(design);

        click(effects, R.id.btnEffect);
        // Row 3's view button starts an activity whose data string carries the effect's id as a
        // query value; only after that check is the same row picked and its title read back.
        row(design, EffectDialog.class, 3).findViewById(R.id.btnView).performClick();
        assertEquals(GlobalValue.SERVER_URL + "/effect.html?url=18", shadowOf(design).getNextStartedActivity().getDataString());
        pick(design, EffectDialog.class, 3);
        assertEquals("Snow", text(effects, R.id.txtEffectTitle));

        // rows: no sound, Instrumental, its two sounds, Celebration, Happy day, Dance
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(GlobalValue.getServerDataUrl() + "/assets/sound/HappyDay.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(effects, R.id.btnSound);
        row(design, SoundDialog.class, 5).findViewById(R.id.btnPlay).performClick();
        // The play button's icon turns to the pause glyph only once the shadow player starts the
        // sound, and the media info registered above gives it data for that URL; the test polls
        // the icon rather than assuming playback begins at once.
        waitUntil(() -> ((IconicsImageView) row(design, SoundDialog.class, 5).findViewById(R.id.btnPlay)).getIcon().getIcon()
                == CommunityMaterial.Icon3.cmd_pause);
        pick(design, SoundDialog.class, 5);
        assertEquals("Happy day", text(effects, R.id.txtSoundTitle));

        // The visualizer choice is submitted and the dialog reopened, so the check mark on row 3
        // and not on row 1 shows that the choice was kept, not merely tapped.
        click(effects, R.id.btnVisualizer);
        pick(design, VisualizerDialog.class, 3);
        click(shown(design, VisualizerDialog.class), R.id.btnSubmit);
        click(effects, R.id.btnVisualizer);
        assertEquals(View.VISIBLE, row(design, VisualizerDialog.class, 3).findViewById(R.id.chk).getVisibility());
        assertEquals(View.GONE, row(design, VisualizerDialog.class, 1).findViewById(R.id.chk).getVisibility());

        // The widget button hands the design over as a parcelable extra; only its presence is
        // checked here.
        click(effects, R.id.btnWidget);
        Intent widgets = shadowOf(design).getNextStartedActivity();
        assertEquals(WidgetActivity.class.getName(), widgets.getComponent().getClassName());
        assertNotNull(widgets.getParcelableExtra(WidgetActivity.ARG_DATA));
    }

    @Test
    public void settingsTakeTitleLanguageAndALinkedBot() throws Exception {
        signIn("09122000002");
        DesignActivity design = openDesign();
        next(design);
        Fragment effects = next(design);

        click(effects, R.id.btnSetting);
        SettingDialog setting = shown(design, SettingDialog.class);
        // The dialog's buttons are used only once the add-bot button is enabled, and the same wait
        // guards the reopened dialog below.
        waitUntil(() -> setting.getView().findViewById(R.id.btn_add_bot).isEnabled());
        click(setting, R.id.btn_add_bot);
        // The token after "start=" in the shown link is cut out with substring, skipping the six
        // characters of the marker itself, and is posted to the server's bot path with a bot id
        // and title so that a bot gets linked before the refresh.
        String link = text(shown(design, BotLinkDialog.class), R.id.txtTelegramBot);
        // the user starts the messenger bot from that link: the bot stand-in links itself
        HttpURLConnection bot = (HttpURLConnection) new URL(server.baseUrl() + "/bot/"
                + link.substring(link.indexOf("start=") + 6) + "/link?botId=77&title=Sara").openConnection();
        bot.setRequestMethod("POST");
        assertEquals(200, bot.getResponseCode());
        // After the refresh, the test waits for the refresh button to be enabled again before the
        // drop-downs are used.
        click(setting, R.id.btn_refresh_bot);
        waitUntil(() -> setting.getView().findViewById(R.id.btn_refresh_bot).isEnabled());

        ((EditText) setting.getView().findViewById(R.id.txtTitle)).setText("Sara's party");
        // Index 1 is chosen in both lists; the reopened dialog below reads them back as the
        // English language and the linked bot's title with its messenger.
        choose(setting.getView().findViewById(R.id.drdLang), 1);
        choose(setting.getView().findViewById(R.id.drd_bots), 1);
        click(setting, R.id.btnSubmit);

        // Opening the dialog a second time and waiting for it to load checks that the submitted
        // title, language and bot were kept, not only shown in the first dialog.
        click(effects, R.id.btnSetting);
        SettingDialog again = shown(design, SettingDialog.class);
        waitUntil(() -> again.getView().findViewById(R.id.btn_add_bot).isEnabled());
        assertEquals("Sara's party", text(again, R.id.txtTitle));
        assertEquals("English", text(again, R.id.drdLang));
        assertEquals("Sara (Telegram)", text(again, R.id.drd_bots));
    }

    @Test
    public void savedCardShowsInMyCardsAndOpensAgainWithItsParts() throws IOException {
        signIn("09122000003");
        // The coupon call is executed synchronously before the design opens, so the account
        // already holds the silver card the cover below relies on.
        ApiService.getInstance().applyCoupon("plan", "WELCOME").execute();
        DesignActivity design = DesignCardTest.openNewDesign();
        // the card step gets one text
        Fragment card = step(design);
        click(card, R.id.btnAddTool);
        PopupMenu add = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with item 1, which opens the text editor that
        // type then fills and confirms.
        shadowOf(add).getOnMenuItemClickListener().onMenuItemClick(add.getMenu().findItem(1));
        type(design, "Happy birthday");
        // The step moves on only after the motion view holds exactly one entity, the text just
        // typed.
        waitUntil(() -> ((MotionView) card.getView().findViewById(R.id.motionViewFront)).getEntities().size() == 1);
        next(design);

        // a silver cover: the silver card the coupon gave pays for it
        click(tab(design), R.id.btnEnvelope);
        pick(design, CoverGroupDialog.class, 1);
        pick(design, CoverDialog.class, 1);
        selectTab(design, 1);
        click(tab(design), R.id.btnFrontText);
        type(design, "To Sara");
        // next moves to the effect step and returns it, and that step's own next button is then
        // pressed to save the card.
        click(next(design), R.id.btnNext);

        // Saving ends by starting another activity, and its intent is used to build My cards so
        // that the list shows the saved card.
        waitUntil(() -> shadowOf(design).peekNextStartedActivity() != null);
        MyCardsActivity myCards = Robolectric.buildActivity(MyCardsActivity.class, shadowOf(design).getNextStartedActivity()).setup().get();
        RecyclerView list = myCards.findViewById(R.id.recyclerView);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("To Sara", ((TextView) row.findViewById(R.id.txtFrontText)).getText().toString());
        assertEquals(myCards.getString(R.string.abc_plan_1), ((TextView) row.findViewById(R.id.txtPlan)).getText().toString());
        // The cover thumbnail request names cover 2102, the silver cover picked above, and after
        // the save no draft is left.
        waitUntil(() -> server.lastRequest("/data/assets/envelope_thumbnails/2102/1001-2x.webp") != null);
        assertNull(CardInfoModel.getDraft());

        // the menu's edit entry opens the saved card in the designer again
        row.findViewById(R.id.btnMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        waitUntil(() -> shadowOf(myCards).peekNextStartedActivity() != null);
        Intent edit = shadowOf(myCards).getNextStartedActivity();
        assertEquals(2102, ((CardInfoModel) edit.getParcelableExtra(DesignActivity.ARG_DATA)).getCover().getId());
        // startDesign waits for the card step with its next button visible, so the motion view is
        // read only once it is laid out.
        DesignActivity again = startDesign(edit);
        assertEquals(1, ((MotionView) step(again).getView().findViewById(R.id.motionViewFront)).getEntities().size());
        // the card keeps its silver plan: its own silver card counts again
        assertEquals(View.GONE, next(again).getView().findViewById(R.id.btnPlanPulse).getVisibility());
        // Tab 1 is the envelope's front tab, where the saved front text shows again.
        selectTab(again, 1);
        assertEquals("To Sara", text(tab(again), R.id.txtFront));
    }

    @Test
    public void editingRefusesCardsWithoutEditableDataAndRenewsOldStamps() throws IOException {
        signIn("09122000005");
        MyCardsActivity myCards = Robolectric.buildActivity(MyCardsActivity.class).setup().get();
        View root = myCards.findViewById(android.R.id.content);
        CardInfoModel card = CardInfoModel.getDefault(myCards);
        // A default card yields no intent, and neither does data that is a JSON object; the same
        // call then succeeds once the data is a list of parts.
        assertNull(card.editCardIntent(myCards, root, true, false));
        card.setData("{\"version\":2}");
        assertNull(card.editCardIntent(myCards, root, true, false));

        // Here the card gets a list of parts, id 9 and stamp 4999; the intent's copy comes back
        // with id 0 and stamp 5632, while the card itself keeps id 9.
        card.setData("[{\"t\":2,\"p1\":\"Hi\"}]");
        card.setId(9);
        card.setStamp(new PartModel(4999, "", 0));
        CardInfoModel copy = card.editCardIntent(myCards, root, true, true).getParcelableExtra(DesignActivity.ARG_DATA);
        assertEquals(0, copy.getId());
        assertEquals(5632, copy.getStamp().getId());
        assertEquals(9, card.getId());
    }

    @Test
    public void saveWaitsForAFittingPlanAndACardPicture() throws IOException {
        signIn("09122000004");
        DesignActivity design = openDesign();
        next(design);
        Fragment effects = next(design);

        // the widget editor hands back silver widgets, beyond the account's bronze cards
        click(effects, R.id.btnWidget);
        // A widget result is built by hand and fed through receiveResult as if WidgetActivity had
        // returned it; idling then lets the effect step show the widget title.
        WidgetModel widgets = new WidgetModel(new ArrayList<>(Collections.singletonList(
                new WidgetModel.WidgetData(4, "{\"title\":\"Party\"}"))), 3, "Party", 1);
        shadowOf(design).receiveResult(shadowOf(design).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(WidgetActivity.ARG_DATA, widgets));
        DesignEnvelopeTest.idle();
        assertEquals("Party", text(effects, R.id.btnPreviewWidget));
        assertEquals(View.VISIBLE, effects.getView().findViewById(R.id.btnPlanPulse).getVisibility());

        // saving offers to drop them first
        click(effects, R.id.btnNext);
        // With parts beyond the plan, next opens ChangePartDialog instead of saving, and its
        // widget section is shown.
        ChangePartDialog change = shown(design, ChangePartDialog.class);
        assertEquals(View.VISIBLE, change.getView().findViewById(R.id.layoutWidget).getVisibility());
        click(change, R.id.btnChangeWidget);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !change.isAdded());
        assertEquals(View.GONE, effects.getView().findViewById(R.id.btnPlanPulse).getVisibility());

        // a card whose picture is gone has nothing to send: saving goes back to the card step
        CardInfoModel card = effects.requireArguments().getParcelable("data");
        assertTrue(new File(card.getPictureUrl()).delete());
        // Counting the createEnvelope requests before and after the tap shows that no save call
        // went out.
        int saves = server.requests("/api/createEnvelope").size();
        click(effects, R.id.btnNext);
        waitUntil(() -> step(design) instanceof DesignCardFragment);
        assertEquals(saves, server.requests("/api/createEnvelope").size());
    }

    // ------------------------------------------------------------------ helpers

    /** The row at position in the list of the dialog of that class, once it is laid out. */
    private static View row(DesignActivity design, Class<? extends Fragment> type, int position) {
        // Waits for an adapter with more than position items and scrolls so that the holder gets
        // bound. Unlike pick, it returns the row without tapping it, so a button inside the row
        // can be pressed instead.
        RecyclerView list = shown(design, type).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the entry at position in a drop-down list: its item listener hears the tap. */
    private static void choose(AutoCompleteTextView dropDown, int position) {
        // setText with filtering off fills the field without opening the filtered list; the
        // listener is then called by hand with a null parent and view, so only listeners that use
        // just the position work with this.
        dropDown.setText(dropDown.getAdapter().getItem(position).toString(), false);
        dropDown.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    private static String text(Fragment fragment, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // fragment has no view yet.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
