/*
 * Wraps a Bitmap as a movable canvas layer: the bitmap's pixel size sets the layer's width, height
 * and outline corners, and the inherited matrix built from position, scale, rotation and flip
 * decides where drawContent paints it.
 */
package com.bradeto.digipostal.View.MotionView.Entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapEntity extends MotionEntity {
    private Bitmap bitmap;
    private String src;

    public BitmapEntity(int canvasW, int canvasH) {
        super(canvasW, canvasH);
    }

    public BitmapEntity setBitmap(Bitmap b) {
        bitmap = b;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Must run after setBitmap and before hit tests or selection drawing, since the base class
     * maps these corners through its matrix; a null bitmap throws here.
     */
    public BitmapEntity updateEntity() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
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
        canvas.drawBitmap(bitmap, matrix, drawingPaint);
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void release() {
        bitmap.isRecycled();
    }

    public String getSrc() {
        return src;
    }

    public BitmapEntity setSrc(String src) {
        this.src = src;
        return this;
    }
}
