/*
 * An image view that clips its drawing to a rounded rectangle whose corner radius comes from an
 * XML attribute. The constructor converts the radius from dp to pixels once, and onDraw applies
 * the clip before the superclass draws the image.
 */
package com.bradeto.digipostal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bradeto.digipostal.Styleables;

public class RoundedImageView extends AppCompatImageView {

    private float radius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRadius(context, attrs);
    }

    public static float dpToPx(float dp, Context context) {
        float dpi = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return dp * dpi;
    }

    private void readRadius(Context context, AttributeSet attrs) {
        TypedArray ourStyle =
                context.getTheme()
                        .obtainStyledAttributes(
                                attrs,
                                Styleables.RoundedImageView,
                                0,
                                0);
        // The value at index 0 defaults to 20 dp; at 320 dpi that is 20 × 2.0 = 40 px.
        radius = dpToPx(ourStyle.getInt(0, 20), context);
        ourStyle.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The path is rebuilt from the current size on every draw, so the clip follows resizing.
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
