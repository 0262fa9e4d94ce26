/*
 * Second step of the pick: once a day is chosen, it opens a 24-hour time picker preset to the hour
 * and minute parsed from the stored date, and passes the chosen day on to TimeSetListener.
 */
package com.bradeto.digipostal.text_card;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DateClickListener clickListener;
    final SimpleDateFormat format;
    /**
     * Holds the parsed stored date; only its hour and minute are read here.
     */
    final Calendar calendar;

    DateSetListener(DateClickListener clickListener, SimpleDateFormat format, Calendar calendar) {
        this.clickListener = clickListener;
        this.format = format;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        (new TimePickerDialog(this.clickListener.activity.activity, new TimeSetListener(this, year, month, day), this.calendar.get(Calendar.HOUR_OF_DAY), this.calendar.get(Calendar.MINUTE), true)).show();
    }
}
