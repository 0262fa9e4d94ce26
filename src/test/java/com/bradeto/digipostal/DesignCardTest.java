/*
 * Robolectric tests drive the card designer from end to end against the test server that the
 * AppTest base class holds. A new card is opened from My Cards. Layers are added through the add
 * menu, the text editor, the crop screen, the sticker catalog and the template dialogs, and the
 * card is saved through its card, envelope and effect steps. The static helpers are meant to be
 * chained: startDesign waits for the card step, addMenu taps a popup item and drains the main
 * looper, then shown and list find the dialog fragment that opened and its laid-out rows. Most
 * tests sign in first, and the last one sets or clears the user itself, because the designer's
 * first step depends on the current user.
 */
package com.bradeto.digipostal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.bradeto.digipostal.Account.AuthActivity;
import com.bradeto.digipostal.CardInfo.CardInfoActivity;
import com.bradeto.digipostal.DesignCard.DesignActivity;
import com.bradeto.digipostal.DesignCard.DesignCardFragment;
import com.bradeto.digipostal.DesignCard.DesignLoginFragment;
import com.bradeto.digipostal.DesignCard.LayersDialog;
import com.bradeto.digipostal.DesignCard.Model.CardDataToolModel;
import com.bradeto.digipostal.DesignCard.SelectTemplateDialog;
import com.bradeto.digipostal.DesignCard.TwoSideSettingDialog;
import com.bradeto.digipostal.MyCards.Model.Cards;
import com.bradeto.digipostal.MyCards.MyCardsActivity;
import com.bradeto.digipostal.Part.FontDialog;
import com.bradeto.digipostal.Part.StickerDialog;
import com.bradeto.digipostal.Part.TextEditorDialog;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.View.MotionView.Entity.BitmapEntity;
import com.bradeto.digipostal.View.MotionView.Entity.MotionEntity;
import com.bradeto.digipostal.View.MotionView.Entity.TextEntity;
import com.bradeto.digipostal.View.MotionView.MotionView;
import com.bradeto.digipostal.View.cropper.CropImage;
import com.bradeto.digipostal.View.cropper.CropImageActivity;
import com.bradeto.digipostal.View.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DesignCardTest extends AppTest {

    // ------------------------------------------------------------------ helpers


    static Fragment step(DesignActivity activity) {
        // The designer shows one step at a time as the fragment in fragmentContainer. Tests
        // compare its type, or its identity, to tell which step is current. findFragmentById gives
        // null while no step is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Waits until the card step is shown and has sized its canvas. */
    static DesignActivity startDesign(Intent intent) {
        // setup() takes the activity through create and resume, but the card step appears later.
        // The wait therefore needs both the card fragment and a visible btnNext before any test
        // touches the canvas or reads layer positions.
        DesignActivity activity = Robolectric.buildActivity(DesignActivity.class, intent).setup().get();
        waitUntil(() -> step(activity) instanceof DesignCardFragment
                && activity.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** A new card as My Cards opens it. */
    public static DesignActivity openNewDesign() {
        // Clicking the postcard button only records an intent on the shadow.
        // getNextStartedActivity takes that intent off the queue, and the designer is built from
        // it, so the designer gets exactly the extras My Cards sets.
        MyCardsActivity cards = Robolectric.buildActivity(MyCardsActivity.class).setup().get();
        cards.findViewById(R.id.btnPostcard).performClick();
        return startDesign(shadowOf(cards).getNextStartedActivity());
    }

    /** Clicks an item of the card step's add menu (1 text, 2 background, 3 picture, 4 sticker). */
    static void addMenu(DesignActivity activity, int item) {
        // The add menu is a PopupMenu. The listener the code registered is fetched from the shadow
        // of the latest popup and called directly with the item whose id is the given number.
        // Without this, no real menu tap reaches it.
        activity.findViewById(R.id.btnAddTool).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Draining the looper lets the work queued on the main thread by the item run, so the
        // dialog or activity it opens exists before the caller looks for it.
        idle();
    }

    static void idle() {
        // Runs every task on the paused main looper that is due now. Delayed tasks stay queued,
        // which is why the animated steps below use idleFor with a clock advance instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The unchecked cast is guarded by the isInstance check before it.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Dialog fragments are committed asynchronously. Without this idle, a dialog that was just
        // requested would not be in the fragment list yet.
        idle();
        // Returns the first top-level fragment of the class, or null when none is attached.
        // templateFromCategoryReplacesCardLayers relies on the null to see that the dialog was
        // dismissed.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return (T) f;
        return null;
    }

    /** The list's rows once laid out. */
    static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // A RecyclerView has child rows only after an adapter is set and a layout pass runs, so
        // the wait checks both. getChildCount counts laid-out rows, not adapter items.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    public static MotionView front(DesignActivity activity) {
        // The front side's canvas. The back side has its own MotionView, motionViewBack.
        return activity.findViewById(R.id.motionViewFront);
    }

    /** Types a new text layer in the text editor and confirms it. */
    public static void addText(DesignActivity activity, MotionView side, String text) {
        // The count is taken before the menu opens, so the wait below detects exactly one new
        // layer on this side, whatever the side held before.
        int before = side.getEntities().size();
        addMenu(activity, 1);
        TextEditorDialog editor = shown(activity, TextEditorDialog.class);
        ((EditText) editor.requireView().findViewById(R.id.editText)).setText(text);
        // Confirming is what adds the layer. The side's entity list grows later, hence the wait
        // rather than an immediate check.
        editor.requireView().findViewById(R.id.btnOk).performClick();
        waitUntil(() -> side.getEntities().size() == before + 1);
    }

    static void touch(View view, int action, long time, float x, float y) {
        // The given time serves as both the down time and the event time, with no meta state.
        // Callers space their times so that gestures read as intended, for example a 50 ms gap
        // from down to up for a tap.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // obtain takes the event from a pool, so it is returned to the pool right after dispatch.
        event.recycle();
    }

    /** Opens the crop screen from the add menu and lets it load the test's picture. */
    static CropImageActivity startCrop(DesignActivity design, int item, Bitmap picture) throws Exception {
        addMenu(design, item);
        // The add menu starts the crop screen for a result. Its intent is taken off the designer's
        // shadow and used to build the crop activity, so finishCrop can later answer that same
        // request.
        ShadowActivity.IntentForResult started = shadowOf(design).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        // The picture is written as a PNG into the crop activity's cache directory, so a file URI
        // to it can be given back as the chosen content.
        File file = File.createTempFile("picked", ".png", crop.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // On start, the crop screen asks for a picture with ACTION_GET_CONTENT. Answering that
        // request with RESULT_OK and the file's URI loads the file into the crop screen.
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ImageView image = crop.findViewById(R.id.ImageView_image);
        // The image view gets its drawable only after the result is handled, so cropping waits
        // until it is there.
        waitUntil(() -> image.getDrawable() != null);
        return crop;
    }

    /** Crops and hands the crop screen's answer back to the designer. */
    static CropImage.ActivityResult finishCrop(DesignActivity design, CropImageActivity crop) {
        // Cropping finishes the crop activity with a result code and intent.
        crop.findViewById(R.id.btnCrop).performClick();
        waitUntil(crop::isFinishing);
        // receiveResult matches the designer's pending request by its intent, and crop.getIntent()
        // is that request's intent. This routes the crop's code and data to the designer's result
        // handling, because Robolectric does not connect the two activities.
        shadowOf(design).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
        // The same result intent is parsed, so tests can read values such as the crop shape.
        return CropImage.getActivityResult(shadowOf(crop).getResultIntent());
    }

    static Bitmap picture(int color) {
        // A 300 by 200 ARGB bitmap filled with one colour. Tests give each crop a different
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    // ------------------------------------------------------------------ start or continue

    /** Clicks next on each step (card, envelope, effect) until the saved card opens My Cards. */
    static Intent saveDesign(DesignActivity activity) {
        activity.findViewById(R.id.btnNext).performClick();
        // Leaving the card step only happens once the card is accepted. An empty card stays on the
        // card step, as the first test shows.
        waitUntil(() -> !(step(activity) instanceof DesignCardFragment));
        Fragment envelope = step(activity);
        // The envelope and effect fragments are checked by their simple class name rather than by
        // type.
        assertEquals("DesignEnvelopeFragment", envelope.getClass().getSimpleName());
        envelope.requireView().findViewById(R.id.btnNext).performClick();
        // Identity rather than type tells that the envelope step has been replaced by the next
        // one.
        waitUntil(() -> step(activity) != envelope);
        Fragment effect = step(activity);
        assertEquals("DesignEffectFragment", effect.getClass().getSimpleName());
        effect.requireView().findViewById(R.id.btnNext).performClick();
        // Saving finishes the designer. The activity it starts next is taken off the shadow's
        // queue and returned, and callers check that it is My Cards.
        waitUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newDesignRunsCardEnvelopeEffectStepsAndSaves() throws Exception {
        signIn("09120000801");
        DesignActivity activity = openNewDesign();
        // Opening a new card already sends checkDesignEnvelope to the server.
        assertNotNull(server.lastRequest("/api/checkDesignEnvelope"));
        // An empty card is refused: next keeps the card step.
        activity.findViewById(R.id.btnNext).performClick();
        idle();
        assertTrue(step(activity) instanceof DesignCardFragment);
        addText(activity, front(activity), "Hello");
        Intent myCards = saveDesign(activity);
        assertEquals(MyCardsActivity.class.getName(), myCards.getComponent().getClassName());
        // -1 is the default when the extra is absent, so id > 0 shows that My Cards was asked to
        // scroll to an actual saved card.
        int id = myCards.getIntExtra(MyCardsActivity.EXTRA_SCROLL_TO_CARD_ID, -1);
        assertTrue(id > 0);
        // The typed text travels inside the data parameter of the createEnvelope request.
        assertTrue(server.lastRequest("/api/createEnvelope").params.get("data").contains("Hello"));

        // The saved card's picture shows its dark text on white.
        Cards saved = ApiService.getInstance().getMyCards(50, 1).execute().body().getData().getCards().get(0);
        // The first card of page 1, with 50 per page, is taken and matched by id to the card just
        // saved.
        assertEquals(id, saved.getId());
        // The picture URL is relative, so it is fetched from the test server's base URL.
        byte[] jpeg = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + saved.getPictureUrl()).build()).execute().body().bytes();
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        // getPixels fills the array row by row, with the stride equal to the width.
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        int white = 0, dark = 0;
        for (int p : pixels) {
            // A pixel counts as white when all three channels are above 240, and as dark when all
            // are below 80. Pixels in between, such as JPEG fringes around the letters, count in
            // neither.
            if (Color.red(p) > 240 && Color.green(p) > 240 && Color.blue(p) > 240) white++;
            else if (Color.red(p) < 80 && Color.green(p) < 80 && Color.blue(p) < 80) dark++;
        }
        // More than 90 percent white and at least one dark pixel. For a 1000-pixel image, 901
        // white and 1 dark would pass.
        assertTrue(white > pixels.length * 0.9 && dark > 0);
    }

    @Test
    public void draftIsOfferedForNewCardOnlyAndRestored() throws Exception {
        signIn("09120000802");
        DesignActivity first = openNewDesign();
        addText(first, front(first), "Draft text");
        // The designer is moved past the card step with the typed layer before it is finished, and
        // the next new card later offers that layer back as a draft.
        first.findViewById(R.id.btnNext).performClick();
        waitUntil(() -> !(step(first) instanceof DesignCardFragment));
        first.finish();

        // A template opened from its card page is an edit: no draft is offered.
        CardInfoActivity info = Robolectric.buildActivity(CardInfoActivity.class,
                new Intent().putExtra(CardInfoActivity.EXTRA_URL, "birthday-balloons")).setup().get();
        // The edit button becomes visible only once the card page has loaded.
        waitUntil(() -> info.findViewById(R.id.btnEdit).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.btnEdit).performClick();
        DesignActivity edit = startDesign(shadowOf(info).getNextStartedActivity());
        // The template's three layers arrive on the front after the designer starts.
        waitUntil(() -> front(edit).getEntities().size() == 3);
        // Every dialog shown so far is scanned. No AlertDialog among them means the draft question
        // was not asked for this edit.
        for (android.app.Dialog shownDialog : ShadowDialog.getShownDialogs())
            assertFalse(shownDialog instanceof AlertDialog);

        // A new card offers the draft; yes brings its layers back.
        DesignActivity again = openNewDesign();
        // For the new card, the latest dialog is the draft question, and its positive button
        // accepts the draft.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the one draft layer comes back, so no template layers from the edit carry over.
        waitUntil(() -> front(again).getEntities().size() == 1);
        assertEquals("Draft text", ((TextEntity) front(again).getEntities().get(0)).getText());
    }

    // ------------------------------------------------------------------ front and back

    @Test
    public void frontAndBackWithUndoRedoAndTwoSideSetting() throws Exception {
        signIn("09120000804");
        DesignActivity activity = openNewDesign();
        MotionView front = front(activity);
        MotionView back = activity.findViewById(R.id.motionViewBack);
        TextView side = activity.findViewById(R.id.txtTwoSide);
        addText(activity, front, "Front");

        activity.findViewById(R.id.btnRotate).performClick();
        // The turn to the back is animated. Advancing the clock by a second lets it finish before
        // the side label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.abc_back_letter), side.getText().toString());
        addText(activity, back, "Back");
        // The back text went to the back canvas and left the front's single layer untouched.
        assertEquals(1, front.getEntities().size());

        // Undo removes the last added layer, the back text, and enables redo. Redoing restores the
        // layer and disables redo again because nothing is left to redo.
        activity.findViewById(R.id.btnUndo).performClick();
        waitUntil(() -> back.getEntities().isEmpty());
        assertTrue(activity.findViewById(R.id.btnRedo).isEnabled());
        activity.findViewById(R.id.btnRedo).performClick();
        waitUntil(() -> back.getEntities().size() == 1);
        assertFalse(activity.findViewById(R.id.btnRedo).isEnabled());

        // Deleting the back side in the two-side settings empties it and turns the card to the front.
        activity.findViewById(R.id.btnTwoSide).performClick();
        TwoSideSettingDialog settings = shown(activity, TwoSideSettingDialog.class);
        settings.requireView().findViewById(R.id.btnDelete2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The extra second lets the animated turn back to the front finish before the label is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(back.getEntities().isEmpty());
        assertEquals("Front", ((TextEntity) front.getEntities().get(0)).getText());
        assertEquals(activity.getString(R.string.abc_front_letter), side.getText().toString());
        // Once the back side is deleted, the two-side button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btnTwoSide).getVisibility());
    }

    @Test
    public void layersDialogReordersLocksAndDeletesLayers() throws Exception {
        signIn("09120000805");
        DesignActivity activity = openNewDesign();
        MotionView front = front(activity);
        for (String text : new String[]{"One", "Two", "Three"}) addText(activity, front, text);

        activity.findViewById(R.id.btnLayers).performClick();
        LayersDialog layers = shown(activity, LayersDialog.class);
        RecyclerView rows = list(layers.requireView());
        // The dialog has one row per layer, all three laid out.
        assertEquals(3, rows.getChildCount());

        // Drag "One" by its handle below "Two".
        View row = rows.getChildAt(0);
        View handle = row.findViewById(R.id.btnMove);
        // The handle's centre in the list's coordinates: the row's offset, plus the handle's
        // offset inside the row, plus half the handle's size.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Six moves of a quarter row each carry the finger 1.5 rows down, with an idle after each
        // so the drag handling can react. The up lands at the same 1.5-row point, which drops One
        // past Two.
        touch(rows, MotionEvent.ACTION_DOWN, t, x, y);
        for (int i = 1; i <= 6; i++) {
            touch(rows, MotionEvent.ACTION_MOVE, t + i * 20, x, y + i * row.getHeight() / 4f);
            idle();
        }
        touch(rows, MotionEvent.ACTION_UP, t + 200, x, y + 1.5f * row.getHeight());
        // A second of clock time lets the drop animation settle before the rows are read by
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Lock "One" (now second) and delete "Three".
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnUnLock).performClick();
        // After the drag the rows read Two, One, Three, so position 1 is One and position 2 is
        // Three.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnDelete).performClick();
        layers.requireView().findViewById(R.id.btnSubmit).performClick();
        // Submitting applies the reorder, lock and delete together. The front then holds two
        // layers, listed from the bottom up.
        waitUntil(() -> front.getEntities().size() == 2);
        TextEntity bottom = (TextEntity) front.getEntities().get(0);
        TextEntity top = (TextEntity) front.getEntities().get(1);
        assertEquals("Two", bottom.getText());
        assertEquals("One", top.getText());
        assertTrue(top.isLocked());
        assertFalse(bottom.isLocked());

        // The locked layer can no longer be picked on the card.
        PointF c = top.absoluteCenter();
        t = SystemClock.uptimeMillis();
        touch(front, MotionEvent.ACTION_DOWN, t, c.x, c.y);
        touch(front, MotionEvent.ACTION_UP, t + 50, c.x, c.y);
        // A tap at the locked layer's centre leaves some other entity, or none, selected.
        assertTrue(front.getSelectedEntity() != top);
    }

    // ------------------------------------------------------------------ text layer

    private static final String TEXT = "Happy birthday to my dearest friend, with all our love and best wishes for the whole year ahead!";

    @Test
    public void typedTextLayerMovesAndIsListedInLayers() throws Exception {
        signIn("09120000806");
        DesignActivity activity = openNewDesign();
        MotionView front = front(activity);

        // A blank text adds nothing.
        addMenu(activity, 1);
        View blank = shown(activity, TextEditorDialog.class).requireView();
        ((EditText) blank.findViewById(R.id.editText)).setText("   ");
        blank.findViewById(R.id.btnOk).performClick();
        // Idling lets any layer the confirm might add appear, so the empty check is not just made
        // too early.
        idle();
        assertTrue(front.getEntities().isEmpty());

        addMenu(activity, 1);
        TextEditorDialog editor = shown(activity, TextEditorDialog.class);
        View view = editor.requireView();
        ((EditText) view.findViewById(R.id.editText)).setText(TEXT);
        // One press of the alignment button gives ALIGN_NORMAL, which is checked below.
        view.findViewById(R.id.btnAlignment).performClick();
        view.findViewById(R.id.btnFont).performClick();
        FontDialog fonts = shown(activity, FontDialog.class);
        // The second row of the font list gives the layer font id 2.
        list(fonts.requireView()).getChildAt(1).performClick();
        idle();
        view.findViewById(R.id.btnOk).performClick();
        waitUntil(() -> front.getEntities().size() == 1);
        TextEntity text = (TextEntity) front.getEntities().get(0);
        assertEquals(TEXT, text.getText());
        assertEquals(2, text.getFontId());
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.getAlignment());

        // A tap selects the layer, a drag moves it (the text is long enough for its middle to lie
        // outside the resize handles' reach).
        PointF c = text.absoluteCenter();
        long t = SystemClock.uptimeMillis();
        touch(front, MotionEvent.ACTION_DOWN, t, c.x, c.y);
        touch(front, MotionEvent.ACTION_UP, t + 50, c.x, c.y);
        assertEquals(text, front.getSelectedEntity());
        // The drag starts a second after the tap so it is not read as part of it. A 30 by 40 pixel
        // move shifts the centre by the same amount, within one pixel.
        touch(front, MotionEvent.ACTION_DOWN, t + 1000, c.x, c.y);
        touch(front, MotionEvent.ACTION_MOVE, t + 1050, c.x + 30, c.y + 40);
        touch(front, MotionEvent.ACTION_UP, t + 1100, c.x + 30, c.y + 40);
        assertEquals(c.x + 30, text.absoluteCenter().x, 1f);
        assertEquals(c.y + 40, text.absoluteCenter().y, 1f);

        // Editing the selected text: one size step up changes the layer in place.
        float size = text.getFontSize();
        // With the layer selected, btnEditText reopens the editor filled with its text.
        activity.findViewById(R.id.btnEditText).performClick();
        View edit = shown(activity, TextEditorDialog.class).requireView();
        assertEquals(TEXT, ((EditText) edit.findViewById(R.id.editText)).getText().toString());
        edit.findViewById(R.id.btnSize).performClick();
        // The size control opens a popup window, and its plus button raises the size by one step.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnPlus).performClick();
        edit.findViewById(R.id.btnOk).performClick();
        waitUntil(() -> text.getFontSize() > size);
        // Still one layer: the edit changed the existing layer instead of adding a new one.
        assertEquals(1, front.getEntities().size());

        activity.findViewById(R.id.btnLayers2).performClick();
        LayersDialog layers = shown(activity, LayersDialog.class);
        RecyclerView rows = list(layers.requireView());
        // The row title in the layers dialog shows the full text.
        assertEquals(TEXT, ((TextView) rows.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
    }

    // ------------------------------------------------------------------ background and picture

    @Test
    public void croppedBackgroundAndPictureBecomeLayers() throws Exception {
        signIn("09120000807");
        DesignActivity activity = openNewDesign();
        MotionView front = front(activity);
        // Item 2 is background. Cropping and returning the result adds it as the first layer.
        finishCrop(activity, startCrop(activity, 2, picture(Color.RED)));
        waitUntil(() -> front.getEntities().size() == 1);

        // A picture may take another shape: the oval, second in the shape list.
        CropImageActivity crop = startCrop(activity, 3, picture(Color.GREEN));
        // list() finds the shape list inside the crop window's decor view, because the crop screen
        // is an activity, not a fragment.
        list(crop.getWindow().getDecorView()).getChildAt(1).performClick();
        assertEquals(CropImageView.CropShape.OVAL, finishCrop(activity, crop).getCropShape());
        // Item 3 is picture, and the cropped picture becomes the second layer.
        waitUntil(() -> front.getEntities().size() == 2);

        // A second background replaces the first and stays under the picture.
        finishCrop(activity, startCrop(activity, 2, picture(Color.BLUE)));
        List<MotionEntity> layers = front.getEntities();
        // Still two layers: the background at index 0, locked, with the picture as a BitmapEntity
        // above it.
        assertEquals(2, layers.size());
        assertEquals(CardDataToolModel.Type.background.getValue(), layers.get(0).getType());
        assertTrue(layers.get(0).isLocked());
        assertEquals(CardDataToolModel.Type.picture.getValue(), layers.get(1).getType());
        assertTrue(layers.get(1) instanceof BitmapEntity);
    }

    // ------------------------------------------------------------------ sticker

    @Test
    public void stickerFromCatalogIsAdded() throws Exception {
        signIn("09120000808");
        DesignActivity activity = openNewDesign();
        MotionView front = front(activity);
        // Item 4 opens the sticker catalog.
        addMenu(activity, 4);
        StickerDialog stickers = shown(activity, StickerDialog.class);
        RecyclerView rows = list(stickers.requireView());
        // The first row is the Birthday heading. Child 2 is the sticker whose source is
        // birthday/2.
        assertEquals("Birthday", ((TextView) rows.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
        rows.getChildAt(2).performClick();
        waitUntil(() -> front.getEntities().size() == 1);
        BitmapEntity sticker = (BitmapEntity) front.getEntities().get(0);
        assertEquals(CardDataToolModel.Type.sticker.getValue(), sticker.getType());
        assertEquals("birthday/2", sticker.getSrc());
        // The sticker image is fetched from the server's asset path built from that source.
        assertNotNull(server.lastRequest("/data/assets/sticker-v2/birthday/2.webp"));
    }

    // ------------------------------------------------------------------ template

    @Test
    public void templateFromCategoryReplacesCardLayers() throws Exception {
        signIn("09120000809");
        DesignActivity activity = openNewDesign();
        MotionView front = front(activity);
        addText(activity, front, "Mine");
        activity.findViewById(R.id.btnTemplate).performClick();
        SelectTemplateDialog templates = shown(activity, SelectTemplateDialog.class);
        // The template dialog first lists categories. Choosing the first one shows a child
        // fragment, tagged CardFragment, with that category's cards.
        list(templates.requireView()).getChildAt(0).performClick();
        idle();
        Fragment cards = templates.getChildFragmentManager().findFragmentByTag("CardFragment");
        list(cards.requireView()).getChildAt(0).performClick();
        // The template's three layers replace the one typed layer instead of adding to it.
        waitUntil(() -> front.getEntities().size() == 3);
        assertNotNull(server.lastRequest("/api/getCardInCategory"));
        // The chosen category is sent as the url parameter, birthday.
        assertEquals("birthday", server.lastRequest("/api/getCardInCategory").params.get("url"));
        assertEquals("Happy Birthday!", ((TextEntity) front.getEntities().get(1)).getText());
        // Picking a template dismisses the dialog, so it is no longer among the fragments.
        assertNull(shown(activity, SelectTemplateDialog.class));
    }

    @Test
    public void templateFromMyCardsUsesSavedCard() throws Exception {
        signIn("09120000810");
        DesignActivity first = openNewDesign();
        addText(first, front(first), "Saved before");
        // A saved card gives the My Cards tab one entry to pick.
        saveDesign(first);

        DesignActivity activity = openNewDesign();
        activity.findViewById(R.id.btnTemplate).performClick();
        SelectTemplateDialog templates = shown(activity, SelectTemplateDialog.class);
        TabLayout tabs = templates.requireView().findViewById(R.id.tabLayout);
        // The second tab lists the user's own saved cards in a child fragment tagged
        // MyCardFragment.
        tabs.getTabAt(1).select();
        idle();
        Fragment mine = templates.getChildFragmentManager().findFragmentByTag("MyCardFragment");
        list(mine.requireView()).getChildAt(0).performClick();
        waitUntil(() -> front(activity).getEntities().size() == 1);
        assertEquals("Saved before", ((TextEntity) front(activity).getEntities().get(0)).getText());
        // The saved card's single text layer loads, and the list came from getMyCards.
        assertNotNull(server.lastRequest("/api/getMyCards"));
    }

    // ------------------------------------------------------------------ signed out

    @Test
    public void signedOutOrExpiredUserIsSentToSignIn() {
        // An expired sign-in: the server refuses the user's token.
        UserUtility.UserModel expired = new UserUtility.UserModel();
        expired.id = 1;
        expired.token = "expired";
        UserUtility.setUser(expired);
        // No extras: a plain designer start with the expired user.
        DesignActivity stale = Robolectric.buildActivity(DesignActivity.class).setup().get();
        waitUntil(() -> step(stale) instanceof DesignLoginFragment);

        // No user at all: the sign-in step without asking the server.
        UserUtility.clearUser();
        // Clearing the recorded requests makes the null check below concern only this second
        // start.
        server.clearRequests();
        DesignActivity activity = Robolectric.buildActivity(DesignActivity.class).setup().get();
        waitUntil(() -> step(activity) instanceof DesignLoginFragment);
        assertNull(server.lastRequest("/api/checkDesignEnvelope"));
        activity.findViewById(R.id.btnLogin).performClick();
        idle();
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The login button opens AuthActivity and finishes the designer.
        assertTrue(activity.isFinishing());
    }
}
