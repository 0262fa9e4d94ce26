/*
 * Edits a link button: the launching intent supplies title, link, font, text and background
 * colors, size and alignment, and a sample TextView inside a cover layout previews them. OK
 * returns the edited values as extras under the same keys. Each control updates a field and the
 * matching part of the sample together, so the preview reflects what OK sends back. The two color
 * targets share one picker and are told apart by the tag.
 */
package com.bradeto.digipostal.text_card;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.a.Alignment;
import com.bradeto.digipostal.c.AppUtils;
import com.bradeto.digipostal.c.StoragePaths;
import com.bradeto.digipostal.envelope_card.ColorPickerDialog;
import com.bradeto.digipostal.views.ActionBarButton;
import com.bradeto.digipostal.views.NavigationBottomItem;

import java.util.ArrayList;

public class EditLinkActivity extends AppCompatActivity implements ColorPickerDialog.ColorPickListener {

    private String text;
    private String link;
    private int color;
    /**
     * Text size in sp, taken from showSizeDialog's values or the incoming extra.
     */
    private int size;
    private int fontId;
    /**
     * Stays null when the intent carries no extras; the icon and gravity helpers then change
     * nothing, and the first cycleAlign sets CENTER.
     */
    private Alignment align;
    private int backColor;

    /**
     * Alias of this, used inside anonymous listeners and when loading fonts.
     */
    private AppCompatActivity activity;
    /**
     * Preview of the link button; its background, text color, size and font follow the fields.
     */
    private TextView sampleText;
    /**
     * Parent of sampleText; its gravity positions the sample for the chosen alignment.
     */
    private LinearLayout sampleCover;
    private EditText titleEdit;
    private EditText linkEdit;
    private NavigationBottomItem fontButton;
    private NavigationBottomItem colorButton;
    private NavigationBottomItem  backColorButton;
    private NavigationBottomItem sizeButton;
    private NavigationBottomItem alignButton;

    /**
     * Loaded once in onCreate; fontId and the font dialog index into it.
     */
    private ArrayList<Typeface> fonts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_link);
        activity = this;

        titleEdit = (EditText) findViewById(R.id.editTextTitle);
        linkEdit = (EditText) findViewById(R.id.editTextLink);

        sampleCover = (LinearLayout) findViewById(R.id.txtSampleCover);
        sampleText = (TextView) findViewById(R.id.txtSample);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            text = extras.getString("text", "");
            link = extras.getString("link", "");
            // fontId is one-based and defaults to 14.
            fontId = extras.getInt("fontId", 14);
            // Defaults are white text on a black background.
            color = extras.getInt("color", 0xffffffff);
            backColor = extras.getInt("backColor", 0xff000000);
            size = extras.getInt("size", 14);
            // Stored in extras as an int and converted both ways through Alignment, matching
            // getValue in the OK handler.
            align = Alignment.fromValue(extras.getInt("align", 1));
        }

        ActionBarButton backButton = (ActionBarButton) findViewById(R.id.btnBack);
        LinearLayout okButton = (LinearLayout) findViewById(R.id.btnOk);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                // The title is returned as typed, even when empty, while the sample shows a
                // placeholder for empty text.
                i.putExtra("text", titleEdit.getText().toString());
                i.putExtra("link", linkEdit.getText().toString());
                i.putExtra("fontId", fontId);
                i.putExtra("color", color);
                i.putExtra("backColor", backColor);
                i.putExtra("size", size);
                i.putExtra("align", align.getValue());
                activity.setResult(RESULT_OK, i);
                finish();
            }
        });

        fontButton = (NavigationBottomItem) findViewById(R.id.btnFont);
        colorButton = (NavigationBottomItem) findViewById(R.id.btnColor);
        backColorButton = (NavigationBottomItem) findViewById(R.id.btnBackColor);
        sizeButton = (NavigationBottomItem) findViewById(R.id.btnSize);
        alignButton = (NavigationBottomItem) findViewById(R.id.btnAlign);

        fonts = new ArrayList<>();
        // Resources font_1 to font_N are loaded in order, so fontId n maps to fonts.get(n - 1).
        for (int i = 1; i <= StoragePaths.fontCount; i++) {
            int id = activity.getResources().getIdentifier("font_" + i, "font", activity.getPackageName());
            Typeface tf = ResourcesCompat.getFont(activity, id);
            fonts.add(tf);
        }

        titleEdit.setText(text);
        linkEdit.setText(link);
        // An empty title shows the placeholder string in the sample only.
        sampleText.setText(text.equals("") ? getString(R.string.abc_link) : text);
        sampleText.setTypeface(fonts.get(fontId - 1));
        sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        sampleText.setTextColor(color);
        // Applies every stored style to the sample before the listeners attach, so the first frame
        // matches the incoming values.
        applyBackColor(backColor);
        updateAlignIcon(align);
        applyGravity(align);

        fontButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showFontDialog();
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ColorPickerDialog cpd = ColorPickerDialog.newInstance(color, "");
                cpd.show(getSupportFragmentManager(), "");
            }
        });

        backColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog cpd = ColorPickerDialog.newInstance(backColor, "back");
                cpd.show(getSupportFragmentManager(), "");
            }
        });

        sizeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showSizeDialog();
            }
        });

        alignButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cycleAlign();
            }
        });

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same placeholder rule as onCreate, applied on every edit.
                sampleText.setText(s.toString().equals("") ? getString(R.string.abc_link) : s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showFontDialog() {
        // Builds labels prefix+1 to prefix+N so that list position lines up with fonts.
        String[] array = new String[(int) StoragePaths.fontCount];

        for (int i = 0; i <= StoragePaths.fontCount - 1; i++) {
            array[i] = activity.getString(R.string.abc_font_number) + (i + 1);
        }

        AlertDialog.Builder alertBD = new AlertDialog.Builder(activity);
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Get the view, which will be used here, for a list item
                        View view = super.getView(position, convertView, parent);

                        TextView text1 = view.findViewById(android.R.id.text1);
                        // Each row is drawn in the font it selects.
                        text1.setTypeface(fonts.get(position));

                        return view;
                    }
                };

        arrayAdapter.addAll(array);

        alertBD.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position 0 becomes fontId 1.
                fontId = which + 1;
                sampleText.setTypeface(fonts.get(fontId - 1));
            }
        });

        alertBD.show();
    }

    private void showSizeDialog() {
        // Labels 1 to 6 map by index to 12 to 22 sp in steps of 2; picking "3" sets size 16.
        final String[] items = new String[]{"1", "2", "3", "4", "5", "6"};
        final int[] values = new int[]{12, 14, 16, 18, 20, 22};

        AppUtils.showListDialog(activity, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                size = values[which];
                sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        });
    }

    private void cycleAlign() {
        // The order is LEFT to RIGHT to CENTER and back to LEFT; any other value, including null,
        // yields CENTER.
        Alignment newAlign = Alignment.CENTER;
        if (align == Alignment.LEFT)
            newAlign = Alignment.RIGHT;
        else if (align == Alignment.RIGHT)
            newAlign = Alignment.CENTER;
        else if (align == Alignment.CENTER)
            newAlign = Alignment.LEFT;

        // The field, the icon and the gravity change together so that OK returns what the sample
        // shows.
        align = newAlign;
        updateAlignIcon(newAlign);
        applyGravity(newAlign);
    }

    private void updateAlignIcon(Alignment alignment) {
        // Any value other than the three cases leaves the current icon.
        if (alignment == Alignment.LEFT)
            alignButton.setIcon(R.drawable.ic_format_align_left);
        else if (alignment == Alignment.RIGHT)
            alignButton.setIcon(R.drawable.ic_format_align_right);
        else if (alignment == Alignment.CENTER)
            alignButton.setIcon(R.drawable.ic_format_align_center);
    }

    @Override
    public void onColorSelected(int color, String tag) {
        // A "back" tag updates the background; any other tag is treated as the text color.
        if (tag.equals("back")) {
            this.backColor = color;
            applyBackColor(color);
        } else {
            this.color = color;
            sampleText.setTextColor(color);
        }
    }

    private void applyBackColor(int color) {
        // Equal start and end colors make the gradient a solid fill, used here for its corner
        // radius, which is given in pixels.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                new int[] {color, color});
        gd.setCornerRadius(30f);
        sampleText.setBackground(gd);
    }

    private void applyGravity(Alignment alignment) {
        // Positions the sample inside its cover layout; other values keep the previous gravity.
        if (alignment == Alignment.LEFT)
            sampleCover.setGravity(Gravity.LEFT);
        else if (alignment == Alignment.RIGHT)
            sampleCover.setGravity(Gravity.RIGHT);
        else if (alignment == Alignment.CENTER)
            sampleCover.setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
