/*
 * Lets the user build a text card as a vertical, reorderable list of text, link, countdown and map
 * elements drawn over a template background, then renders that layout to a JPEG and stores the
 * card. The shared items list is the single source of rows. Add buttons append to it, the editor's
 * result writes into whichever element is flagged selected, template picks replace or recolor it,
 * and TextDesignAdapter reads it on every bind. Selection is a per-element flag that also drives
 * row styling, so clearSelection runs before most actions. Saving sets the saving flag, refreshes
 * the rows, waits, draws the content view and writes the card through CardRepository, asking for
 * storage permission first when it is missing.
 */
package com.bradeto.digipostal.text_card;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.models.Alignment;
import com.bradeto.digipostal.models.CardElement;
import com.bradeto.digipostal.models.CardItem;
import com.bradeto.digipostal.models.TextTemplate;
import com.bradeto.digipostal.models.TextTemplatePicture;
import com.bradeto.digipostal.utils.AppUtils;
import com.bradeto.digipostal.utils.CardRepository;
import com.bradeto.digipostal.utils.StoragePaths;
import com.bradeto.digipostal.utils.TemplateRepository;
import com.bradeto.digipostal.views.ActionBarButton;
import com.bradeto.digipostal.views.CountDownView;
import com.bradeto.digipostal.views.RoundedButton;
import com.bradeto.digipostal.views.touch.DragStartListener;
import com.bradeto.digipostal.views.touch.ItemTouchCallback;
import com.bradeto.digipostal.views.touch.ItemTouchHelperAdapter;
import com.bradeto.digipostal.views.touch.ViewHolderLifecycle;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

public class CardTextDesignActivity extends AppCompatActivity {
    /**
     * Holds this same instance, assigned at the start of onCreate. DeleteClickListener also reads
     * it through its owner reference to build its dialog.
     */
    AppCompatActivity activity;
    private ArrayList<Typeface> fonts;
    /**
     * Rows shown by the adapter. onCreate or a template pick may replace the whole list, and the
     * adapter reads this field each time rather than keeping its own reference, so a replaced list
     * is picked up.
     */
    ArrayList<CardElement> items = new ArrayList<>();
    /**
     * Stays zero when the intent carries no extras, which marks a new card. On save it decides
     * between inserting and updating.
     */
    private int cardId;
    private TextDesignAdapter adapter;
    private RecyclerView list;
    private ActionBarButton btnBack;
    private LinearLayout btnSave;
    /**
     * Set when a save starts and cleared only if it fails. It blocks repeated saves, and map rows
     * check it during binding to show a static image instead of a live map.
     */
    private boolean saving;
    private RelativeLayout cardContent;
    /**
     * Current background, padding and text colors. New text and countdown elements take their
     * initial color from it.
     */
    private TextTemplatePicture template;
    private ImageView backgroundImage;
    private ItemTouchHelper itemTouchHelper;

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unflags each selected element and calls adapter.j only for those positions, so rows that
     * were not selected are left alone.
     */
    private void clearSelection() {
        for (int i = 0; i <= items.size() - 1; i++) {
            if (items.get(i).selected) {
                items.get(i).selected = false;
                adapter.j(i);
            }
        }
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 46527);
    }

    /**
     * Returns at once while a save is in progress, so repeated taps on the save button produce
     * only one card.
     */
    private void saveCard() {
        if (saving) {
            return;
        }
        saving = true;

        // A selected row binds with a dashed border and its move, edit and delete buttons, so the
        // selection is cleared before the layout is drawn into the image.
        clearSelection();
        adapter.i();

        // Drawing waits one second so the rows can redraw unselected, and with saving set, before
        // the content view is captured.
        AppUtils.runDelayed(activity, 1000, new AppUtils.Callback() {
            @Override
            public void run() {
                try {
                    // Render the card layout into a scaled JPEG in the private image directory
                    Bitmap bitmap = Bitmap.createBitmap(
                            cardContent.getWidth(),
                            cardContent.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    // The bitmap matches the card view's on-screen size in pixels, and the view
                    // draws itself into it.
                    Canvas canvas = new Canvas(bitmap);
                    cardContent.draw(canvas);
                    File directory = new ContextWrapper(getApplicationContext())
                            .getDir("imageDir", Context.MODE_PRIVATE);
                    // A random UUID file name means each save writes a new file in the app's
                    // private imageDir instead of overwriting an older image.
                    File imagePath = new File(directory, UUID.randomUUID() + ".jpg");
                    FileOutputStream fos = new FileOutputStream(imagePath);
                    // Whatever the screen size, the image is resized to a fixed 300 by 426 pixels
                    // without filtering, then compressed as JPEG at quality 85.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 300, 426, false);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                    fos.flush();
                    fos.close();

                    CardItem card = new CardItem();

                    card.id = cardId;
                    // The elements are stored serialized together with the template. When an
                    // existing card is opened, onCreate reads them back through CardElement.parse.
                    card.elements = CardElement.serialize(template, items);
                    card.imagePath = imagePath.getPath();
                    card.editable = true;
                    card.kind = CardItem.Kind.text;
                    card.published = false;

                    // A card id of zero means the card has not been stored yet, so it is inserted;
                    // any other id updates the existing record.
                    if (card.id == 0) {
                        CardRepository.insertCard(activity, card);
                    }
                    else {
                        CardRepository.updateCard(activity, card);
                    }

                    // Reports the save to the calling screen with this result code and closes the
                    // editor. The saving flag is never reset on this path.
                    activity.setResult(46956);
                    activity.finish();
                } catch (Exception e) {
                    // A failure in drawing, writing the file or storing the card resets the flag
                    // and refreshes the rows so the editor can be used again. No message is shown
                    // to the user.
                    saving = false;
                    clearSelection();
                    adapter.i();
                }
            }
        });
    }

    /**
     * Needs backgroundImage to be laid out, because the padding factors divide its measured size
     * by the design size. template.padding must hold four space-separated integers in top, right,
     * bottom, left order.
     */
    private void applyTemplate(TextTemplatePicture template) {
        this.template = template;
        backgroundImage.setBackgroundColor(template.backgroundColor);
        Picasso
                .g()
                .j(StoragePaths.getBaseUrl(activity) + "files/text_background/" + template.imageName)
                .into(backgroundImage);

        // Scale the template padding from design units to the actual view size
        float xFactor = backgroundImage.getWidth() / StoragePaths.designWidth;
        float yFactor = backgroundImage.getHeight() / StoragePaths.designHeight;

        // Fewer than four parts makes the index reads below throw, and a part that is not an
        // integer makes parseInt throw.
        String[] paddings = template.padding.split(" ");

        // For example, a 600 px wide view with a design width of 300 gives an xFactor of 2, so a
        // left padding of "50" becomes 100 px.
        float top = Integer.parseInt(paddings[0]) * yFactor;
        float right = Integer.parseInt(paddings[1]) * xFactor;
        float bottom = Integer.parseInt(paddings[2]) * yFactor;
        float left = Integer.parseInt(paddings[3]) * xFactor;

        // setPadding takes left, top, right, bottom, so the values parsed in top, right, bottom,
        // left order are passed here in a different order.
        list.setPadding((int)left, (int)top, (int)right, (int)bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from the element editor opened with request code 12399. The editor's data carries
        // no target, so it is written into whichever element is currently flagged selected.
        if (requestCode == 12399 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The add and click handlers clear the selection before selecting, so normally
                // only one element is selected and receives the edited data.
                for (int i = 0; i <= items.size() - 1; i++) {
                    CardElement element = items.get(i);
                    if (element.selected) {
                        if (element.type == CardElement.ElementType.text) {
                            CardElement.setTextFromIntent(element, data);
                        }
                        else if (element.type == CardElement.ElementType.link) {
                            CardElement.setLinkFromIntent(element, data);
                        }
                        else if (element.type == CardElement.ElementType.countdown) {
                            CardElement.setCountDownFromIntent(element, data);
                        }
                        else if (element.type == CardElement.ElementType.map) {
                            CardElement.setMapFromIntent(element, data);
                        }
                        else {
                            // Element types without a setter are skipped without refreshing their
                            // row.
                            continue;
                        }

                        adapter.j(i);
                    }
                }
            }
        }
        else if (requestCode == 1214 && resultCode == Activity.RESULT_OK) {
            // Result from the template picker. The "template" mode swaps in both the background
            // and a preset element list, while "templatePicture" keeps the current elements and
            // changes only the background and colors.
            String mode = data.getStringExtra("mode");
            if (mode.equals("template")) {
                TextTemplate selected = data.getParcelableExtra("template");
                TextTemplate txtTemplate = TemplateRepository.loadTemplate(activity, selected.id);
                TextTemplatePicture template = new TextTemplatePicture(txtTemplate.imageName,
                        txtTemplate.padding,
                        txtTemplate.backgroundColor,
                        txtTemplate.textColor);

                applyTemplate(template);

                // The current elements are discarded. The adapter sees the new list because it
                // reads the items field directly.
                items = txtTemplate.elements;

                // Countdown elements from a preset get a fresh target ten days from now, in the
                // same "MM/dd/yyyy HH:mm" pattern that binding parses.
                for (CardElement element : items) {
                    if (element.type == CardElement.ElementType.countdown) {
                        SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH);
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DAY_OF_MONTH, 10);

                        element.data.put("date", dateFormat2.format(c.getTime()));
                    }
                }
            }
            else if (mode.equals("templatePicture")) {
                TextTemplatePicture template = data.getParcelableExtra("templatePicture");

                applyTemplate(template);

                // Only text and countdown elements are recolored, so link colors stay as they
                // were. The stored color carries no leading '#', because binding adds one before
                // parsing it.
                for (CardElement element : items) {
                    if (element.type == CardElement.ElementType.text || element.type == CardElement.ElementType.countdown) {
                        element.data.put("color", AppUtils.toHex(template.textColor));
                    }
                }
            }
            else {
                // Any other mode leaves the rows untouched and skips the refresh below.
                return;
            }

            adapter.i();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_text_design);

        activity = this;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            cardId = b.getInt("cardId");
        }

        btnBack = findViewById(R.id.btnBack);
        btnSave = findViewById(R.id.btnSave);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty card cannot be saved, so the user is asked to design something first.
                if (items.size() == 0) {
                    Toast.makeText(activity, R.string.abc_first_design_card, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Without the storage permission, the save resumes in onRequestPermissionsResult
                // once the permission is granted.
                if (hasStoragePermission()) {
                    saveCard();
                }
                else {
                    requestStoragePermission();
                }
            }
        });

        fonts = new ArrayList<>();

        // Fonts are looked up as font_1 to font_fontCount, so element fontIds are 1-based. For
        // example, fontId 3 reads fonts.get(2), which is font_3.
        for (int i = 1; i <= StoragePaths.fontCount; i++) {
            int fontId = activity.getResources().getIdentifier("font_" + i, "font", activity.getPackageName());
            Typeface font = ResourcesCompat.b(activity, fontId);
            fonts.add(font);
        }

        cardContent = findViewById(R.id.content);
        backgroundImage = findViewById(R.id.imgBackground);
        list = findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.l(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean a(RecyclerView recyclerView, MotionEvent motionEvent) {
                // A tap on empty space clears the selection
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    if (recyclerView.U(motionEvent.getX(), motionEvent.getY()) == null){
                        clearSelection();
                        return true;
                    }
                }

                return false;
            }
            @Override
            public void b(RecyclerView recyclerView, MotionEvent motionEvent) {}
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {}
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.E2(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);

        // Touching a row's move handle calls onStartDrag, which hands that row to itemTouchHelper;
        // the helper is created just below, before any row can be bound.
        adapter = new TextDesignAdapter(new DragStartListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.H(viewHolder);
            }
        });

        // ItemTouchCallback drives the adapter's ItemTouchHelperAdapter methods, so a drag ends up
        // in onItemMove.
        ItemTouchCallback callback = new ItemTouchCallback(adapter, this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(list);

        ArrayList<CardElement> elements;

        // A new card starts with no elements and a default background, padding of 50 on every
        // side, white background color and black text.
        if (cardId == 0) {
            template = new TextTemplatePicture("jwxj38cs1be4ebv.jpg", "50 50 50 50", Color.WHITE, Color.BLACK);
            elements = new ArrayList<>();
        }
        else {
            CardItem card = CardRepository.loadCard(activity, cardId);
            // For a stored card, this blank template is passed to CardElement.parse. By the time
            // applyTemplate runs, it must hold a padding string with four integers.
            template = new TextTemplatePicture("", "", 0, 0);
            elements = CardElement.parse(card.elements, template);
        }

        items = elements;

        // Posting defers applyTemplate until after layout, when backgroundImage has a non-zero
        // width and height for the padding factors.
        backgroundImage.post(new Runnable() {
            @Override
            public void run() {
                applyTemplate(template);
            }
        });
        list.setAdapter(adapter);

        // Tapping the toolbar clears the selection, as tapping empty list space does.
        findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });
        findViewById(R.id.btnAddText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each add handler clears the selection, then marks the new element selected. This
                // way the editor's result, which is matched by the selected flag, lands in the
                // element just added.
                clearSelection();

                CardElement element = new CardElement(CardElement.ElementType.text);
                CardElement.initText(element, "", 14, template.textColor, 14, Alignment.RIGHT);
                element.selected = true;

                items.add(element);
                adapter.k(items.size() - 1);
                // Request code 12399 sends the editor's result to the first branch of
                // onActivityResult.
                CardElement.openEditor(element, activity, 12399);
            }
        });
        findViewById(R.id.btnAddLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();

                CardElement element = new CardElement(CardElement.ElementType.link);
                CardElement.initLink(element, "", "", 14, Color.WHITE, Color.parseColor("#03a9f4"), 14, Alignment.CENTER);
                element.selected = true;

                items.add(element);
                adapter.k(items.size() - 1);
                CardElement.openEditor(element, activity, 12399);
            }
        });
        findViewById(R.id.btnAddCountDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();

                // A new countdown targets ten days from now, formatted with the English-locale
                // pattern that binding later parses.
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH);
                Calendar c = Calendar.getInstance();

                c.add(Calendar.DAY_OF_MONTH, 10);

                CardElement element = new CardElement(CardElement.ElementType.countdown);
                CardElement.initCountDown(element, dateFormat2.format(c.getTime()), "", 14, template.textColor, "fa");
                element.selected = true;

                items.add(element);
                adapter.k(items.size() - 1);
                CardElement.openEditor(element, activity, 12399);
            }
        });
        findViewById(R.id.btnAddMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();

                CardElement element = new CardElement(CardElement.ElementType.map);
                // A map starts at 0, 0. Binding shows a map only when both latitude and longitude
                // are non-zero, so nothing appears until a place is chosen in the editor.
                CardElement.initMap(element, 0, 0);
                element.selected = true;

                items.add(element);
                adapter.k(items.size() - 1);
                CardElement.openEditor(element, activity, 12399);
            }
        });
        findViewById(R.id.btnTemplate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, SelectTextTemplateActivity.class);
                // Request code 1214 routes the picker's result to the template branch of
                // onActivityResult.
                startActivityForResult(i, 1214);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The save resumes only if the first grant result is granted. A denial leaves the card
        // unsaved without any message.
        if (requestCode == 46527) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveCard();
            }
        }
    }

    /**
     * Binds each CardElement to one row layout. Inside a row, the element's type decides which of
     * the four content views is shown, and the selected flag decides the border, margins and
     * button bar.
     */
    class TextDesignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
        /**
         * Vertical margin of 8 dp, in pixels, added above and below the selected row.
         */
        private int margin;
        private DragStartListener listener;
        /**
         * Set by onItemMove and cleared when a row is attached.
         */
        boolean moved = false;

        public TextDesignAdapter(DragStartListener dragListener) {
            listener = dragListener;
            margin = (int) AppUtils.dpToPx(8, activity);
        }

        @Override
        public void onItemDismiss(int position) {
        }

        @Override
        public void onItemMove(int i, int j) {
            if (i < j) {
                for (int k = i; k < j; k++) {
                    Collections.swap(items, k, k + 1);
                }
            } else {
                for (int k = i; k > j; k--) {
                    Collections.swap(items, k, k - 1);
                }
            }
            l(i, j);
            moved = true;
        }

        @Override
        public int e() {
            return items.size();
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void o(@NonNull final RecyclerView.ViewHolder holder, final int i) {
            CardElement element = items.get(i);

            final RowViewHolder row = (RowViewHolder) holder;

            // A touch that starts on the move handle begins a drag. Returning false lets the touch
            // event continue to be handled normally.
            row.moveButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        listener.onStartDrag(row);
                    }
                    return false;
                }
            });

            RecyclerView.LayoutParams mainLayoutParams =
                    (RecyclerView.LayoutParams)row.mainLayout.getLayoutParams();

            // Holders are reused, so both branches set the margins, background and button
            // visibility, and no styling carries over from an earlier element.
            if (element.selected) {
                mainLayoutParams.setMargins(0, margin, 0, margin);
                row.contentLayout.setBackgroundResource(R.drawable.background_dashed);
                row.buttonsLayout.setVisibility(View.VISIBLE);
            }
            else {
                mainLayoutParams.setMargins(0, 0, 0, 0);
                row.contentLayout.setBackgroundColor(0);
                row.buttonsLayout.setVisibility(View.GONE);
            }

            row.mainLayout.setLayoutParams(mainLayoutParams);
            row.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an unselected row moves the selection to it; tapping a row that is
                    // already selected does nothing.
                    if (!element.selected) {
                        clearSelection();

                        element.selected = true;
                        adapter.j(holder.l());
                    }
                }
            });
            // The delete listener gets the adapter, this activity and the holder, so the confirmed
            // removal can update both the list and the rows.
            row.deleteButton.setOnClickListener(new DeleteClickListener(this, CardTextDesignActivity.this, i, holder));
            row.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardElement.openEditor(element, activity, 12399);
                }
            });

            // All four content views are hidden first, because a reused holder may still show the
            // view from the element it held before.
            row.textView.setVisibility(View.GONE);
            row.linkLayout.setVisibility(View.GONE);
            row.countDown.setVisibility(View.GONE);
            row.mapLayout.setVisibility(View.GONE);

            if (element.type == CardElement.ElementType.text) {
                row.textView.setVisibility(View.VISIBLE);
                String text = element.data.get("text");
                int fontId = Integer.parseInt(element.data.get("fontId"));
                int color = Color.parseColor("#" + element.data.get("color"));
                int fontSize = Integer.parseInt(element.data.get("size"));
                Alignment align = Alignment.fromValue(Integer.parseInt(element.data.get("align")));

                // Blank or whitespace-only text shows a placeholder string instead, so an empty
                // row can still be seen and tapped.
                row.textView.setText(text.trim().equals("") ? getString(R.string.abc_text_placeholder) : text);
                row.textView.setTypeface(fonts.get(fontId - 1));
                row.textView.setTextColor(color);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the stored size is taken as sp.
                row.textView.setTextSize(2, fontSize);

                if (align == Alignment.LEFT) {
                    row.textView.setGravity(Gravity.LEFT);
                }
                else if (align == Alignment.RIGHT) {
                    row.textView.setGravity(Gravity.RIGHT);
                }
                else if (align == Alignment.CENTER) {
                    row.textView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            }
            else if (element.type == CardElement.ElementType.link) {
                row.linkLayout.setVisibility(View.VISIBLE);
                String text = element.data.get("text");
                String link = element.data.get("link");
                int fontId = Integer.parseInt(element.data.get("fontId"));
                int color = Color.parseColor("#" + element.data.get("color"));
                int backColor = Color.parseColor("#" + element.data.get("backColor"));
                int fontSize = Integer.parseInt(element.data.get("size"));
                Alignment align = Alignment.fromValue(Integer.parseInt(element.data.get("align")));

                row.linkButton.setText(text.trim().equals("") ? getString(R.string.abc_enter_link_title) : text);
                row.linkButton.setTypeface(fonts.get(fontId - 1));
                row.linkButton.setTextColor(color);
                row.linkButton.setTextSize(2, fontSize);
                // Both gradient stops use the same color, which gives a solid fill with 30 px
                // rounded corners.
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BR_TL,
                        new int[]{backColor, backColor});
                gradientDrawable.setCornerRadius(30);
                row.linkButton.setBackground(gradientDrawable);

                if (align == Alignment.LEFT) {
                    row.linkLayout.setGravity(Gravity.LEFT);
                }
                else if (align == Alignment.RIGHT) {
                    row.linkLayout.setGravity(Gravity.RIGHT);
                }
                else if (align == Alignment.CENTER) {
                    row.linkLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            }
            else if (element.type == CardElement.ElementType.countdown) {
                row.countDown.setVisibility(View.VISIBLE);

                // If a field is missing or malformed, or the date does not match the pattern, the
                // countdown setup stops at that step and no error is shown.
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH);

                    String dateStr = element.data.get("date");
                    String message = element.data.get("message");
                    int fontId = Integer.parseInt(element.data.get("fontId"));
                    int color = Color.parseColor("#" + element.data.get("color"));
                    String lang = element.data.get("lang");

                    CountDownView countDown = row.countDown;

                    countDown.applyTextColor(color);
                    countDown.applyTypeface(fonts.get(fontId - 1));
                    countDown.setTargetDate(dateFormat.parse(dateStr));
                    countDown.setLanguage(lang);
                    countDown.setFinalMessage(message);
                    countDown.startCountDown();

                } catch (Exception ex) {}
            }
            else if (element.type == CardElement.ElementType.map) {
                row.mapLayout.setVisibility(View.VISIBLE);
                double lat = Double.parseDouble(element.data.get("lat"));
                double lng = Double.parseDouble(element.data.get("lng"));

                // Tapping the map area is passed on to the row's own click handler, so the map row
                // can be selected like any other row.
                row.mapOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        row.mainLayout.callOnClick();
                    }
                });

                if (lat != 0 && lng != 0) {
                    // While saving, a static sample image is shown instead of the live map
                    row.mapView.setVisibility(saving ? View.GONE : View.VISIBLE);
                    row.mapSample.setVisibility(saving ? View.VISIBLE : View.GONE);

                    if (saving) {
                        return;
                    }

                    row.mapView.setBackgroundColor(Color.parseColor("#EDEDEE"));
                    row.mapView.b(null);
                    row.mapView.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            LatLng pos = new LatLng(lat, lng);

                            googleMap.d().a(false);
                            googleMap.f(GoogleMap.MAP_TYPE_NORMAL);
                            googleMap.d().b(false);
                            googleMap.d().c(false);
                            googleMap.d().d(false);
                            googleMap.d().e(false);
                            googleMap.d().f(false);

                            // The camera centers on the stored point at zoom level 15.5.
                            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(pos, 15.5f);
                            googleMap.e(cu);

                            Drawable drawable = ContextCompat.e(activity, R.drawable.marker);
                            // The marker drawable must be a BitmapDrawable for this cast; its
                            // bitmap is resized to 120 by 120 px before use as the marker icon.
                            Bitmap resizedMarker = Bitmap.createScaledBitmap(((BitmapDrawable)drawable).getBitmap(), 120, 120, false);
                            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(resizedMarker);
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .position(pos)
                                    .icon(icon);

                            googleMap.addMarker(markerOptions);

                            row.mapView.c();
                        }
                    });
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder q(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            View v = vi.inflate(R.layout.row_text_card, parent, false);
            return new RowViewHolder(v);
        }


        class RowViewHolder extends RecyclerView.ViewHolder implements ViewHolderLifecycle {
            public TextView textView;
            public TextView linkButton;
            public RelativeLayout mapLayout;
            public MapView mapView;
            public LinearLayout linkLayout;
            public CountDownView countDown;
            public LinearLayout mainLayout;
            public LinearLayout contentLayout;
            public LinearLayout buttonsLayout;
            public LinearLayout mapOverlay;
            public RoundedButton moveButton, deleteButton, editButton;
            public ImageView mapSample;

            public RowViewHolder(View v) {
                super(v);

                mainLayout = (LinearLayout) v.findViewById(R.id.mainLayout);
                contentLayout = (LinearLayout) v.findViewById(R.id.layout);
                buttonsLayout = (LinearLayout) v.findViewById(R.id.layoutButtons);
                moveButton = (RoundedButton) v.findViewById(R.id.btnMove);
                deleteButton = (RoundedButton) v.findViewById(R.id.btnDelete);
                editButton = (RoundedButton) v.findViewById(R.id.btnEdit);
                textView = (TextView) v.findViewById(R.id.ViewText);
                linkLayout = (LinearLayout) v.findViewById(R.id.ViewLink);
                linkButton = (TextView) v.findViewById(R.id.ViewLinkButton);
                countDown = (CountDownView) v.findViewById(R.id.ViewCountdown);
                mapLayout = (RelativeLayout) v.findViewById(R.id.ViewMap);
                mapOverlay = (LinearLayout) v.findViewById(R.id.ViewMapOverlay);
                mapView = (MapView) v.findViewById(R.id.ViewMapMap);
                mapSample = (ImageView) v.findViewById(R.id.imgSampleMap);
            }

            @Override
            public void onAttach(Context context) {
                // The background is transparent while attached and white after onDetach. Attaching
                // also clears the adapter's moved flag.
                mainLayout.setBackgroundColor(0);

                if (moved) {
                    moved = false;
                }
            }

            @Override
            public void onDetach(Context context) {
                mainLayout.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
