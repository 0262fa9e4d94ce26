/*
 * Drives the envelope step of the designer and holds the helpers that the effect tests import
 * statically. Each test opens a design from My cards and moves one step with next. It then reaches
 * the template, front or back tab through tab and selectTab, and chooses rows in the part dialogs
 * with pick. Results are checked through view states and the asset requests the test server
 * recorded. click and pick idle the main looper after tapping, and helpers that look up fragments
 * return them only once their views exist, so callers can act on a returned fragment's views right
 * away.
 */
package com.bradeto.digipostal.DesignCard;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.AppTest;
import com.bradeto.digipostal.MyCards.MyCardsActivity;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.Charge.ChargeActivity;
import com.bradeto.digipostal.Charge.WaitFreePlanDialog;
import com.bradeto.digipostal.Part.BackgroundDialog;
import com.bradeto.digipostal.Part.BackgroundGroupDialog;
import com.bradeto.digipostal.Part.ChangePartDialog;
import com.bradeto.digipostal.Part.CoverDialog;
import com.bradeto.digipostal.Part.CoverGroupDialog;
import com.bradeto.digipostal.Part.LiningDialog;
import com.bradeto.digipostal.Part.LiningGroupDialog;
import com.bradeto.digipostal.Part.PostmarkDialog;
import com.bradeto.digipostal.Part.SealDialog;
import com.bradeto.digipostal.Part.SealGroupDialog;
import com.bradeto.digipostal.Part.StampDialog;
import com.bradeto.digipostal.Part.SelectPlanDialog;
import com.bradeto.digipostal.Part.StampGroupDialog;
import com.bradeto.digipostal.Part.TextEditorDialog;
import com.bradeto.digipostal.DesignCardTest;
import com.bradeto.digipostal.R;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The envelope step of DesignActivity: template, front and back tabs and their part pickers. */
public class DesignEnvelopeTest extends AppTest {

    @Test
    public void templatePicksBackgroundCoverAndLiningOnTheEnvelopePreview() throws IOException {
        signIn("09121000001");
        DesignActivity design = openDesign();
        next(design);

        click(tab(design), R.id.btnBackground);
        pick(design, BackgroundGroupDialog.class, 0);
        // Part pickers come in two levels: picking a group row opens the item dialog, which pick
        // then finds by class through shown.
        pick(design, BackgroundDialog.class, 2);
        waitUntil(() -> server.lastRequest("/data/assets/background/811451_mb.webp") != null);

        // a mesh cover takes no lining: the lining is dropped and its button disabled
        click(tab(design), R.id.btnEnvelope);
        // Without a selectTab call the envelope step's current tab is the template tab, which
        // carries the background, cover and lining buttons.
        pick(design, CoverGroupDialog.class, 2);
        pick(design, CoverDialog.class, 0);
        assertFalse(tab(design).getView().findViewById(R.id.btnLining).isEnabled());
        assertEquals(View.GONE, tab(design).getView().findViewById(R.id.viewLining).getVisibility());

        click(tab(design), R.id.btnEnvelope);
        pick(design, CoverGroupDialog.class, 0);
        pick(design, CoverDialog.class, 1);
        assertTrue(tab(design).getView().findViewById(R.id.btnLining).isEnabled());
        click(tab(design), R.id.btnLining);
        pick(design, LiningGroupDialog.class, 1);
        pick(design, LiningDialog.class, 1);

        // the preview shows once every layer of the chosen cover and lining has loaded
        waitUntil(() -> tab(design).getView().findViewById(R.id.loadingView).getVisibility() == View.GONE);
        View envelope = tab(design).getView().findViewById(R.id.envelopeView);
        assertEquals(View.VISIBLE, envelope.findViewById(R.id.lining).getVisibility());
        assertNotNull(server.lastRequest("/data/assets/covers/2002_front.webp"));
        assertNotNull(server.lastRequest("/data/assets/linings/1002.webp"));
    }

    @Test
    public void frontTakesStampPostmarkAndText() throws IOException {
        signIn("09121000002");
        DesignActivity design = openDesign();
        next(design);
        // Index 1 selects the front tab; the back test below selects index 2.
        selectTab(design, 1);

        click(tab(design), R.id.btnStamp);
        pick(design, StampGroupDialog.class, 0);
        pick(design, StampDialog.class, 1);
        click(tab(design), R.id.btnPostmark);
        pick(design, PostmarkDialog.class, 4);
        click(tab(design), R.id.btnFrontText);
        type(design, "To Sara");

        assertEquals("To Sara", ((TextView) tab(design).getView().findViewById(R.id.txtFront)).getText().toString());
        // Both image requests are polled in one condition, because either may arrive after the
        // text check above.
        waitUntil(() -> server.lastRequest("/data/assets/stamp/5388.webp") != null
                && server.lastRequest("/data/assets/postmark/5.webp") != null);
    }

    @Test
    public void backTakesSealAndText() throws IOException {
        signIn("09121000003");
        DesignActivity design = openDesign();
        next(design);
        selectTab(design, 2);

        click(tab(design), R.id.btnSeal);
        pick(design, SealGroupDialog.class, 0);
        pick(design, SealDialog.class, 1);
        click(tab(design), R.id.btnBackText);
        type(design, "With love");

        assertEquals("With love", ((TextView) tab(design).getView().findViewById(R.id.txtBack)).getText().toString());
        waitUntil(() -> server.lastRequest("/data/assets/seal/1049.front.webp") != null);
    }

    @Test
    public void planButtonOffersPlansAndSwapsPartsDownToThePlan() throws IOException {
        signIn("09121000004");
        DesignActivity design = openDesign();
        Fragment envelope = next(design);
        View pulse = envelope.getView().findViewById(R.id.btnPlanPulse);
        // The pulse starts hidden, since the opening parts fit the new account.
        assertEquals(View.GONE, pulse.getVisibility());

        // the parts fit the new account's bronze cards: the plan button lists the plans
        click(envelope, R.id.btnPlan);
        SelectPlanDialog plans = shown(design, SelectPlanDialog.class);
        // For the new account only the first plan's select button is enabled.
        assertTrue(plans.getView().findViewById(R.id.btnSelectPlan0).isEnabled());
        assertFalse(plans.getView().findViewById(R.id.btnSelectPlan1).isEnabled());
        click(plans, R.id.btnGift);
        // The gift dialog's receive button claims the free card; the wait ends once the local
        // order's first plan slot reads 3, and a toast then confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReceive).performClick();
        waitUntil(() -> UserOrderModel.getLocal().getPlans()[0] == 3);
        assertEquals(design.getString(R.string.abc_get_free_plan_message), ShadowToast.getTextOfLatestToast());
        click(envelope, R.id.btnPlan);
        click(shown(design, SelectPlanDialog.class), R.id.btnChargePlan);
        assertEquals(ChargeActivity.class.getName(), shadowOf(design).getNextStartedActivity().getComponent().getClassName());

        // a gold cover is beyond them: the pulse shows and the plan button offers to swap the cover
        click(tab(design), R.id.btnEnvelope);
        pick(design, CoverGroupDialog.class, 2);
        pick(design, CoverDialog.class, 0);
        assertEquals(View.VISIBLE, pulse.getVisibility());
        click(envelope, R.id.btnPlan);
        ChangePartDialog change = shown(design, ChangePartDialog.class);
        assertEquals(View.VISIBLE, change.getView().findViewById(R.id.layoutCover).getVisibility());
        assertEquals(View.GONE, change.getView().findViewById(R.id.layoutBackground).getVisibility());
        click(change, R.id.btnChangeCover);
        // Inside the swap, the cover group at row 2, the group just chosen, is disabled, so only
        // groups within the plan can be picked.
        RecyclerView covers = shown(design, CoverGroupDialog.class).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> covers.getAdapter() != null);
        covers.scrollToPosition(2);
        waitUntil(() -> covers.findViewHolderForAdapterPosition(2) != null);
        assertFalse(covers.findViewHolderForAdapterPosition(2).itemView.isEnabled());
        pick(design, CoverGroupDialog.class, 0);
        pick(design, CoverDialog.class, 0);
        // ChangePartDialog removes itself once the cover is swapped, and only then is the pulse
        // hidden.
        waitUntil(() -> !change.isAdded());
        assertEquals(View.GONE, pulse.getVisibility());

        // today's free card is taken: the next design's gift shows the wait for the next one
        DesignActivity later = openDesign();
        click(next(later), R.id.btnPlan);
        click(shown(later, SelectPlanDialog.class), R.id.btnGift);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WaitFreePlanDialog);
    }

    // ------------------------------------------------------------------ helpers


    /** Opens the designer as My cards' new-card button does and puts a text on the card. */
    static DesignActivity openDesign() {
        // The new-card button's started intent is passed to startDesign, so the designer gets
        // whatever extras My cards puts there.
        MyCardsActivity myCards = Robolectric.buildActivity(MyCardsActivity.class).setup().get();
        myCards.findViewById(R.id.btnPostcard).performClick();
        DesignActivity design = startDesign(shadowOf(myCards).getNextStartedActivity());
        // A front text is added before the design is returned, so every caller starts with one
        // entity already on the card.
        DesignCardTest.addText(design, DesignCardTest.front(design), "Hello");
        return design;
    }

    static DesignActivity startDesign(Intent intent) {
        // setup takes the activity through resume; the wait holds until the container shows the
        // card step with its view and a visible next button.
        DesignActivity design = Robolectric.buildActivity(DesignActivity.class, intent).setup().get();
        waitUntil(() -> step(design) instanceof DesignCardFragment && step(design).getView() != null
                && step(design).getView().findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
        return design;
    }

    /** Presses the current step's next button and waits for the following step. */
    static Fragment next(DesignActivity design) {
        // Keeping the current fragment lets the wait spot its replacement by identity. On the
        // envelope step the tab fragment is awaited too, since tab returns null until that tab's
        // view exists.
        Fragment current = step(design);
        click(current, R.id.btnNext);
        waitUntil(() -> step(design) != current && step(design).getView() != null);
        if (step(design) instanceof DesignEnvelopeFragment) waitUntil(() -> tab(design) != null);
        return step(design);
    }

    static Fragment step(DesignActivity design) {
        // Returns whatever findFragmentById finds in the step container, or null before a step is
        // attached.
        return design.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The envelope step's current tab, once its view is there. */
    static Fragment tab(DesignActivity design) {
        // Idling first lets pending fragment transactions commit; returning null for a tab without
        // a view lets callers poll this until the tab is usable.
        idle();
        Fragment tab = design.getSupportFragmentManager().findFragmentById(R.id.fragmentEnvelope);
        return tab != null && tab.getView() != null ? tab : null;
    }

    static void selectTab(DesignActivity design, int index) {
        // The old tab is kept so that the wait ends only when a different tab fragment with a view
        // replaces it; choosing the index already shown never meets that condition.
        Fragment old = tab(design);
        TabLayout tabs = step(design).getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(index).select();
        waitUntil(() -> tab(design) != null && tab(design) != old);
    }

    /** The dialog of that class the screen shows, once its view is there. */
    static <T extends Fragment> T shown(DesignActivity design, Class<T> type) {
        // A one-element array lets the lambda store what it finds. The loop keeps the last resumed
        // match that has a view, so when several fragments share the class, the latest in the
        // manager's list wins.
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : design.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null && f.isResumed()) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Taps the row at position in the list of the dialog of that class. */
    static void pick(DesignActivity design, Class<? extends Fragment> type, int position) {
        // A row beyond the visible area has no holder until the list is scrolled to it, so the
        // list is scrolled and polled before the tap; idling after the tap runs the dialog's
        // response.
        RecyclerView list = shown(design, type).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Types into the text editor dialog and confirms. */
    static void type(DesignActivity design, String text) {
        // The text is set before OK is tapped; click idles afterwards, so the edit has reached the
        // step when the caller reads it back.
        TextEditorDialog editor = shown(design, TextEditorDialog.class);
        ((EditText) editor.getView().findViewById(R.id.editText)).setText(text);
        click(editor, R.id.btnOk);
    }

    static void click(Fragment fragment, int id) {
        // Throws NullPointerException when the fragment has no view or its view lacks the id.
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs the tasks already posted to the main looper, including those queued by clicks and
        // fragment transactions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
