/*
 * Opens the date step of a date-then-time pick for EditCountdownActivity. It seeds the picker from
 * the activity's stored date string and passes the shared format and calendar on to
 * DateSetListener.
 */
package com.bradeto.digipostal.text_card;

import android.app.DatePickerDialog;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

class DateClickListener implements View.OnClickListener {
    final EditCountdownActivity activity;

    DateClickListener(EditCountdownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH);

            Calendar c = new GregorianCalendar();
            // If the stored string does not match the pattern, the catch below only logs the error
            // and no picker opens.
            c.setTime(format.parse(this.activity.date));
            (new DatePickerDialog(this.activity.activity, new DateSetListener(this, format, c), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))).show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
