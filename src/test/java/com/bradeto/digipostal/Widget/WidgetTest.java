/*
 * Robolectric tests of the card widget editor. open starts WidgetActivity with a WidgetModel under
 * "data", and addWidget goes through the "add" button and the SelectWidgetDialog tile whose title
 * matches a string resource to the widget's own dialog fragment, whose view the test fills with
 * type and choose and then submits. Rows are read back through item, row and titles, which scroll
 * the list so the view holder exists. Results come from the Parcelable "data" in the result intent
 * after OK. settle follows most steps and runs the main looper for 50 ms, so posted work, fragment
 * transactions and short animations finish before the next read.
 */
package com.bradeto.digipostal.Widget;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.ULocale;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.AppTest;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.View.cropper.CropImageActivity;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.Widget.Widgets.AttendQuestionDialog;
import com.bradeto.digipostal.Widget.Widgets.CheckInDialog;
import com.bradeto.digipostal.Widget.Widgets.ContactInfoDialog;
import com.bradeto.digipostal.Widget.Widgets.CountdownDialog;
import com.bradeto.digipostal.Widget.Widgets.DividerDialog;
import com.bradeto.digipostal.Widget.Widgets.FalDialog;
import com.bradeto.digipostal.Widget.Widgets.LinkDialog;
import com.bradeto.digipostal.Widget.Widgets.MapDialog;
import com.bradeto.digipostal.Widget.Widgets.MemorialQuestionDialog;
import com.bradeto.digipostal.Widget.Widgets.OptionalQuestionDialog;
import com.bradeto.digipostal.Widget.Widgets.PictureDialog;
import com.bradeto.digipostal.Widget.Widgets.RatingQuestionDialog;
import com.bradeto.digipostal.Widget.Widgets.SocialDialog;
import com.bradeto.digipostal.Widget.Widgets.TextDialog;
import com.bradeto.digipostal.Widget.Widgets.TextQuestionDialog;
import com.bradeto.digipostal.Widget.Widgets.VideoDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Card widgets: WidgetActivity as DesignEffectFragment starts it, its dialogs, and the
 * preview as the fragment shows it. Native graphics: the cropper and the upload need real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest extends AppTest {

    @Test
    public void manageCardWidgets() {
        // A new WidgetModel starts empty, so the empty-list layout and the plan notice are both
        // shown.
        WidgetActivity activity = open(new WidgetModel());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutEmpty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutPlan).getVisibility());

        // a link, then a text question: the name question goes in before it
        View link = addWidget(activity, R.string.abc_link_or_anchor, LinkDialog.class);
        type(link, R.id.txtTitle, "Our site");
        type(link, R.id.txtUrl, "https://example.com");
        submit(link);
        View question = addWidget(activity, R.string.abc_text_question, TextQuestionDialog.class);
        // Position 4 of the question type dropdown, entered through choose so the dialog's
        // listener reacts as to a tap.
        choose(question, R.id.drdType, 4);
        type(question, R.id.txtTitle, "Your wish");
        submit(question);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Three rows although two were added: "Enter your name" sits between the link and the
        // question.
        assertEquals(List.of("Our site", "Enter your name", "Your wish"), titles(list));

        // the link is dragged below the name question by its handle, then renamed and deleted
        drag(list, 0, 1);
        assertEquals(List.of("Enter your name", "Our site", "Your wish"), titles(list));
        // Row 1 is now the link, and its dialog opens with the saved title.
        View edit = editRow(activity, list, 1, LinkDialog.class);
        assertEquals("Our site", text(edit, R.id.txtTitle));
        type(edit, R.id.txtTitle, "Our website");
        submit(edit);
        assertEquals(List.of("Enter your name", "Our website", "Your wish"), titles(list));
        editRow(activity, list, 1, LinkDialog.class).findViewById(R.id.btnDelete).performClick();
        // Deleting from the dialog removes the row once the main looper has run.
        settle();
        assertEquals(List.of("Enter your name", "Your wish"), titles(list));

        // settings: button title and theme
        activity.findViewById(R.id.btnWidgetSetting).performClick();
        settle();
        View setting = dialog(activity, WidgetSettingDialog.class).requireView();
        type(setting, R.id.txtButtonTitle, "Answer us");
        RecyclerView themes = setting.findViewById(R.id.recyclerView);
        // The theme at list position 2 must be theme id 2: the list background and
        // result.getThemeId() are both checked against it.
        item(themes, 2).performClick();
        submit(setting);
        WidgetThemeModel theme = WidgetThemeModel.getById(2);
        assertEquals(theme.container_background, ((ColorDrawable) list.getBackground()).getColor());

        // OK hands the widgets back to the design
        activity.findViewById(R.id.btnOk).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The editor's result comes back under the same "data" key that open puts the model in.
        WidgetModel result = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("Answer us", result.getTitle());
        assertEquals(2, result.getThemeId());
        assertEquals(1, result.getPlan());
        assertEquals(2, result.getData().size());
        // Two widgets, the name question and "Your wish", with the name question stored as
        // inputType "name".
        assertTrue(result.getDataAsString().contains("\"inputType\":\"name\""));

        // the design's preview of that result; its "manage" button asks the design to reopen the editor
        AppCompatActivity design = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicBoolean manage = new AtomicBoolean();
        FragmentManager fm = design.getSupportFragmentManager();
        // The listener is tied to the design's lifecycle, which setup() has already started, so
        // the manage button's fragment result is delivered to it.
        fm.setFragmentResultListener(WidgetPreviewDialog.REQUEST_KEY, design, (key, bundle) -> manage.set(true));
        WidgetPreviewDialog.newInstance(result).show(fm, "");
        settle();
        View preview = findFragment(fm, WidgetPreviewDialog.class).requireView();
        assertEquals("Answer us", text(preview, R.id.txtTitle));
        assertEquals(List.of("Enter your name", "Your wish"), titles(preview.findViewById(R.id.recyclerView)));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.layoutButton).getVisibility());
        preview.findViewById(R.id.btnSubmit).performClick();
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(design.getString(R.string.abc_submit_widget_message), ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        // The positive button closes the message before the manage button is tapped.
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        preview.findViewById(R.id.btnManageWidget).performClick();
        settle();
        assertTrue(manage.get());

        // reopened with those widgets, "delete all" empties them at once after the confirmation
        WidgetActivity again = open(result);
        assertEquals(2, titles(again.findViewById(R.id.recyclerView)).size());
        // "Delete all" asks first. Confirming finishes the editor with no widgets and plan 0.
        again.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(again.isFinishing());
        WidgetModel cleared = shadowOf(again).getResultIntent().getParcelableExtra("data");
        assertTrue(cleared.getData().isEmpty());
        assertEquals(0, cleared.getPlan());
    }

    @Test
    public void eachWidgetTypeIsSetUpThroughItsDialogAndShown() {
        WidgetActivity activity = open(new WidgetModel());
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        View link = addWidget(activity, R.string.abc_link_or_anchor, LinkDialog.class);
        type(link, R.id.txtUrl, "https://example.com");
        // An empty title is refused even with a valid URL typed first.
        refused(link, R.id.txtTitle, "");
        type(link, R.id.txtTitle, "Our site");
        // With the title set, an address that is not a link is refused next.
        refused(link, R.id.txtUrl, "not a link");
        submitWith(link, R.id.txtUrl, "https://example.com");
        assertEquals("Our site", text(row(list, 0), R.id.txtTitle));

        View social = addWidget(activity, R.string.abc_social_networks, SocialDialog.class);
        assertEquals(activity.getString(R.string.abc_social_networks), text(social, R.id.txtTitle));
        // A single space is refused, so a title of spaces alone counts as empty.
        refused(social, R.id.txtTitle, " ");
        type(social, R.id.txtInstagram, "digipostal");
        submitWith(social, R.id.txtTitle, "Follow us");
        View socialRow = row(list, 1);
        assertEquals("Follow us", text(socialRow, R.id.txtTitle));
        assertEquals(View.VISIBLE, socialRow.findViewById(R.id.btnInstagram).getVisibility());
        assertEquals(View.GONE, socialRow.findViewById(R.id.btnTelegram).getVisibility());

        View contact = addWidget(activity, R.string.abc_contact_and_communication, ContactInfoDialog.class);
        // Contact type 2 fills the title with the SMS text and hides the email field's cover.
        choose(contact, R.id.drdType, 2);
        assertEquals(activity.getString(R.string.abc_sms), text(contact, R.id.txtTitle));
        assertEquals(View.GONE, contact.findViewById(R.id.txtEmailCover).getVisibility());
        refused(contact, R.id.txtTitle, "");
        type(contact, R.id.txtSmsNumber, "09120000000");
        submitWith(contact, R.id.txtTitle, "Text us");
        assertEquals("Text us", text(row(list, 2), R.id.txtTitle));

        View text = addWidget(activity, R.string.abc_text_or_description, TextDialog.class);
        refused(text, R.id.editText, "");
        choose(text, R.id.drdTextSize, 4);
        submitWith(text, R.id.editText, "Welcome to our day");
        TextView textRow = (TextView) row(list, 3);
        assertEquals("Welcome to our day", textRow.getText().toString());
        // The text widget's size at index 4 comes from theme 0's text_size table; theme 0 is what
        // a new WidgetModel shows.
        assertEquals(WidgetThemeModel.getById(0).text_size[4], textRow.getTextSize(), 0.01);

        View divider = addWidget(activity, R.string.abc_divider, DividerDialog.class);
        // Divider item 2 is picked; the result keeps it as "index":2.
        item(divider.findViewById(R.id.recyclerView), 2).performClick();
        settle();
        assertTrue(row(list, 4) instanceof ImageView);

        View video = addWidget(activity, R.string.abc_video, VideoDialog.class);
        refused(video, R.id.txtUrl, "");
        refused(video, R.id.txtUrl, "no video here");
        submitWith(video, R.id.txtUrl, "https://example.com/v.mp4");
        assertEquals("https://example.com/v.mp4", text(row(list, 5), R.id.txtUrl));

        // the first question brings the name question in before it
        View attend = addWidget(activity, R.string.abc_attendance_question, AttendQuestionDialog.class);
        refused(attend, R.id.txtTitle, "");
        submitWith(attend, R.id.txtTitle, "Will you come?");
        // The attendance question arrives at row 7, after the name question added at row 6.
        assertEquals(activity.getString(R.string.abc_enter_your_name), text(row(list, 6), R.id.txtTitle));
        assertEquals(activity.getString(R.string.abc_attend_no), text(row(list, 7), R.id.txtNo));

        View question = addWidget(activity, R.string.abc_text_question, TextQuestionDialog.class);
        question.findViewById(R.id.btnSubmit).performClick();
        // Submitting before a type is chosen puts the error on the type dropdown itself.
        assertEquals(activity.getString(R.string.abc_enter_question_type), ((TextView) question.findViewById(R.id.drdType)).getError().toString());
        choose(question, R.id.drdType, 5);
        submitWith(question, R.id.txtTitle, "A word for us");
        assertEquals("A word for us", text(row(list, 8), R.id.txtTitle));

        View optional = addWidget(activity, R.string.abc_optional_question, OptionalQuestionDialog.class);
        choose(optional, R.id.drdType, 0);
        refused(optional, R.id.txtTitle, "");
        submitWith(optional, R.id.txtTitle, "Menu");
        ViewGroup options = row(list, 9).findViewById(R.id.layout);
        // Optional type 0 brings three default options, the first one with the abc_option_1 text.
        assertEquals(3, options.getChildCount());
        assertEquals(activity.getString(R.string.abc_option_1), text(options.getChildAt(0), R.id.txt));

        View memorial = addWidget(activity, R.string.abc_memorial_text, MemorialQuestionDialog.class);
        assertEquals(activity.getString(R.string.abc_memorial_text_sample), text(memorial, R.id.txtTitle));
        refused(memorial, R.id.txtTitle, "");
        submitWith(memorial, R.id.txtTitle, "Leave a memory");
        assertEquals("Leave a memory", text(row(list, 10), R.id.txtTitle));

        View checkIn = addWidget(activity, R.string.abc_checkin, CheckInDialog.class);
        refused(checkIn, R.id.txtTitle, "");
        submitWith(checkIn, R.id.txtTitle, "Show this at the door");
        assertEquals("Show this at the door", text(row(list, 11), R.id.txtTitle));

        View stars = addWidget(activity, R.string.abc_rating_question, RatingQuestionDialog.class);
        choose(stars, R.id.drdType, 0);
        choose(stars, R.id.drdOptionCount, 4);
        refused(stars, R.id.txtTitle, "");
        submitWith(stars, R.id.txtTitle, "Rate the party");
        // Option count entry 4 gives 7 stars, and the smile layout is hidden.
        assertEquals(7, ((ViewGroup) row(list, 12).findViewById(R.id.layoutStar)).getChildCount());
        assertEquals(View.GONE, row(list, 12).findViewById(R.id.layoutSmile).getVisibility());

        View smiles = addWidget(activity, R.string.abc_rating_question, RatingQuestionDialog.class);
        choose(smiles, R.id.drdType, 1);
        choose(smiles, R.id.drdOptionCount, 0);
        submit(smiles);
        // Builds a pattern string, 'o' for a visible face and '-' for a hidden one, across faces 0
        // to 6.
        StringBuilder faces = new StringBuilder();
        for (int face : new int[]{R.id.smile_rating_0, R.id.smile_rating_1, R.id.smile_rating_2, R.id.smile_rating_3,
                R.id.smile_rating_4, R.id.smile_rating_5, R.id.smile_rating_6})
            faces.append(row(list, 13).findViewById(face).getVisibility() == View.VISIBLE ? 'o' : '-');
        // Smile type with count entry 0 shows faces 0, 3 and 6 only.
        assertEquals("o--o--o", faces.toString());
        assertEquals(View.GONE, row(list, 13).findViewById(R.id.layoutStar).getVisibility());

        View fal = addWidget(activity, R.string.abc_fal, FalDialog.class);
        refused(fal, R.id.txtTitle, "");
        submitWith(fal, R.id.txtTitle, "Your fortune");
        assertEquals("Your fortune", text(row(list, 14), R.id.txtTitle));

        // every one of them goes back to the design
        activity.findViewById(R.id.btnOk).performClick();
        WidgetModel result = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        List<Integer> types = new ArrayList<>();
        for (WidgetModel.WidgetData data : result.getData()) types.add(data.getType());
        // Types in row order. The two 15s are rows 6 and 8, the added name question and the text
        // question; the two 29s are the two rating widgets.
        assertEquals(List.of(3, 6, 7, 8, 9, 10, 15, 14, 15, 16, 17, 25, 29, 29, 31), types);
        // Data index 4 is the divider, keeping the item index picked in its dialog.
        assertTrue(result.getData().get(4).getData().contains("\"index\":2"));
    }

    @Test
    public void mapWidgetPlaceIsPickedOnTheServedMap() {
        AtomicBoolean loaded = new AtomicBoolean();
        UpdateUtility.checkDataVersion(() -> loaded.set(true));
        // The config is fetched first, as SignInTest.loadConfig does; the tile source asserted
        // below must point at the server's /tiles/ path.
        waitUntil(loaded::get);
        WidgetActivity activity = open(new WidgetModel());
        View dialog = addWidget(activity, R.string.abc_map_and_navigation, MapDialog.class);
        MapView map = dialog.findViewById(R.id.map);
        assertEquals(server.baseUrl() + "/tiles/", ((OnlineTileSourceBase) map.getTileProvider().getTileSource()).getBaseUrl());
        assertEquals(1, map.getOverlays().size());
        assertEquals(activity.getString(R.string.abc_location), text(dialog, R.id.txtTitle));
        // A new map dialog opens at 35.6998, 51.3380.
        assertAt(map, 35.6998, 51.3380);

        // typed coordinates move the map without a search; out of range ones are ignored
        AutoCompleteTextView search = dialog.findViewById(R.id.txtSearch);
        // The search request count is kept to show that typed coordinates send no search.
        int searches = server.requests("/api/searchLocation").size();
        search.setText("32.6575, 51.6776");
        waitUntil(() -> Math.abs(map.getMapCenter().getLatitude() - 32.6575) < 1e-3);
        // A latitude of 95 is outside ±90. After 800 ms of real time, enough for the app's timers,
        // the map must still be at the previous point and no search sent.
        search.setText("95, 10");
        pause(800);
        assertAt(map, 32.6575, 51.6776);
        assertEquals(searches, server.requests("/api/searchLocation").size());

        // a place found by the server's search
        search.setText("milad");
        // A plain word does search: the wait lasts until the dropdown's adapter has results, then
        // the key sent is checked.
        waitUntil(() -> search.getAdapter().getCount() > 0);
        assertEquals("milad", server.lastRequest("/api/searchLocation").params.get("key"));
        // The adapter builds the first result's view directly, without opening the dropdown popup,
        // so it can be read and clicked.
        View place = search.getAdapter().getView(0, null, (ViewGroup) search.getParent());
        assertEquals("Milad Tower", text(place, R.id.txtTitle));
        place.performClick();
        settle();
        assertEquals("Milad Tower", text(dialog, R.id.txtTitle));
        assertEquals("Hemmat Hwy, Tehran", text(dialog, R.id.txtAddress));
        assertAt(map, 35.7448, 51.3753);
        // The place, its address and the map point are saved with the widget.
        submit(dialog);

        // shown in the list; its handle reopens the dialog on the saved place
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View row = row(list, 0);
        assertEquals("Milad Tower", text(row, R.id.txtTitle));
        assertAt(row.findViewById(R.id.map), 35.7448, 51.3753);
        // Tapping the map row's overlay reopens its dialog on the saved place, with the delete
        // button shown.
        row.findViewById(R.id.overlay).performClick();
        settle();
        View reopened = dialog(activity, MapDialog.class).requireView();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.btnDelete).getVisibility());
        assertAt(reopened.findViewById(R.id.map), 35.7448, 51.3753);
    }

    @Test
    public void pictureWidgetIsCroppedAndUploadedWithPlanOneOrTwo() throws Exception {
        // a new user has plan 0 cards only: the picture widget tells so instead of opening
        signIn("09120000012");
        Api api = ApiService.getInstance();
        // Plan counts are stored locally before the editor opens, which is where WidgetActivity
        // reads them.
        loadPlans(api);
        WidgetActivity activity = open(new WidgetModel());
        // No dialog type, because the picture tile only shows the plan toast. The toast names
        // plans 1 and 2 joined by the "or" string.
        addWidget(activity, R.string.abc_picture, null);
        String[] plans = UserOrderModel.getTitle(activity);
        assertEquals(String.format(activity.getString(R.string.abc_change_plan_message), activity.getString(R.string.abc_widget),
                plans[1] + " " + activity.getString(R.string.abc_or) + " " + plans[2]), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        // with a plan 1 card the plan notice is gone and the picture dialog opens the cropper at once
        api.applyCoupon("plan", "WELCOME").execute();
        loadPlans(api);
        activity = open(new WidgetModel());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutPlan).getVisibility());
        View dialog = addWidget(activity, R.string.abc_picture, PictureDialog.class);
        // The picture dialog starts CropImageActivity for a result as it opens. The intent is kept
        // so the crop result can be routed back.
        Intent cropRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), cropRequest.getComponent().getClassName());

        // the cropper asks for a picture, is given one and crops it
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 1200×900 picture file is handed to the cropper as the gallery's result.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(crop, 1200, 900)));
        waitUntil(() -> ((ImageView) crop.findViewById(R.id.ImageView_image)).getDrawable() != null);
        crop.findViewById(R.id.btnCrop).performClick();
        waitUntil(crop::isFinishing);
        // Robolectric does not link the two activities, so the cropper's result code and intent
        // are passed to the editor by hand.
        shadowOf(activity).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        settle();
        assertTrue(((ImageView) dialog.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);

        // submit uploads it; the widget keeps the server's path and size
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The submit button hides while the upload runs, and the row appears once it returns.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnSubmit).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(row(list, 0) instanceof ImageView);
        activity.findViewById(R.id.btnOk).performClick();
        WidgetModel result = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        JSONObject saved = new JSONObject(result.getData().get(0).getData());
        assertTrue(saved.getString("url").startsWith("/userdata/picture/"));
        // The saved shape is the crop's, not the source's: 600/852 ≈ 0.70 against 1200/900 ≈ 1.33,
        // and the width is at most 600.
        assertEquals(600f / 852f, saved.getInt("width") / (float) saved.getInt("height"), 0.01);
        assertTrue(saved.getInt("width") <= 600);
    }

    @Test
    public void countdownDateIsPickedInThePersianCalendar() throws Exception {
        WidgetActivity activity = open(new WidgetModel());
        View dialog = addWidget(activity, R.string.abc_countdown, CountdownDialog.class);
        assertEquals(activity.getString(R.string.abc_default_title_countdown), text(dialog, R.id.txtTitle));
        // The default title fills the field, and clearing it is refused.
        refused(dialog, R.id.txtTitle, "");
        type(dialog, R.id.txtTitle, "Until the wedding");

        // no date yet: submit opens the Persian date picker; 9 Mehr of next year is picked
        dialog.findViewById(R.id.btnSubmit).performClick();
        settle();
        android.app.AlertDialog datePicker = ShadowAlertDialog.getLatestAlertDialog();
        // The pickers come out depth-first, taken here as year, month and day.
        List<NumberPicker> pickers = numberPickers(datePicker.getWindow().getDecorView(), new ArrayList<>());
        // The year is the picker's minimum plus 1. Month 7 and day 9 must read back zero-padded as
        // "year/07/09".
        int year = pickers.get(0).getMinValue() + 1;
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(7);
        pickers.get(2).setValue(9);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(year + "/07/09", text(dialog, R.id.txtData));

        // no time yet: submit opens the time picker
        dialog.findViewById(R.id.btnSubmit).performClick();
        settle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The time is set on the dialog and shown as "18:05".
        timePicker.updateTime(18, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("18:05", text(dialog, R.id.txtTime));
        submit(dialog);

        // the countdown runs to that day; both calendars are kept
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("Until the wedding", text(row(list, 0), R.id.txtTitle));
        activity.findViewById(R.id.btnOk).performClick();
        WidgetModel result = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        JSONObject saved = new JSONObject(result.getData().get(0).getData());
        // The ICU Persian calendar counts months from 0, so 6 is the seventh month. clear() zeroes
        // the time fields first.
        android.icu.util.Calendar persian = android.icu.util.Calendar.getInstance(android.icu.util.TimeZone.GMT_ZONE, new ULocale("fa_IR@calendar=persian"));
        persian.clear();
        persian.set(year, 6, 9);
        SimpleDateFormat gregorian = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Both calendars use GMT, so no zone offset moves the Gregorian day that dateEn is
        // compared with.
        gregorian.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        assertEquals(year + "/07/09", saved.getString("dateFa"));
        assertEquals(gregorian.format(persian.getTime()), saved.getString("dateEn"));
        assertEquals("18:05", saved.getString("time"));
    }

    @Test
    public void widgetListRules() throws Exception {
        // a saved list: unknown widget types are dropped, the saved theme colours the list
        List<WidgetModel.WidgetData> saved = new ArrayList<>();
        // Type 99 is not a known widget type and must not appear. Only the type 3 row, "Map to
        // us", is listed.
        saved.add(new WidgetModel.WidgetData(99, "{}"));
        saved.add(new WidgetModel.WidgetData(3, "{\"title\":\"Map to us\",\"url\":\"https://example.com\"}"));
        WidgetActivity activity = open(new WidgetModel(saved, 1, "", 1));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(List.of("Map to us"), titles(list));
        assertEquals(WidgetThemeModel.getById(1).container_background, ((ColorDrawable) list.getBackground()).getColor());

        // a name question of the user's own brings no second one; attendance is allowed once only
        View name = addWidget(activity, R.string.abc_text_question, TextQuestionDialog.class);
        // Text question type 0 is the user's own name question, so no second name question is
        // added when attendance comes next.
        choose(name, R.id.drdType, 0);
        submit(name);
        submit(addWidget(activity, R.string.abc_attendance_question, AttendQuestionDialog.class));
        assertEquals(List.of("Map to us", activity.getString(R.string.abc_enter_your_name), activity.getString(R.string.abc_attendance_question_text)), titles(list));
        // A second attendance question shows the only_one_widget alert and opens no fragment, so
        // no dialog type is given.
        addWidget(activity, R.string.abc_attendance_question, null);
        AlertDialog onlyOne = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.format(activity.getString(R.string.abc_only_one_widget), activity.getString(R.string.abc_attendance_question)),
                ((TextView) onlyOne.findViewById(android.R.id.message)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        // an optional question needs at least one option with text
        View optional = addWidget(activity, R.string.abc_optional_question, OptionalQuestionDialog.class);
        choose(optional, R.id.drdType, 1);
        type(optional, R.id.txtTitle, "Menu");
        RecyclerView options = optional.findViewById(R.id.recyclerView);
        // Three options that hold only a space: submitting shows the enter_option toast and the
        // list stays at three rows.
        for (int i = 0; i < 3; i++) ((EditText) item(options, i).findViewById(R.id.editText)).setText(" ");
        optional.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.abc_enter_option), ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getItemCount());

        // every question keeps an id of its own
        activity.findViewById(R.id.btnOk).performClick();
        WidgetModel result = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals(3, result.getData().size());
        int first = new JSONObject(result.getData().get(1).getData()).getInt("id");
        int second = new JSONObject(result.getData().get(2).getData()).getInt("id");
        // The name question and the attendance question, rows 1 and 2, each carry a positive id,
        // and the two ids differ.
        assertTrue(first > 0 && second > 0 && first != second);

        // a preview without questions has no submit bar; an emptied editor gives plan 0
        AppCompatActivity design = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The saved list holds no question, so the preview must hide its submit bar.
        WidgetPreviewDialog.newInstance(new WidgetModel(saved, 1, "", 1)).show(design.getSupportFragmentManager(), "");
        settle();
        assertEquals(View.GONE, dialog(design, WidgetPreviewDialog.class).requireView().findViewById(R.id.layoutButton).getVisibility());
        WidgetActivity empty = open(new WidgetModel());
        empty.findViewById(R.id.btnOk).performClick();
        // OK on an editor with no widgets returns plan 0.
        assertEquals(0, ((WidgetModel) shadowOf(empty).getResultIntent().getParcelableExtra("data")).getPlan());
    }

    // ---- helpers

    /** WidgetActivity started with the intent DesignEffectFragment builds. */
    private static WidgetActivity open(WidgetModel model) {
        // The intent is built as the design screen builds it, with the model under the "data" key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetActivity.class);
        intent.putExtra("data", model);
        WidgetActivity activity = Robolectric.buildActivity(WidgetActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper a little: posted work, layout and short animations. */
    private static void settle() {
        // idleFor advances the main looper's clock by 50 ms and runs whatever falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T findFragment(FragmentManager fm, Class<T> type) {
        List<Fragment> fragments = fm.getFragments();
        // The search runs from the end, so when several fragments of one type exist, as with a
        // reopened dialog, the newest is returned.
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (type.isInstance(fragments.get(i))) return (T) fragments.get(i);
        // Fails with the fragment's name when none of that type is shown.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static <T extends Fragment> T dialog(AppCompatActivity activity, Class<T> type) {
        return findFragment(activity.getSupportFragmentManager(), type);
    }

    /** "Add widget", then the tile with the given title; returns the widget's own dialog. */
    private static View addWidget(WidgetActivity activity, int titleRes, Class<? extends Fragment> dialogType) {
        activity.findViewById(R.id.btnAddWidget).performClick();
        settle();
        // The tile list inside the SelectWidgetDialog opened by the add button.
        RecyclerView tiles = dialog(activity, SelectWidgetDialog.class).requireView().findViewById(R.id.recyclerView);
        String title = activity.getString(titleRes);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View tile = item(tiles, i);
            if (title.equals(text(tile, R.id.txtTitle))) {
                tile.performClick();
                settle();
                // A null dialog type returns null, for tiles that show a toast or an alert instead
                // of a fragment.
                return dialogType == null ? null : dialog(activity, dialogType).requireView();
            }
        }
        // No tile has that title, so the widget is not offered.
        throw new AssertionError("no tile " + title);
    }

    /** Taps a row of the editor; returns the widget dialog it opens. */
    private static View editRow(WidgetActivity activity, RecyclerView list, int position, Class<? extends Fragment> dialogType) {
        // The row's layout child takes the tap that opens the dialog, not the item view itself.
        item(list, position).findViewById(R.id.layout).performClick();
        settle();
        return dialog(activity, dialogType).requireView();
    }

    /** The view of a list item, scrolled into sight. */
    private static View item(RecyclerView list, int position) {
        // A RecyclerView only holds views for laid-out positions. Scrolling and settling first
        // keeps findViewHolderForAdapterPosition from returning null for rows out of sight.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The widget view shown in a row of a widget list. */
    private static View row(RecyclerView list, int position) {
        // Child 0 of the row's layout is the widget's own view, for example the TextView of a text
        // widget.
        return ((ViewGroup) item(list, position).findViewById(R.id.layout)).getChildAt(0);
    }

    /** With this value in the field, submitting is refused: the field shows an error, the dialog stays open. */
    private static void refused(View dialogView, int field, String value) {
        TextView input = dialogView.findViewById(field);
        input.setText(value);
        dialogView.findViewById(R.id.btnSubmit).performClick();
        settle();
        // The error must be set, and the dialog view still attached, showing the dialog stayed
        // open.
        assertTrue(input.getError() != null);
        assertTrue(dialogView.isAttachedToWindow());
        // The error is cleared so the next refused check on this field does not see the old one.
        input.setError(null);
    }

    private static void submitWith(View dialogView, int field, String value) {
        type(dialogView, field, value);
        submit(dialogView);
    }

    private static void assertAt(MapView map, double latitude, double longitude) {
        // A tolerance of 0.001 degrees on both axes.
        assertEquals(latitude, map.getMapCenter().getLatitude(), 1e-3);
        assertEquals(longitude, map.getMapCenter().getLongitude(), 1e-3);
    }

    /** Lets real time pass (for the app's timers) while the main looper runs. */
    private static void pause(long millis) {
        // The wall clock decides the end. At about 20 ms per pass, 800 ms gives at most about 40
        // passes, each advancing the looper 50 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }


    /** The user's plan counts, kept locally as DesignActivity does on opening. */
    private static void loadPlans(Api api) throws Exception {
        // The envelope data is fetched, its local free date set, then saved where the editor reads
        // plan counts.
        api.checkDesignEnvelope().execute().body().getData().setLocalDateGetFree().saveToLocal();
    }

    /** A picture file, as a gallery would hand it over. */
    private static Uri picture(Context context, int width, int height) throws Exception {
        // A single-colour bitmap saved as a PNG in the cache, with a file Uri to it. Each call
        // overwrites the same gallery.png.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(context.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static List<NumberPicker> numberPickers(View view, List<NumberPicker> found) {
        // else-if, because a NumberPicker is itself a ViewGroup and its inner views are not
        // searched.
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) numberPickers(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void submit(View dialogView) {
        dialogView.findViewById(R.id.btnSubmit).performClick();
        settle();
    }

    /** Picks an entry of a dropdown: its text goes in and the dropdown's item listener hears the tap. */
    private static void choose(View root, int id, int position) {
        AutoCompleteTextView dropdown = root.findViewById(id);
        // false stops the text change from filtering and showing the dropdown list.
        dropdown.setText(dropdown.getAdapter().getItem(position).toString(), false);
        // The listener is called directly with a null parent and view, so it may only use the
        // position. The position doubles as the id.
        dropdown.getOnItemClickListener().onItemClick(null, null, position, position);
        settle();
    }

    /** Rows of a widget list in adapter order, each by the first title it shows. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = item(list, i).findViewById(R.id.txtTitle);
            // A row without a title view adds null and keeps the list aligned with adapter
            // positions.
            out.add(title == null ? null : title.getText().toString());
        }
        return out;
    }

    /** Drags a row by its move handle over the row at the target position and lets go. */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        View handle = row.findViewById(R.id.btnMove);
        // The centre of the move handle in the list's coordinates: the row's offset plus the
        // handle's offset within it.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        // The gap between the two rows' bottoms, plus 2 px past it in the drag direction. For rows
        // 100 px tall, dragging 0 to 1 moves 102 px.
        float distance = target.getBottom() - row.getBottom() + (to > from ? 2 : -2);
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        // Ten equal move steps, so the list sees a steady drag rather than one jump.
        for (int step = 1; step <= 10; step++)
            touch(list, down, MotionEvent.ACTION_MOVE, x, y + distance * step / 10);
        touch(list, down, MotionEvent.ACTION_UP, x, y + distance);
        // One second of looper time lets the drop finish before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // Every event of one gesture shares the down time, and meta state is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatched.
        event.recycle();
        settle();
    }
}
