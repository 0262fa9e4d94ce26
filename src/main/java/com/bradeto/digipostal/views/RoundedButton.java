/*
 * A LinearLayout-based button that reads its colors, corner radius, border and label text from XML
 * attributes and holds one centered TextView. The constructor calls initAttributes, which paints
 * the resting background, builds the label and installs a touch listener that switches to the
 * pressed color while a finger is down. Both states are painted through applyBackground, and
 * setLabelText changes the label afterwards.
 */
package com.bradeto.digipostal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Styleables;

public class RoundedButton extends LinearLayout {
    private TextView label;

    public RoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline; at 480 dpi a 30 dp value becomes 30 × 3.0 =
     * 90 px.
     */
    public static float dpToPx(float dp, Context context) {
        float dpi = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return dp * dpi;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Values are fetched by index into Styleables.RoundedButton, so the numeric indices below
        // must match that array's order; unset attributes fall back to the given defaults.
        TypedArray ourStyle = context.getTheme()
                .obtainStyledAttributes(attrs, Styleables.RoundedButton, 0, 0);

        String text = ourStyle.getString(7);
        int backgroundColor = ourStyle.getColor(1, Color.GRAY);
        int backgroundPressedColor = ourStyle.getColor(0, Color.WHITE);
        int lblTextColor = ourStyle.getColor(5, Color.WHITE);
        int borderRadius = ourStyle.getInt(2, 30);
        int labelTextSize = ourStyle.getInt(6, 16);
        int borderWidth = ourStyle.getInt(4, 0);
        int borderColor = ourStyle.getColor(3, Color.WHITE);
        dpToPx(12, context);
        // Recycling is safe here because every value has already been copied into locals, which
        // the touch listener captures.
        ourStyle.recycle();

        applyBackground(backgroundColor, borderRadius, borderWidth, borderColor, context);

        label = new TextView(context);
        label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        label.setText(text);
        label.setTextColor(lblTextColor);
        label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTextSize(labelTextSize);
        label.setTypeface(ResourcesCompat.getFont(context, R.font.iransans));
        addView(label);

        // With no text attribute the label takes no space until setLabelText makes it visible.
        if (text == null)
            label.setVisibility(GONE);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each case returns false so the event is not consumed and the view's normal touch
                // and click handling still runs.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        applyBackground(backgroundPressedColor, borderRadius, borderWidth, borderColor, context);
                        return false;

                    case MotionEvent.ACTION_UP:
                        applyBackground(backgroundColor, borderRadius, borderWidth, borderColor, context);
                        return false;

                    // Cancel also restores the resting color, so an interrupted press does not
                    // stay painted.
                    case MotionEvent.ACTION_CANCEL:
                        applyBackground(backgroundColor, borderRadius, borderWidth, borderColor, context);
                        return false;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * A new drawable is built on each call; only the radius is converted from dp, and the stroke
     * is added only for a positive width, taken as pixels.
     */
    public RoundedButton applyBackground(int backgroundColor, int borderRadius, int borderWidth, int borderColor, Context context) {
        GradientDrawable gDrawable = new GradientDrawable();
        gDrawable.setCornerRadius(dpToPx(borderRadius, context));
        gDrawable.setColor(backgroundColor);
        if (borderWidth > 0)
            gDrawable.setStroke(borderWidth, borderColor);
        this.setBackground(gDrawable);
        return this;
    }

    public RoundedButton setLabelText(String label) {
        this.label.setText(label);
        this.label.setVisibility(VISIBLE);
        return this;
    }
}
