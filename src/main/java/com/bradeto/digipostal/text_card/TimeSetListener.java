/*
 * Final step of the pick: it merges the chosen day with the chosen time, writes the result back to
 * the activity as a pattern string, shows it, and restarts the countdown against the new moment.
 */
package com.bradeto.digipostal.text_card;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final DateSetListener dateSetListener;
    final int year;
    final int month;
    final int day;

    TimeSetListener(DateSetListener dateSetListener, int year, int month, int day) {
        this.dateSetListener = dateSetListener;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        Calendar c = new GregorianCalendar();
        // The month is zero-based here, as in the date picker; seconds and milliseconds keep their
        // values from when the calendar was created.
        c.set(this.year, this.month, this.day, hour, minute);
        this.dateSetListener.clickListener.activity.date = this.dateSetListener.format.format(c.getTime());
        this.dateSetListener.clickListener.activity.dateView.setText(this.dateSetListener.clickListener.activity.date);

        // Stopping before the target changes and starting after makes the view run against the new
        // moment.
        this.dateSetListener.clickListener.activity.countDownView.stopCountDown();
        this.dateSetListener.clickListener.activity.countDownView.setTargetDate(c.getTime());
        this.dateSetListener.clickListener.activity.countDownView.startCountDown();
    }
}
