/*
 * Shows a live days/hours/minutes/seconds countdown inside an inflated layout, with labels and
 * digits in English or Persian. A duration reaches the view either from setTargetDate, which
 * measures the gap from now, or from restored saved state, and setStartDuration stores it as both
 * duration and remaining and paints it. startCountDown runs an Android CountDownTimer from
 * remaining, and each tick writes the new remaining back and repaints through updateTime,
 * formatTime and displayTime, so a stop followed by a start resumes where it left off. When the
 * timer ends the countdown stops and the optional listener is told, while onSaveInstanceState and
 * onRestoreInstanceState carry duration, remaining and the running flag across recreation.
 */
package com.bradeto.digipostal.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeto.digipostal.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CountDownView extends LinearLayout {

    /**
     * Inflates the layout into this view itself, so the findViewById lookups in initViews have to
     * run after the inflate.
     */
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_countdown, this, true);

        initViews(attrs);
    }

    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView dayNumberView;
    private TextView hourNumberView;
    private TextView minuteNumberView;
    private TextView secondNumberView;
    private TextView finalMessageView;

    private Typeface typeface;

    /**
     * Looks up the nine text views, then paints the current settings: setLanguage turns a null
     * language into English labels and setStartDuration shows the current duration, so labels and
     * numbers are filled in from the start.
     */
    private void initViews(AttributeSet attrs) {
        finalMessageView = findViewById(R.id.txtFinalMessage);
        dayView = findViewById(R.id.txtDay);
        hourView = findViewById(R.id.txtHour);
        minuteView = findViewById(R.id.txtMinute);
        secondView = findViewById(R.id.txtSecond);
        dayNumberView = findViewById(R.id.txtDayNumber);
        hourNumberView = findViewById(R.id.txtHourNumber);
        minuteNumberView = findViewById(R.id.txtMinuteNumber);
        secondNumberView = findViewById(R.id.txtSecondNumber);

        if (typeface != null){
            applyTypeface(typeface);
        }
        if (textColor != 0){
            applyTextColor(textColor);
        }
        if (targetDate != null){
            Date now = Calendar.getInstance().getTime();
            duration = targetDate.getTime() - now.getTime();
        }
        setLanguage(language);
        setStartDuration(duration);
    }

    private CountdownFinishedListener listener;

    /**
     * Called from the timer's onFinish, after running has been cleared.
     */
    public interface CountdownFinishedListener {
        void onCountdownFinished();
    }

    public void setListener(CountdownFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * Checked by startCountDown, stopCountDown and setStartDuration, so a second start is ignored
     * and the start value can't be replaced mid-count.
     */
    private boolean running;
    /**
     * Start value in milliseconds, as last given to setStartDuration or computed by setTargetDate.
     */
    private long duration;
    /**
     * Milliseconds left; overwritten on every tick and used as the length of the next timer, so it
     * is what a restart continues from.
     */
    private long remaining;

    private int textColor;
    private String language;

    private CountDownTimer timer;

    private Date targetDate;

    /*
     * Saved state
     */

    static class CountDownSavedState extends BaseSavedState {
        boolean running;
        long duration;
        long remaining;

        CountDownSavedState(Parcelable superState){
            super(superState);
        }

        /**
         * Reads in the exact order writeToParcel writes: duration, remaining, then running as 1 or
         * 0; changing one side without the other would mix up the values.
         */
        private CountDownSavedState(Parcel in){
            super(in);
            duration = in.readLong();
            remaining = in.readLong();
            running = in.readInt() != 0;
        }

        /**
         * Used by the framework to rebuild the saved state from a Parcel.
         */
        public static final Parcelable.Creator<CountDownSavedState> CREATOR =
                new Parcelable.Creator<CountDownSavedState>() {
                    @Override
                    public CountDownSavedState createFromParcel(Parcel in) {
                        return new CountDownSavedState(in);
                    }

                    @Override
                    public CountDownSavedState[] newArray(int size) {
                        return new CountDownSavedState[size];
                    }
                };

        @Override
        public void writeToParcel(Parcel out, int flags){
            super.writeToParcel(out, flags);
            out.writeLong(duration);
            out.writeLong(remaining);
            out.writeInt(running ? 1 : 0);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Restores the superclass part first, then sets duration before remaining because
        // setStartDuration also resets remaining to the full duration. The numbers shown stay at
        // the full duration until a timer tick repaints them.
        CountDownSavedState customViewSavedState = (CountDownSavedState)state;
        super.onRestoreInstanceState(((BaseSavedState)state).getSuperState());
        setStartDuration(customViewSavedState.duration);
        remaining = customViewSavedState.remaining;
        // Only a countdown that was running when saved is restarted, and it starts from the
        // restored remaining time.
        if (customViewSavedState.running){
            startCountDown();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CountDownSavedState customViewSavedState = new CountDownSavedState(superState);
        customViewSavedState.duration = duration;
        customViewSavedState.remaining = remaining;
        customViewSavedState.running = running;
        return customViewSavedState;
    }

    //region Counting

    private void setStartDuration(long duration){

        // While counting, a new start value is ignored and the timer keeps its own remaining time.
        if (running){
            return;
        }

        remaining = duration;
        this.duration = duration;

        //update the remaining time after we set it
        updateTime(duration);
    }

    /*
     * Timer related
     */

    public void startCountDown(){

        // Returns early when already running, so only one timer is live at a time.
        if (running){
            return;
        }

        running = true;

        // Counts from remaining rather than duration, ticking every 100 ms; for example, stopping
        // with 4,300 ms left and starting again builds a new timer of 4,300 ms.
        timer = new CountDownTimer(remaining, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                //keep the remaining time
                remaining = millisUntilFinished;
                // Repaints with the time left; since formatTime drops sub-second milliseconds, the
                // seconds figure changes only about every tenth tick.
                updateTime(remaining);

                //redraw
                invalidate();
            }

            @Override
            public void onFinish() {
                // Clears running before the listener runs, so calls made from the listener are not
                // blocked by the running checks.
                stopCountDown();
                if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        };

        timer.start();
    }

    public void stopCountDown(){

        // Stopping an idle view does nothing; remaining keeps its last tick value so
        // startCountDown can resume from it.
        if (!running){
            return;
        }
        running = false;
        timer.cancel();
    }

    /**
     * Holds the four already-formatted strings, not numbers.
     */
    private class TimeParts {
        String days;
        String hours;
        String minutes;
        String seconds;
    }

    /*
     * Calculation related
     */

    private String toPersianDigits(String digits){
        // Empty input returns empty; otherwise each ASCII digit is swapped for the table entry at
        // that digit's index and any other character is copied as is, so "05" becomes entry 0
        // followed by entry 5.
        if (digits.length() == 0){
            return "";
        }
        String res = "";
        String[] persianDigits = new String[10];
        persianDigits[0] = "۰";
        persianDigits[1] = "۱";
        persianDigits[2] = "۲";
        persianDigits[3] = "۳";
        persianDigits[4] = "۴";
        persianDigits[5] = "۵";
        persianDigits[6] = "۶";
        persianDigits[7] = "۷";
        persianDigits[8] = "۸";
        persianDigits[9] = "۹";

        for (int i = 0; i <= digits.length() -1; i++) {
            char ch = digits.charAt(i);
            if ('0' <= ch && ch <= '9') {
                int runeValue = Integer.parseInt(String.valueOf(ch));
                res += persianDigits[runeValue];
            } else {
                res += ch;
            }
        }

        return res;

    }

    /**
     * Sets only the number views; the unit labels come from setLanguage.
     */
    void displayTime(TimeParts timeParts){

        //update the views
        dayNumberView.setText(timeParts.days);
        hourNumberView.setText(timeParts.hours);
        minuteNumberView.setText(timeParts.minutes);
        secondNumberView.setText(timeParts.seconds);
    }

    /**
     * Splits milliseconds by successive division and remainder: 90,061,000 ms gives 1 day, leaving
     * 3,661,000, then 1 hour, leaving 61,000, then 1 minute, leaving 1,000, then 1 second, so all
     * four parts read 01. Leftover milliseconds are dropped, so 1,999 ms shows 01 seconds.
     */
    TimeParts formatTime(long remaining){

        TimeParts parts = new TimeParts();

        // 86,400,000 ms per day, which fits in an int.
        int DAY_MSECS = 24 * 60 * 60 * 1000;

        //days
        int days = (int)(remaining / DAY_MSECS);

        //hours
        remaining = remaining % DAY_MSECS;
        int hours = (int)(remaining / (60 * 60 * 1000));

        //minutes
        remaining = remaining % (60 * 60 * 1000);
        int minutes = (int)(remaining / (60 * 1000));

        //seconds
        remaining = remaining % (60 * 1000);
        int seconds = (int)(remaining / 1000);

        // %02d pads to at least two digits but doesn't cut, so 123 days stays 123.
        parts.days = String.format(Locale.getDefault(), "%02d", days);
        parts.hours = String.format(Locale.getDefault(), "%02d", hours);
        parts.minutes = String.format(Locale.getDefault(), "%02d", minutes);
        parts.seconds = String.format(Locale.getDefault(), "%02d", seconds);

        // Digits are swapped only after padding, so the padding zeros are converted too.
        if (language != null && language.equals("fa")) {
            parts.days = toPersianDigits(parts.days);
            parts.hours = toPersianDigits(parts.hours);
            parts.minutes = toPersianDigits(parts.minutes);
            parts.seconds = toPersianDigits(parts.seconds);
        }

        return parts;
    }

    /**
     * Called with the start value by setStartDuration and with each tick's remaining time.
     */
    void updateTime(long milis){
        TimeParts parts = formatTime(milis);
        displayTime(parts);
    }

    //endregion

    //region Properties API

    public CountDownView applyTextColor(int color){
        // Stores the color and sets it on the four labels, the four numbers and the final message;
        // returns this so calls can chain.
        textColor = color;
        dayView.setTextColor(color);
        hourView.setTextColor(textColor);
        minuteView.setTextColor(textColor);
        secondView.setTextColor(textColor);
        dayNumberView.setTextColor(textColor);
        hourNumberView.setTextColor(textColor);
        minuteNumberView.setTextColor(textColor);
        secondNumberView.setTextColor(textColor);
        finalMessageView.setTextColor(textColor);

        return this;
    }

   /**
    * Converts the date into milliseconds from now, with a past date giving zero; a date 90 s ahead
    * gives 90,000 ms. While running, setStartDuration leaves remaining and the display alone, so
    * the running timer is unaffected.
    */
   public CountDownView setTargetDate(Date date){
        targetDate = date;
        Date now = Calendar.getInstance().getTime();
        duration = targetDate.getTime() - now.getTime();
        if (duration < 0) {
            duration = 0;
        }
        setStartDuration(duration);
        return this;
    }

    /**
     * Only sets the text; showFinalMessage makes it visible.
     */
    public CountDownView setFinalMessage(String finalMessage){
        finalMessageView.setText(finalMessage);
        return this;
    }

   /**
    * Null becomes en; only fa gets Persian labels and digits, any other value gets English labels.
    * formatTime reads the stored language on the next update, so numbers already shown keep their
    * old digits until then.
    */
   public CountDownView setLanguage(String language){
        this.language = language;
        if (language == null){
            this.language = "en";
        }
        if (this.language.equals("fa")){
            dayView.setText("روز");
            hourView.setText("ساعت");
            minuteView.setText("دقیقه");
            secondView.setText("ثانیه");
        } else {
            dayView.setText("Day");
            hourView.setText("Hour");
            minuteView.setText("Minute");
            secondView.setText("Second");
        }
        return this;
    }

    /**
     * Stores the typeface and sets it on all nine text views, like applyTextColor.
     */
    public CountDownView applyTypeface(Typeface typeface){
        this.typeface = typeface;
        dayView.setTypeface(typeface);
        hourView.setTypeface(this.typeface);
        minuteView.setTypeface(this.typeface);
        secondView.setTypeface(this.typeface);
        dayNumberView.setTypeface(this.typeface);
        hourNumberView.setTypeface(this.typeface);
        minuteNumberView.setTypeface(this.typeface);
        secondNumberView.setTypeface(this.typeface);
        finalMessageView.setTypeface(this.typeface);

        return this;
    }

    /**
     * Only makes the message visible; the number and label views are left as they are.
     */
    public CountDownView showFinalMessage(){
        finalMessageView.setVisibility(View.VISIBLE);

        return this;
    }

    //endregion
}
