/*
 * Runs the screen for designing the front of a postal card. Text, picture and sticker layers sit
 * on a StickerView canvas sized to fit the screen, and selecting a layer swaps the footer for a
 * TextPanel or PicturePanel whose listeners edit that layer. A card opens either from a saved
 * database row (the "id" extra) or from an envelope passed as a parcelable, and both paths turn
 * StickerItem lists into stickers through ensureImagesLoaded and then loadCards. Saving needs
 * storage permission: it exports the canvas to JPG and PNG files, stores a CardItem with the
 * stickers serialized as JSON, then either returns a new envelope as the result or opens
 * EnvelopeDesignActivity. Text sizes are multiplied by canvasScale on load and by its inverse on
 * save, so stored values stay in card units.
 */
package com.bradeto.digipostal.graphic_card;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Layout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.model.Alignment;
import com.bradeto.digipostal.model.Card;
import com.bradeto.digipostal.model.CardItem;
import com.bradeto.digipostal.model.StickerItem;
import com.bradeto.digipostal.utils.AppUtils;
import com.bradeto.digipostal.utils.CardDatabase;
import com.bradeto.digipostal.utils.CardRepository;
import com.bradeto.digipostal.utils.StoragePaths;
import com.bradeto.digipostal.envelope_card.EnvelopeDesignActivity;
import com.bradeto.digipostal.views.ActionBarButton;
import com.bradeto.digipostal.views.StickerView.DrawableSticker;
import com.bradeto.digipostal.views.StickerView.Sticker;
import com.bradeto.digipostal.views.StickerView.StickerView;
import com.bradeto.digipostal.views.StickerView.TextSticker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the three picker callbacks so that the image picker, text editor and sticker picker
 * dialogs it shows report back here, where the result is applied to the StickerView.
 */
public class CardGraphicDesignActivity extends AppCompatActivity implements StickerPickerFragment.OnStickerPickedListener, TextEditorFragment.OnTextSubmittedListener, ImagePickerFragment.OnImagePickedListener {

    //region Fields

    private AppCompatActivity activity;
    /**
     * Database id of the card being edited. The value 0, which is also the default when the extra
     * is missing, means a new card built from cardEnvelope rather than from a saved row.
     */
    private int cardId;

    /**
     * Copied from the loaded card or from the envelope's first card, and written unchanged into
     * the saved CardItem; nothing on this screen toggles it.
     */
    private boolean flipped = false;
    private LinearLayout btnSave;
    private ActionBarButton btnBack;
    private TextView txtTitle;

    /**
     * Screen pixels per card unit, set by computeCanvasSize before any sticker is loaded.
     * loadCards multiplies stored text sizes by it and also hands it to placeSticker, and
     * serializeStickers uses its inverse.
     */
    private float canvasScale;
    private float canvasWidth;
    private float canvasHeight;
    private StickerView stickerView;

    private TextPanel textPanel;
    private PicturePanel picturePanel;

    /**
     * Envelope passed in for a new card. When it is null at save time, a fresh envelope is created
     * and returned to the caller; otherwise a copy holding only the new card is handed to
     * EnvelopeDesignActivity.
     */
    private Card cardEnvelope;
    /**
     * True while a sticker is selected. The back press and the back button use it to deselect
     * first instead of closing the screen.
     */
    private boolean stickerFocused;

    //endregion

    static {
        // Loaded once when the class is initialised, before any instance exists.
        System.loadLibrary("NativeImageProcessor");
    }

    //region Override Methods

    @Override
    public void onBackPressed() {
        // With a sticker selected, back only deselects it, and onStickerDeselected then restores
        // the footer, title and save button; a second back closes the screen.
        if (stickerFocused)
            stickerView.deselect();
        else {
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_graphic_design);
        activity = this;

        // With no extras, cardId stays 0 and cardEnvelope stays null, so the screen opens as an
        // empty canvas with nothing to load.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            cardId = b.getInt("id", 0);
            // A missing or zero id means a new card, so the envelope parcelable must be present
            // here, because its first card supplies the flipped flag.
            if (cardId == 0) {
                cardEnvelope = b.getParcelable("cardEnvelope");
                flipped = cardEnvelope.cards.get(0).flipped;
            }
        }

        //region Page Layout

        txtTitle = findViewById(R.id.txtActivityTitle);
        btnBack = findViewById(R.id.btnBack);
        btnSave = findViewById(R.id.btnSave);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Saving runs straight away when write permission is held. Otherwise the request's result
        // arrives in onRequestPermissionsResult, which saves if the permission is granted.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasStoragePermission()) {
                    saveCard();
                } else
                    requestStoragePermission();

            }
        });

        findViewById(R.id.btnAddImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runAction(new FragmentLauncher() {
                    @Override
                    public void launch() {
                        // Opens the picker for a new picture; the picture panel's replace action
                        // opens the same picker with true instead.
                        ImagePickerFragment fragment = ImagePickerFragment.newInstance(false);
                        fragment.show(getSupportFragmentManager(), fragment.getTag());
                    }
                });
            }
        });

        findViewById(R.id.btnAddText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor with empty text; the editor's reply arrives in onTextSubmitted.
                TextEditorFragment fragment = TextEditorFragment.newInstance("", "", 0);
                fragment.show(getSupportFragmentManager(), fragment.getTag());
            }
        });

        findViewById(R.id.btnAddSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerPickerFragment fragment = new StickerPickerFragment();
                fragment.show(getSupportFragmentManager(), fragment.getTag());
            }
        });

        // Both panels are built before the StickerView listeners below, which call their show,
        // hide and setValues methods.
        textPanel = new TextPanel(activity);
        textPanel.setup();
        picturePanel = new PicturePanel(activity);
        picturePanel.setup();

        //endregion

        //region Sticker View Events

        computeCanvasSize();

        // computeCanvasSize has already sized the content area and set canvasScale, and the
        // sticker loads further down depend on that scale.
        stickerView = findViewById(R.id.stickerView);
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerListener(new StickerView.OnStickerListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                // Selecting a sticker slides the footer away and shows the panel for that
                // sticker's kind, filled with the sticker's current values. A sticker that is
                // neither text nor drawable leaves both panels as they were.
                hideFooter();

                if (sticker instanceof TextSticker) {
                    picturePanel.hide();
                    TextSticker sticker1 = (TextSticker) sticker;

                    // Alignment is read only on API 28 and up; below that, or for any other value,
                    // the panel shows CENTER.
                    Alignment alignment = Alignment.CENTER;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (sticker1.getTextAlignment() == Layout.Alignment.ALIGN_NORMAL)
                            alignment = Alignment.LEFT;
                        else if (sticker1.getTextAlignment() == Layout.Alignment.ALIGN_OPPOSITE)
                            alignment = Alignment.RIGHT;
                    }

                    textPanel.setValues(sticker1.getText(), sticker1.getFontIndex(), sticker1.getTextColor(), sticker1.getOpacity(), alignment);
                    textPanel.show();
                    txtTitle.setText(getString(R.string.abc_text_setting));
                } else if (sticker instanceof DrawableSticker) {
                    textPanel.hide();
                    DrawableSticker sticker1 = (DrawableSticker) sticker;

                    picturePanel.setValues(sticker1.getOpacity(), sticker1.getFilter());
                    picturePanel.show();
                    txtTitle.setText(getString(R.string.abc_picture_setting));
                }

                stickerFocused = true;

                // The back button turns into a close icon, and saving stays hidden until the
                // sticker is deselected.
                btnBack.setIcon(R.drawable.ic_close);
                btnSave.setVisibility(View.GONE);
            }

            @Override
            public void onStickerDeselected() {
                // Reverses every change made on selection: the footer comes back, both panels
                // hide, and the title, back icon and save button return.
                showFooter();
                textPanel.hide();
                picturePanel.hide();

                txtTitle.setText(getString(R.string.abc_front_cart_postal));
                stickerFocused = false;
                btnBack.setIcon(R.drawable.ic_arrow_right);
                btnSave.setVisibility(View.VISIBLE);
            }
        });

        // Each text callback acts only when the current sticker is a TextSticker, so a panel event
        // that arrives while a picture or nothing is selected is ignored.
        textPanel.setListener(new TextPanel.Listener() {
                 @Override
                 public void onOpacityChanged(int opacity) {
                     if (stickerView.getCurrentSticker() instanceof TextSticker) {
                         TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();

                         sticker.setOpacity(opacity);
                         stickerView.updateSticker(sticker, true);
                     }
                 }

                 @Override
                 public void onEditTextClicked() {
                     if (stickerView.getCurrentSticker() instanceof TextSticker) {
                         TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();

                         TextEditorFragment fragment = TextEditorFragment.newInstance(sticker.getText(), "", 0);
                         fragment.show(getSupportFragmentManager(), fragment.getTag());
                     }
                 }

                 @Override
                 public void onColorChanged(int color) {
                     if (stickerView.getCurrentSticker() instanceof TextSticker) {
                         TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();

                         sticker.setTextColor(color);
                         stickerView.updateSticker(sticker, true);
                     }
                 }

                 @Override
                 public void onAlignmentChanged(Alignment alignment) {
                     if (stickerView.getCurrentSticker() instanceof TextSticker) {
                         TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();

                         sticker.resizeText();
                         stickerView.updateSticker(sticker, true);

                         // On API 28 and up, LEFT maps to ALIGN_NORMAL, RIGHT to ALIGN_OPPOSITE
                         // and CENTER to ALIGN_CENTER, the inverse of the mapping in
                         // onStickerSelected. Any other value returns before the sticker's
                         // alignment is set.
                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                             Layout.Alignment a = null;
                             if (alignment == Alignment.LEFT)
                                 a = Layout.Alignment.ALIGN_NORMAL;
                             else if (alignment == Alignment.RIGHT)
                                 a = Layout.Alignment.ALIGN_OPPOSITE;
                             else if (alignment == Alignment.CENTER)
                                 a = Layout.Alignment.ALIGN_CENTER;
                             else
                                 return;

                             sticker.setTextAlignment(a);
                         }
                     }
                 }

                 @Override
                 public void onFontChanged(Typeface typeface, int styleIndex) {
                     if (stickerView.getCurrentSticker() instanceof TextSticker) {
                         TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();

                         // The style index is passed as the same second argument that loadCards
                         // fills from the stored fontIndex.
                         sticker.setTypeface(typeface, styleIndex);
                         sticker.resizeText();
                         stickerView.updateSticker(sticker, true);
                     }
                 }
             }
        );

        // Picture callbacks likewise act only when a DrawableSticker is selected, and they redraw
        // with refreshSticker rather than updateSticker.
        picturePanel.setListener(new PicturePanel.Listener() {
            @Override
            public void onOpacityChanged(int opacity) {
                if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                    DrawableSticker sticker = (DrawableSticker) stickerView.getCurrentSticker();

                    sticker.setOpacity(opacity);
                    stickerView.refreshSticker(sticker);
                }
            }

            @Override
            public void onReplaceClicked() {
                // Opens the picker in replace mode; onImagePicked then swaps the selected picture
                // for a new sticker.
                runAction(new FragmentLauncher() {
                    @Override
                    public void launch() {
                        ImagePickerFragment fragment = ImagePickerFragment.newInstance(true);
                        fragment.show(getSupportFragmentManager(), fragment.getTag());
                    }
                });
            }

            @Override
            public void onDrawableChanged(Drawable drawable) {
                if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                    // The swap is posted to the UI thread, so the sticker and the view are changed
                    // there whichever thread calls this listener.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DrawableSticker sticker = (DrawableSticker) stickerView.getCurrentSticker();

                            sticker.setDrawable(drawable);
                            stickerView.refreshSticker(sticker);
                        }
                    });
                }
            }

            @Override
            public void onDrawableEdited(Drawable drawable) {
                // Handled in the same way as onDrawableChanged: the current picture's drawable is
                // replaced on the UI thread.
                if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DrawableSticker sticker = (DrawableSticker) stickerView.getCurrentSticker();

                            sticker.setDrawable(drawable);
                            stickerView.refreshSticker(sticker);
                        }
                    });
                }
            }
        });

        //endregion

        if (cardEnvelope != null) {
            // For a new card, the envelope's sticker items are loaded behind a progress overlay,
            // and either callback hides it.
            RelativeLayout progress = findViewById(R.id.layoutProgress);
            progress.setVisibility(View.VISIBLE);
            loadCards(cardEnvelope.stickerItems, new LoadCallback() {
                @Override
                public void onError() {
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    progress.setVisibility(View.GONE);
                }
            });
        }

        //region Deserialize

        try {
            // For a saved card, the row's data field holds a JSON array of sticker objects, each
            // parsed by StickerItem.fromJson. An exception thrown while reading or parsing is
            // caught, and the canvas keeps whatever has been placed.
            if (cardId != 0) {

                CardItem card = CardDatabase.getById(activity, cardId);
                flipped = card.flipped;
                JSONArray a = new JSONArray(card.data);
                ArrayList<StickerItem> list = new ArrayList<>();
                for (int i = 0; i <= a.length() - 1; i++) {
                    JSONObject jo = a.getJSONObject(i);
                    StickerItem c = StickerItem.fromJson(jo);
                    list.add(c);
                }

                // Loads with empty callbacks, since this path shows no progress overlay.
                loadCards(list, new LoadCallback() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        } catch (Exception ex) {
        }

        //endregion
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 4657 is the request code that requestStoragePermission sends; results for other codes
        // are ignored.
        if (requestCode == 4657) {
            // An empty result array, which a cancelled request can produce, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveCard();
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    // When the system would not show a rationale, this app's details settings
                    // screen is opened so the permission can be granted there. A failure to start
                    // it is ignored, and the toast is still shown.
                    if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception ex) {

                        }
                    }
                }

                Toast.makeText(activity, "برای ذخیره، نیاز به دسترسی به حافظه است", Toast.LENGTH_LONG).show();
            }
        }
    }

    //endregion

    private String serializeStickers() {
        //serialize stickers
        float zoom = StoragePaths.cardWidth / canvasWidth;
        // zoom is the inverse of canvasScale, because canvasWidth is cardWidth times canvasScale.
        // With canvasScale 0.5, zoom is 2, so a text size of 15.4 on screen becomes 30.8 and the
        // int cast stores 30; loadCards then multiplies by 0.5 and gets 15.
        ArrayList<StickerItem> list = new ArrayList<>();
        for (Sticker sticker : stickerView.getSticker()) {
            // Bounds are requested from the StickerView at zoom, and position, size and rotation
            // are stored from them as returned.
            StickerView.StickerBounds d = stickerView.getStickerBounds(sticker, zoom);
            StickerItem c = new StickerItem();

            c.type = StickerItem.Type.fromId(sticker.getType());
            c.x = d.x;
            c.y = d.y;
            c.width = d.width;
            c.height = d.height;
            c.rotation = d.rotation;
            // The lock and permission flags are stored so that loadCards can restore them
            // unchanged on the next load.
            c.locked = sticker.isLocked();

            c.movable = sticker.isMovable();
            c.fixed = sticker.isFixed();
            c.rotatable = sticker.isRotatable();
            c.scalable = sticker.isScalable();
            c.deletable = sticker.isDeletable();

            if (sticker instanceof TextSticker) {
                TextSticker sticker1 = (TextSticker) sticker;

                c.text = sticker1.getText();
                c.fontIndex = sticker1.getFontIndex();
                c.textSize = (int) (sticker1.getTextSize() * zoom);

                c.textColor = sticker1.getTextColor();
                // encodeAlignment produces the stored form that decodeAlignment turns back into a
                // Layout alignment in loadCards.
                c.textAlignment = c.encodeAlignment(sticker1.getTextAlignment());

            } else if (sticker instanceof DrawableSticker) {
                DrawableSticker pic = (DrawableSticker) sticker;
                Drawable drawable = pic.getDrawable();

                // Each picture is written as a new PNG under a random UUID name in the app-private
                // imageDir, so every save creates fresh files. A broadcast then asks the media
                // scanner to index the file.
                String name = UUID.randomUUID().toString();
                File file = null;
                boolean success = false;
                try {
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                    file = new File(directory, name + ".png");
                    FileOutputStream fos = null;
                    fos = new FileOutputStream(file);
                    AppUtils.drawableToBitmap(drawable).compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    activity.sendBroadcast(intent);

                    success = true;

                } catch (Exception ex) {

                }

                // If the write to the private directory throws, a file created by
                // FileUtils.createFile is used instead.
                if (!success) {
                    try {
                        file = com.bradeto.digipostal.views.file_picker.FileUtils.createFile(activity, "png");
                        FileOutputStream fos;
                        fos = new FileOutputStream(file);
                        Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();

                    } catch (Exception ex) {
                    }
                }

                // Without a file object the path is stored as an empty string; ensureImagesLoaded
                // later checks saved paths for existence before loading them.
                if (file != null)
                    c.imagePath = file.getPath();
                else
                    c.imagePath = "";
            }

            list.add(c);
        }

        return StickerItem.toJson(list);
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The JPG and PNG exports share one UUID name in the app-private imageDir, and both are made
     * at the full card size from StoragePaths. If that export throws, a second attempt writes to
     * files from FileUtils.createFile.
     */
    private void saveCard() {

        try {
            String name = UUID.randomUUID().toString();
            //file
            File fJpg = null;
            File fPng = null;

            boolean success = false;
            try {
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                fJpg = new File(directory, name + ".jpg");
                fPng = new File(directory, name + ".png");

                stickerView.exportImages(fJpg, fPng, (int) StoragePaths.cardWidth, (int) StoragePaths.cardHeight);

                success = true;

            } catch (Exception ex) {
            }

            if (!success) {
                try {
                    File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    String filePath = root.toString();

                    fJpg = com.bradeto.digipostal.views.file_picker.FileUtils.createFile(activity, "jpg");

                    fPng = com.bradeto.digipostal.views.file_picker.FileUtils.createFile(activity, "png");
                    stickerView.exportImages(fJpg, fPng, (int) StoragePaths.cardWidth, (int) StoragePaths.cardHeight);
                } catch (Exception ex) {
                }
            }

            // The row stores the serialized stickers next to the two image paths.
            // serializeStickers also writes each picture's PNG, so it runs while stickerView still
            // holds the stickers.
            CardItem item = new CardItem();
            item.type = CardItem.Type.postal;
            item.data = serializeStickers();
            item.jpgPath = fJpg.getPath();
            item.pngPath = fPng.getPath();
            item.flipped = flipped;
            item.status = 0;
            CardDatabase.insert(activity, item);

            // A card started without an envelope gets a new one from CardRepository, which goes
            // back to the caller in the cardEnvelope extra with result code 4656. Otherwise a
            // clone of the given envelope, holding only this card, moves on to
            // EnvelopeDesignActivity.
            if (cardEnvelope == null) {
                cardEnvelope = CardRepository.newCard(activity);
                cardEnvelope.cards.add(item);
                Intent intent = new Intent();
                intent.putExtra("cardEnvelope", cardEnvelope);
                activity.setResult(4656, intent);

            } else {
                Card clone = cardEnvelope.clone();
                clone.cards = new ArrayList<>();
                clone.cards.add(item);

                Intent intent = new Intent(activity, EnvelopeDesignActivity.class);
                intent.putExtra("cardEnvelope", clone);
                activity.startActivity(intent);
            }

            // The screen closes in both cases, after the result is set or the next activity is
            // started.
            activity.finish();

        } catch (
                Exception ex) {

        }
    }

    /**
     * Completion signal for ensureImagesLoaded and loadCards. loadCards passes errors through
     * unchanged and reports success only after placing the stickers.
     */
    interface LoadCallback {
        void onSuccess();

        void onError();
    }

    /**
     * Waits for ensureImagesLoaded to attach drawables, then builds one sticker per item in list
     * order. Items of an image type whose drawable is still null are skipped, and so are items of
     * any type other than text or an image type.
     */
    public void loadCards(ArrayList<StickerItem> list, LoadCallback callback) {
        ensureImagesLoaded(list, new LoadCallback() {
            @Override
            public void onSuccess() {
                for (int i = 0; i <= list.size() - 1; i++) {
                    StickerItem c = list.get(i);

                    Sticker sticker = null;
                    if (c.type == StickerItem.Type.text) {
                        TextSticker sticker1 = new TextSticker(activity);
                        sticker = sticker1;
                        // Fonts are looked up by resource name from fontIndex, so index 7 resolves
                        // to font_7. An index with no matching resource falls back to font_14, and
                        // the item's index is changed to 14 so it matches the typeface.
                        int fontId = getResources().getIdentifier("font_" + c.fontIndex, "font", getPackageName());
                        if (fontId == 0) {
                            fontId = R.font.font_14;
                            c.fontIndex = 14;
                        }

                        sticker1.setText(c.text.trim());
                        sticker1.setTextColor(c.textColor);
                        // Stored text size is in card units, and multiplying by canvasScale gives
                        // the screen size, so 30 at scale 0.5 becomes 15.
                        sticker1.setTextSize(c.textSize * canvasScale);
                        sticker1.setTypeface(ResourcesCompat.getFont(activity, fontId), c.fontIndex);

                        sticker1.setTextAlignment(c.decodeAlignment());
                        sticker1.resizeText();

                    } else if ((c.type == StickerItem.Type.background || c.type == StickerItem.Type.picture || c.type == StickerItem.Type.staticPicture) && c.drawable != null) {
                        sticker = new DrawableSticker(c.drawable);
                    }

                    // Type and the permission flags are restored before placement, matching what
                    // serializeStickers stored. placeSticker receives canvasScale along with the
                    // stored position and size.
                    if (sticker != null) {
                        sticker.setType(c.type.getId());
                        sticker.setLocked(c.locked);
                        sticker.setMovable(c.movable);
                        sticker.setFixed(c.fixed);
                        sticker.setRotatable(c.rotatable);
                        sticker.setScalable(c.scalable);
                        sticker.setDeletable(c.deletable);
                        stickerView.placeSticker(sticker, canvasScale, c.x, c.y, c.width, c.height);


                    }

                }

                // Called once after the loop, including for an empty list.
                callback.onSuccess();
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Gives each image item a drawable before loadCards places it. Static pictures get a bundled
     * drawable, saved cards read image files from disk, and new cards load from an address built
     * from StoragePaths.getBaseUrl. Success is reported by a load that finds every needed picture
     * present, or directly at the end when no image item needs loading.
     */
    public void ensureImagesLoaded(ArrayList<StickerItem> list, LoadCallback callback) {


        // f records whether any background or picture item will be loaded. For an empty list, or a
        // list of only text and static pictures, it stays false.
        boolean f = false;
        for (int i = 0; i <= list.size() - 1; i++) {
            StickerItem c = list.get(i);

            if (c.type == StickerItem.Type.staticPicture) {
                c.drawable = ContextCompat.getDrawable(activity, R.drawable.select_picture);

            } else if (c.type == StickerItem.Type.background || c.type == StickerItem.Type.picture) {
                // For a saved card, a missing image file is skipped and the other stickers are
                // still placed.
                if (cardId != 0) {
                    File file = new File(c.imagePath);
                    if (file.exists()) {
                        c.drawable = Drawable.createFromPath(file.getAbsolutePath());
                        boolean loaded = true;
                        // For saved cards, only items whose file exists are waited for, so an item
                        // with a missing file does not stop success from being reported.
                        for (int j = 0; j <= list.size() - 1; j++) {
                            if (list.get(j).type == StickerItem.Type.background || list.get(j).type == StickerItem.Type.picture) {
                                if (list.get(j).drawable == null && new File(list.get(j).imagePath).exists())
                                    loaded = false;
                            }
                        }

                        if (loaded)
                            callback.onSuccess();

                    }
                } else {
                    // New cards load each image asynchronously. Each completed load checks all
                    // background and picture items and reports success once every one of them has
                    // a drawable, and a failed load reports onError.
                    AppUtils.loadDrawable(activity, StoragePaths.getBaseUrl(activity) + "files/" + c.imagePath, new AppUtils.DrawableLoadListener() {
                        @Override
                        public void onLoaded(Drawable drawable) {
                            c.drawable = drawable;
                            boolean loaded = true;
                            for (int j = 0; j <= list.size() - 1; j++) {
                                if (list.get(j).type == StickerItem.Type.background || list.get(j).type == StickerItem.Type.picture) {
                                    if (list.get(j).drawable == null)
                                        loaded = false;
                                }
                            }

                            if (loaded)
                                callback.onSuccess();

                        }

                        @Override
                        public void onError(Exception ex) {

                            callback.onError();
                        }

                    });
                }

                // Marks that at least one image item will load, so the final unconditional success is
                // skipped and the loads decide instead.
                if (cardId == 0 || new File(c.imagePath).exists())
                    f = true;
            }
        }

        if (!f)
            callback.onSuccess();
    }

    /**
     * The usable area is the screen minus two toolbar heights, a 10 dp shadow on each side, and
     * margins of 4 dp horizontally and 16 dp vertically. The scale is the smaller of the width and
     * height ratios, so the whole card fits: a usable 1000 by 1200 px area with a 2000 by 1500
     * card gives ratios 0.5 and 0.8, so canvasScale is 0.5 and the canvas is 1000 by 750.
     */
    private void computeCanvasSize() {
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float screenHeight = getResources().getDisplayMetrics().heightPixels;
        float toolbar = getResources().getDimension(R.dimen.toolbarHeight);

        float mV = AppUtils.dpToPx(16, activity);
        float mH = AppUtils.dpToPx(4, activity);

        float shadow = AppUtils.dpToPx(10, activity) * 2.0f;
        float maxWidth = screenWidth - (shadow + mH * 2.0f);
        float maxHeight = screenHeight - toolbar - toolbar - (shadow + mV * 2.0f);

        float w = maxWidth / StoragePaths.cardWidth;
        float h = maxHeight / StoragePaths.cardHeight;

        canvasScale = Math.min(w, h);
        canvasWidth = StoragePaths.cardWidth * canvasScale;
        canvasHeight = StoragePaths.cardHeight * canvasScale;

        LinearLayout content = findViewById(R.id.content);
        // The content area gets the canvas size truncated to whole pixels.
        content.setLayoutParams(new LinearLayout.LayoutParams((int) canvasWidth, (int) canvasHeight));
    }

    /**
     * Calls the launcher at once, on the calling thread.
     */
    private void runAction(FragmentLauncher launcher) {
        launcher.launch();
    }

    private interface FragmentLauncher {
        void launch();
    }

    /**
     * Decodes the picked content into a drawable. In replace mode it swaps the drawable in only
     * when a picture is selected, and otherwise it adds a new sticker. Both kinds are typed as
     * picture and flagged as user images, unlike stickers from onStickerPicked. A missing stream
     * is logged and nothing changes.
     */
    @Override
    public void onImagePicked(Uri uri, String fileExtension, boolean replaceSticker) {
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            Drawable drawable = Drawable.createFromStream(inputStream, uri.toString());

            if (replaceSticker) {
                if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                    DrawableSticker sticker = new DrawableSticker(drawable);

                    sticker.setType(StickerItem.Type.picture.getId());
                    sticker.setUserImage(true);
                    stickerView.replaceSticker(stickerView.getCurrentSticker(), sticker);
                }
            } else {

                DrawableSticker sticker = new DrawableSticker(drawable);
                sticker.setType(StickerItem.Type.picture.getId());
                sticker.setUserImage(true);
                stickerView.addSticker(sticker);
            }

        } catch (
                FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picked stickers are typed as picture, so serializeStickers writes them out as PNG files just
     * like user images.
     */
    @Override
    public void onStickerPicked(Drawable drawable) {
        DrawableSticker sticker = new DrawableSticker(drawable);
        sticker.setType(StickerItem.Type.picture.getId());
        stickerView.addSticker(sticker);
    }

    /**
     * Without editMode, a new text sticker starts black and centered, at size 10, with font_24 and
     * style index 24. With editMode, the selected text sticker gets the new text and is resized,
     * and the panel's text is updated; a selection that is not text is ignored.
     */
    @Override
    public void onTextSubmitted(String text, String sender, boolean editMode) {

        if (!editMode) {
            TextSticker sticker = new TextSticker(activity);

            sticker.setText(text.trim());
            sticker.setFixed(false);

            sticker.setTextColor(Color.BLACK);
            sticker.setTextAlignment(Layout.Alignment.ALIGN_CENTER);
            sticker.setTextSize(10);
            sticker.setTypeface(ResourcesCompat.getFont(activity, R.font.font_24), 24);

            sticker.resizeText();

            sticker.setType(StickerItem.Type.text.getId());
            stickerView.addSticker(sticker);

        } else {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();

                sticker.setText(text.trim());

                sticker.resizeText();
                stickerView.updateSticker(sticker, true);

                textPanel.setText(text);

            }
        }
    }

    //region Helpers

    private void showFooter() {
        // Slides the footer back to its resting place after a 300 ms delay.
        LinearLayout footer = findViewById(R.id.footer_toolbar);

        float y = 0;
        footer.animate().setStartDelay(300).translationY(y);
    }

    private void hideFooter() {

        LinearLayout footer = findViewById(R.id.footer_toolbar);

        // Pushes the footer 61 dp down with no delay, out of the way of the panel being shown.
        float y = AppUtils.dpToPx(61, activity);
        footer.animate().translationY(y);

    }

    private void requestStoragePermission() {
        // Uses 4657 so that onRequestPermissionsResult can tell this request apart from others.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4657);
    }

    //endregion
}
