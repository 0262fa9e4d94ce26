/*
 * Wraps a Drawable as a movable canvas layer whose size is the drawable's intrinsic size; the
 * inherited matrix places it, and updateEntity must run after setDrawable so the outline corners
 * used for hit tests and selection match that size.
 */
package com.bradeto.digipostal.View.MotionView.Entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableEntity extends MotionEntity {
    private Drawable drawable;
    private String src;

    public DrawableEntity(int canvasW, int canvasH) {
        super(canvasW, canvasH);
    }

    public DrawableEntity setDrawable(Drawable b) {
        drawable = b;
        return this;
    }

    public DrawableEntity updateEntity() {
        float w = getWidth();
        float h = getHeight();
        srcPoints[0] = 0;
        srcPoints[1] = 0;
        srcPoints[2] = w;
        srcPoints[3] = 0;
        srcPoints[4] = w;
        srcPoints[5] = h;
        srcPoints[6] = 0;
        srcPoints[7] = h;
        srcPoints[8] = 0;
        return this;
    }

    @Override
    public void drawContent(Canvas canvas, Paint drawingPaint) {
        // The Drawable draws in its own coordinates, so the matrix is concatenated onto the canvas
        // between save and restore, and bounds are reset each frame to the intrinsic size so it
        // fills the same box the corners describe.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(new Rect(0, 0, getWidth(), getHeight()));
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    public String getSrc() {
        return src;
    }

    public DrawableEntity setSrc(String src) {
        this.src = src;
        return this;
    }
}
