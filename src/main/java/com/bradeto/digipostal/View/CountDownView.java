/*
 * Shows a countdown as two-digit day, hour, minute and second fields, driven by an Android
 * CountDownTimer that ticks every 100 ms. A caller sets the length with setEndDate or
 * setEndDuration, which store it and display it, and then calls start. Each tick stores the
 * remaining time in currentDuration and redraws the fields, and the end notifies the listener. The
 * timerRunning flag blocks a second start and stops a new length from reaching the display while
 * counting. Both durations and the flag are saved with the view state, so a re-created view goes
 * on from the saved remaining time.
 */
package com.bradeto.digipostal.View;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bradeto.digipostal.databinding.ViewCountdownBinding;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CountDownView extends LinearLayout {
    /**
     * Each constructor inflates this binding into the view; they differ only in which super
     * constructor they call.
     */
    private final ViewCountdownBinding binding;

    private CountDownListener listener;
    private CountDownTimer timer;

    /**
     * Units in milliseconds: SEC 1000, MIN 60000, HOUR 3600000 and DAY 86400000, all of which fit
     * in an int.
     */
    private static final int SEC = 1000;
    private static final int MIN = SEC * 60;
    private static final int HOUR = MIN * 60;
    private static final int DAY = HOUR * 24;

    private boolean timerRunning;
    /**
     * startDuration is the full length that reset returns to; currentDuration is the time left,
     * and start counts down from it.
     */
    private long currentDuration, startDuration;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewCountdownBinding.inflate(inflater, this, true);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewCountdownBinding.inflate(inflater, this, true);
    }

    public CountDownView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewCountdownBinding.inflate(inflater, this, true);
    }

    private void setStartDuration(long millis) {
        // While running, the remaining time and the text stay as they are.
        if (timerRunning)
            return;

        // Setting both values drops any progress, so the next start counts the full length.
        currentDuration = startDuration = millis;
        updateText(millis);
    }

    public void start() {
        if (timerRunning)
            return;

        timerRunning = true;
        // The count starts from currentDuration, not startDuration, so start after stop resumes
        // where the count stopped.
        timer = new CountDownTimer(currentDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentDuration = millisUntilFinished;
                updateText(millisUntilFinished);
                invalidate();
            }

            @Override
            public void onFinish() {
                // timerRunning is still true at this point, so a start() called from the listener
                // returns at once.
                if (listener != null)
                    listener.onFinishCountDown();
                // currentDuration keeps the last tick's value, which can be just above zero, so
                // only reset brings back the full length.
                stop();
            }
        };
        timer.start();
    }

    public void reset() {
        // stop must come first, because setStartDuration does nothing while timerRunning is true.
        stop();
        setStartDuration(startDuration);
        invalidate();
    }

    public void stop() {
        timerRunning = false;
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels the timer but leaves timerRunning true, so here a fresh
        // timer is built from currentDuration.
        if (timerRunning) {
            stop();
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null)
            timer.cancel();
        super.onDetachedFromWindow();
    }

    public CountDownView setListener(CountDownListener listener) {
        this.listener = listener;
        return this;
    }

    void updateText(long millis) {
        createTextLayout(generateCountdownText(millis));
    }

    void createTextLayout(DatePart part) {
        binding.txtDayNumber.setText(part.Day);
        binding.txtHourNumber.setText(part.Hour);
        binding.txtMinuteNumber.setText(part.Minute);
        binding.txtSecondNumber.setText(part.Second);
    }

    private DatePart generateCountdownText(long millis) {
        DatePart part = new DatePart();
        // Worked example: 90061000 ms gives 1 day, then 3661000 ms left gives 1 hour, 61000 gives
        // 1 minute and 1000 gives 1 second.
        int day = (int) (millis / DAY);
        int hour = (int) (millis % DAY) / HOUR;
        int min = (int) (millis % HOUR) / MIN;
        int sec = (int) (millis % MIN) / SEC;

        var locale = Locale.getDefault();
        // %02d pads to at least two digits, so 5 days shows "05" and 120 days shows "120"; the
        // default locale picks the digit characters.
        part.Day = String.format(locale, "%02d", day);
        part.Hour = String.format(locale, "%02d", hour);
        part.Minute = String.format(locale, "%02d", min);
        part.Second = String.format(locale, "%02d", sec);

        return part;
    }

    public CountDownView setEndDate(Date endDate) {
        Date now = Calendar.getInstance().getTime();
        // Time is measured from now, and an end date in the past is clamped to zero, so every
        // field shows 00.
        long millis = endDate.getTime() - now.getTime();

        startDuration = millis;
        if (millis < 0)
            millis = startDuration = 0;

        setStartDuration(millis);
        return this;
    }

    public CountDownView setEndDuration(long millis) {
        // A negative length is clamped to zero, the same as a past end date.
        startDuration = millis;
        if (millis < 0)
            millis = startDuration = 0;

        setStartDuration(millis);
        return this;
    }

    public CountDownView setTitle(String title) {
        binding.txtTitle.setText(title);
        return this;
    }

    public CountDownView setColor(int color) {
        binding.txtDay.setTextColor(color);
        binding.txtHour.setTextColor(color);
        binding.txtMinute.setTextColor(color);
        binding.txtSecond.setTextColor(color);

        binding.txtDayNumber.setTextColor(color);
        binding.txtHourNumber.setTextColor(color);
        binding.txtMinuteNumber.setTextColor(color);
        binding.txtSecondNumber.setTextColor(color);

        binding.txtTitle.setTextColor(color);
        return this;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CountDownViewState ss = new CountDownViewState(superState);
        ss.startDuration = startDuration;
        ss.currentDuration = currentDuration;
        ss.timerRunning = timerRunning;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state having come from onSaveInstanceState.
        CountDownViewState ss = (CountDownViewState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // setStartDuration resets currentDuration to the full length, so the saved remaining time
        // is put back right after it.
        setStartDuration(ss.startDuration);
        currentDuration = ss.currentDuration;
        updateText(currentDuration);
        // Time that passed while the view was gone is not subtracted: 30 s left at save still
        // shows 30 s at restore.
        if (ss.timerRunning)
            start();
    }

    static class CountDownViewState extends BaseSavedState {
        long startDuration;
        long currentDuration;
        boolean timerRunning;

        /**
         * Fields are read in the same order writeToParcel writes them, with the flag stored as 1
         * or 0.
         */
        CountDownViewState(Parcel r) {
            super(r);
            this.startDuration = r.readLong();
            this.currentDuration = r.readLong();
            this.timerRunning = r.readInt() == 1;
        }

        CountDownViewState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(startDuration);
            out.writeLong(currentDuration);
            out.writeInt(timerRunning ? 1 : 0);
        }

        /**
         * Parcelable needs this CREATOR to rebuild the saved state from a Parcel.
         */
        public static final Creator<CountDownViewState> CREATOR = new Creator<>() {
            @Override
            public CountDownViewState createFromParcel(Parcel parcel) {
                return new CountDownViewState(parcel);
            }

            @Override
            public CountDownViewState[] newArray(int size) {
                return new CountDownViewState[size];
            }
        };
    }

    public interface CountDownListener {
        void onFinishCountDown();
    }

    /**
     * Holds the four padded strings that generateCountdownText builds for createTextLayout.
     */
    private static class DatePart {
        String Day;
        String Hour;
        String Minute;
        String Second;
    }
}
