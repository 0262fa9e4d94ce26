/*
 * Draws three circles, one opaque and two faint, and redraws every 300 ms so the lit dot steps
 * along.
 */
package com.bradeto.digipostal.View.Loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bradeto.digipostal.R;

/**
 * Three dots that pulse in turn while something loads.
 */
public class LoadingIndicatorView extends View {
    private static final long STEP_MS = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 120x20 view gives min(20, 10) * 0.8 = 8.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.8f;
        // At 1000 ms, 1000 / 300 = 3 and 3 % 3 = 0, so the first dot is lit.
        int active = (int) ((getDrawingTime() / STEP_MS) % 3);
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == active ? 255 : 90);
            // Centres fall at 1/6, 3/6 and 5/6 of the width.
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, radius, paint);
        }
        // While the view is hidden no further redraw is scheduled, so the loop stops.
        if (getVisibility() == VISIBLE)
            postInvalidateDelayed(STEP_MS);
    }
}
