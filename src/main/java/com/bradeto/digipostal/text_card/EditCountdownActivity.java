/*
 * Edits a countdown card: it reads the date, message, font, color and language from the launching
 * intent, previews them live in a CountDownView, and returns the edited values as extras under the
 * same keys when OK is pressed. The date is picked through DateClickListener, DateSetListener and
 * TimeSetListener, which write back into the package-visible date, dateView and countDownView
 * fields. Font, color and language change through dialogs that update both the fields and the
 * preview. The back button leaves without setting a result.
 */
package com.bradeto.digipostal.text_card;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.bradeto.digipostal.c.AppUtils;
import com.bradeto.digipostal.c.StoragePaths;
import com.bradeto.digipostal.envelope_card.ColorPickerDialog;
import com.bradeto.digipostal.views.ActionBarButton;
import com.bradeto.digipostal.views.CountDownView;
import com.bradeto.digipostal.views.NavigationBottomItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class EditCountdownActivity extends AppCompatActivity implements ColorPickerDialog.ColorPickListener {

    /**
     * Stored as MM/dd/yyyy HH:mm text, and read and rewritten by the date and time listeners.
     */
    String date;
    private String language;
    private String message;
    private int color;
    /**
     * One-based index into fonts, so the default 14 selects fonts.get(13).
     */
    private int fontId;

    /**
     * Set to this in onCreate so anonymous listeners and the date listeners can reach the
     * activity.
     */
    AppCompatActivity activity;
    TextView dateView;
    CountDownView countDownView;
    private EditText messageEdit;
    private NavigationBottomItem fontButton;
    private NavigationBottomItem colorButton;
    private NavigationBottomItem languageButton;

    private ArrayList<Typeface> fonts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_countdown);
        activity = this;

        dateView = (TextView) findViewById(R.id.editTextDate);
        messageEdit = (EditText) findViewById(R.id.editTextMessage);

        countDownView = (CountDownView) findViewById(R.id.countdownView);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The defaults apply per key; with no extras at all, every field keeps its Java
            // default.
            date = extras.getString("date", "");
            message = extras.getString("message", "");
            fontId = extras.getInt("fontId", 14);
            color = extras.getInt("color", 0xff000000);
            language = extras.getString("lang", "fa");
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
                // The date comes from the shown text, which TimeSetListener keeps equal to the
                // date field.
                i.putExtra("date", dateView.getText().toString());
                i.putExtra("message", messageEdit.getText().toString());
                i.putExtra("fontId", fontId);
                i.putExtra("color", color);
                i.putExtra("lang", language);
                activity.setResult(RESULT_OK, i);
                finish();
            }
        });

        fontButton = (NavigationBottomItem) findViewById(R.id.btnFont);
        colorButton = (NavigationBottomItem) findViewById(R.id.btnColor);
        languageButton = (NavigationBottomItem) findViewById(R.id.btnLanguage);

        fonts = new ArrayList<>();
        // Loads resources named font_1 up to font_N in order, so list position i holds font i+1.
        for (int i = 1; i <= StoragePaths.fontCount; i++) {
            int id = activity.getResources().getIdentifier("font_" + i, "font", activity.getPackageName());
            Typeface tf = ResourcesCompat.getFont(activity, id);
            fonts.add(tf);
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH);

            dateView.setText(date);
            messageEdit.setText(message);

            countDownView.applyTypeface(fonts.get(fontId - 1));
            countDownView.applyTextColor(color);
            // This must parse with the same pattern the date listeners use; on a mismatch the
            // catch skips the language, message and start calls below.
            countDownView.setTargetDate(sdf.parse(date));
            countDownView.setLanguage(language);
            // An empty message falls back to a built-in string for the preview only; the returned
            // extra stays empty.
            countDownView.setFinalMessage(message.equals("") ? getString(R.string.abc_countdown_final_message) : message);

            countDownView.showFinalMessage();
            countDownView.startCountDown();
        } catch (ParseException e) {
            e.printStackTrace();
        }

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

        languageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showLanguageDialog();
            }
        });

        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forwards the raw text, so clearing the field sets an empty final message rather
                // than the fallback used in onCreate.
                countDownView.setFinalMessage(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dateView.setOnClickListener(new DateClickListener(this));
    }

    private void showFontDialog() {
        // Labels are the localized prefix plus 1 to N, matching the one-based fontId.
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
                        // Renders each label in its own font; position lines up with fonts because
                        // both follow load order.
                        text1.setTypeface(fonts.get(position));

                        return view;
                    }
                };

        arrayAdapter.addAll(array);

        alertBD.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Converts the zero-based list position back to the one-based id.
                fontId = which + 1;
                countDownView.applyTypeface(fonts.get(fontId - 1));
            }
        });

        alertBD.o();
    }

    private void showLanguageDialog() {
        // Shown labels are paired by index with the codes in values.
        final String[] items = new String[]{"فارسی", "انگلیسی"};
        final String[] values = new String[]{"fa", "en"};

        AppUtils.showListDialog(activity, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                language = values[which];
                countDownView.setLanguage(language);
            }
        });
    }

    @Override
    public void onColorSelected(int color, String tag) {
        this.color = color;

        countDownView.applyTextColor(color);
    }
}
