// Stand-in for ir.hamsaa.persiandatepicker.PersianDatePickerDialog (a small working replacement,
// not the real library): a dialog with year, month and day pickers in the Jalali calendar that
// hands the confirmed day to its listener in both calendars. It has only the setters the app
// chains.
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

/**
 * Builder-style date picker: set it up with the chained setters, then show().
 */
public class PersianDatePickerDialog {
    /** Title shows the date as numbers, e.g. "1402/07/09". */
    private static final int TITLE_NUMBERS = 1;
    /** Title shows the date in words, e.g. "9 مهر 1402". */
    private static final int TITLE_WORDS = 2;
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /** How many years the year picker offers after the later of the minimum and this year. */
    private static final int YEARS_AHEAD = 100;

    private final Context context;
    private boolean todayButtonVisible;
    private Integer minYear;
    @ColorRes
    private int actionTextColorRes;
    private int buttonsTextSize;
    private int titleType;
    private boolean showInBottomSheet;
    private PersianPickerListener listener;
    private Typeface typeface;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayButtonVisible = visible;
        return this;
    }

    /**
     * The earliest year offered; a value below 1 means the current year. Unset, the picker
     * starts a hundred years back.
     */
    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setActionTextColorResource(@ColorRes int colorRes) {
        actionTextColorRes = colorRes;
        return this;
    }

    /**
     * Text size of every button, in sp.
     */
    public PersianDatePickerDialog setAllButtonsTextSize(int sizeSp) {
        buttonsTextSize = sizeSp;
        return this;
    }

    /**
     * 1: the title shows the picked date as numbers; 2: in words; anything else: no title.
     */
    public PersianDatePickerDialog setTitleType(int type) {
        titleType = type;
        return this;
    }

    /**
     * Shows the dialog full-width at the bottom of the screen.
     */
    public PersianDatePickerDialog setShowInBottomSheet(boolean bottomSheet) {
        showInBottomSheet = bottomSheet;
        return this;
    }

    public PersianDatePickerDialog setListener(PersianPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public PersianDatePickerDialog setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public void show() {
        int[] today = Jalali.today();
        int firstYear = minYear == null ? today[0] - YEARS_AHEAD : minYear < 1 ? today[0] : minYear;
        int lastYear = Math.max(firstYear, today[0]) + YEARS_AHEAD;

        NumberPicker year = picker(firstYear, lastYear);
        NumberPicker month = picker(1, 12);
        month.setDisplayedValues(MONTH_NAMES);
        NumberPicker day = picker(1, 31);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, 0);
        if (typeface != null)
            title.setTypeface(typeface);

        Runnable refresh = () -> {
            day.setMaxValue(Jalali.monthLength(year.getValue(), month.getValue()));
            if (titleType == TITLE_NUMBERS)
                title.setText(year.getValue() + "/" + two(month.getValue()) + "/" + two(day.getValue()));
            else if (titleType == TITLE_WORDS)
                title.setText(day.getValue() + " " + MONTH_NAMES[month.getValue() - 1] + " " + year.getValue());
        };
        NumberPicker.OnValueChangeListener onChange = (p, oldValue, newValue) -> refresh.run();
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        day.setOnValueChangedListener(onChange);
        Runnable goToday = () -> {
            year.setValue(Math.max(firstYear, today[0]));
            month.setValue(today[1]);
            day.setMaxValue(31);
            day.setValue(today[2]);
            refresh.run();
        };
        goToday.run();

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(year);
        pickers.addView(month);
        pickers.addView(day);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (titleType == TITLE_NUMBERS || titleType == TITLE_WORDS)
            root.addView(title);
        root.addView(pickers);

        boolean[] selected = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton("تأیید", (d, which) -> {
                    selected[0] = true;
                    int y = year.getValue();
                    int m = month.getValue();
                    // A day set past the month's end (e.g. 31 Mehr) is taken as its last day.
                    int dd = Math.min(day.getValue(), Jalali.monthLength(y, m));
                    int[] g = Jalali.toGregorian(Jalali.toEpochDay(y, m, dd));
                    if (listener != null)
                        listener.onDateSelected(new PersianPickerDate(y, m, dd, g[0], g[1], g[2]));
                })
                .setNegativeButton("انصراف", null);
        if (todayButtonVisible)
            builder.setNeutralButton("امروز", null);
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> {
            if (!selected[0] && listener != null)
                listener.onDismissed();
        });
        dialog.show();

        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button == null)
                continue;
            if (actionTextColorRes != 0)
                button.setTextColor(ContextCompat.getColor(context, actionTextColorRes));
            if (buttonsTextSize > 0)
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonsTextSize);
            if (typeface != null)
                button.setTypeface(typeface);
        }
        // "Today" moves the pickers and leaves the dialog open.
        Button todayButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (todayButton != null)
            todayButton.setOnClickListener(v -> goToday.run());

        Window window = dialog.getWindow();
        if (showInBottomSheet && window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private NumberPicker picker(int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
