/*
 * Keeps two rectangles in view coordinates: mBounds, where the picture lies, set by CropImageView
 * on each layout, and mWindow, the crop window, which the move and resize code keeps inside it.
 * setBounds and setAspectRatio place or rescale the window. onTouchEvent decides on ACTION_DOWN
 * whether the whole window or some edges follow the finger and applies each move through clamping
 * or resize. onDraw paints from both rectangles, and getWindowRect hands out a copy of the window
 * that CropImageView maps to picture pixels.
 */
package com.bradeto.digipostal.View.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window over the picture: darkens the picture outside the window's shape, draws the
 * border, corners and guidelines, and lets the user move the window (drag inside) and resize it
 * (drag an edge or a corner), within the picture and, when fixed, the aspect ratio.
 */
public class CropOverlayView extends View {

    private final RectF mBounds = new RectF();
    private final RectF mWindow = new RectF();
    private CropImageView.CropShape mCropShape = CropImageView.CropShape.RECTANGLE;
    private Bitmap mShapeMask;
    private CropImageView.Guidelines mGuidelines = CropImageView.Guidelines.OFF;
    private boolean mFixAspectRatio;
    /**
     * Width divided by height; only updated while the ratio is fixed.
     */
    private float mAspectRatio = 1f;
    private float mPaddingRatio = 0.1f;

    /**
     * A touch within 24dp of an edge grabs that edge.
     */
    private final float mTouchRadius;
    /**
     * Smallest window side allowed while resizing, 32dp.
     */
    private final float mMinSize;
    /**
     * Length of the corner marks, shortened in onDraw for small windows.
     */
    private final float mCornerLength;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL: mMoving drags the whole window, and the
     * others name the edges that follow the finger, two of them for a corner.
     */
    private boolean mMoving, mLeft, mTop, mRight, mBottom;
    /**
     * Previous touch position, from which each move's delta is measured.
     */
    private float mLastX, mLastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMinSize = 32 * density;
        mCornerLength = 16 * density;
        mBackgroundPaint.setColor(0xAA000000);
        // DST_OUT erases the destination wherever the source is drawn, so drawing the window's
        // shape with it clears a hole in the dim rectangle.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mBorderPaint.setColor(0xAAFFFFFF);
        mGuidelinePaint.setStyle(Paint.Style.STROKE);
        mGuidelinePaint.setStrokeWidth(density);
        mGuidelinePaint.setColor(0x77FFFFFF);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(4 * density);
        mCornerPaint.setColor(Color.WHITE);
    }

    /** mask: the BITMAP shape's picture (its opaque part is the window's shape), else null. */
    void setCropShape(CropImageView.CropShape cropShape, Bitmap mask) {
        mCropShape = cropShape;
        mShapeMask = mask;
        invalidate();
    }

    void setGuidelines(CropImageView.Guidelines guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    void setAspectRatio(boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
        // A zero or negative part switches the fixed ratio off instead of dividing by it; 16 and 9
        // give about 1.78.
        mFixAspectRatio = fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0;
        if (mFixAspectRatio) mAspectRatio = (float) aspectRatioX / aspectRatioY;
        // Before any bounds exist, setBounds places the window later.
        if (!mBounds.isEmpty()) resetWindow();
    }

    void setInitialCropWindowPaddingRatio(float ratio) {
        // Takes effect only at the next resetWindow.
        mPaddingRatio = ratio;
    }

    /**
     * Where the picture lies in this view. The first bounds place the window; later ones (a new
     * layout) carry it over in proportion. Empty bounds clear the window.
     */
    void setBounds(RectF bounds) {
        // Equal bounds return early, so repeated layouts keep the window where the user left it.
        if (bounds.equals(mBounds)) return;
        if (bounds.isEmpty()) {
            mBounds.setEmpty();
            mWindow.setEmpty();
        } else if (mBounds.isEmpty() || mWindow.isEmpty()) {
            mBounds.set(bounds);
            resetWindow();
        } else {
            // Example: bounds growing from 400 to 800 wide give sx = 2, so a window edge 100 past
            // the old left lands 200 past the new left.
            float sx = bounds.width() / mBounds.width();
            float sy = bounds.height() / mBounds.height();
            mWindow.set(bounds.left + (mWindow.left - mBounds.left) * sx, bounds.top + (mWindow.top - mBounds.top) * sy,
                    bounds.left + (mWindow.right - mBounds.left) * sx, bounds.top + (mWindow.bottom - mBounds.top) * sy);
            mBounds.set(bounds);
        }
        invalidate();
    }

    /** The crop window in this view's coordinates. */
    RectF getWindowRect() {
        return new RectF(mWindow);
    }

    /** The picture less the padding, narrowed to the aspect ratio when fixed, centred. */
    private void resetWindow() {
        RectF window = new RectF(mBounds);
        // Example: padding 0.1 on 1000 x 500 bounds takes 100 off each side and 50 off the top and
        // bottom, leaving 800 x 400.
        window.inset(mBounds.width() * mPaddingRatio, mBounds.height() * mPaddingRatio);
        if (mFixAspectRatio) {
            // Continuing with ratio 1: 800/400 = 2 is above 1, so 200 comes off each side, leaving
            // a centred 400 x 400 window.
            if (window.width() / window.height() > mAspectRatio) {
                window.inset((window.width() - window.height() * mAspectRatio) / 2f, 0);
            } else {
                window.inset(0, (window.height() - window.width() / mAspectRatio) / 2f);
            }
        }
        mWindow.set(window);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWindow.isEmpty()) return;

        // The offscreen layer confines DST_OUT to itself, so the hole clears only the dim
        // rectangle and not what lies beneath the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(mBounds, mBackgroundPaint);
        if (mCropShape == CropImageView.CropShape.OVAL) {
            canvas.drawOval(mWindow, mClearPaint);
        } else if (mCropShape == CropImageView.CropShape.BITMAP && mShapeMask != null) {
            canvas.drawBitmap(mShapeMask, null, mWindow, mClearPaint);
        } else {
            canvas.drawRect(mWindow, mClearPaint);
        }
        canvas.restoreToCount(layer);

        if (mGuidelines == CropImageView.Guidelines.ON) {
            float w = mWindow.width() / 3f;
            float h = mWindow.height() / 3f;
            // Two lines in each direction split the window into thirds.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(mWindow.left + w * i, mWindow.top, mWindow.left + w * i, mWindow.bottom, mGuidelinePaint);
                canvas.drawLine(mWindow.left, mWindow.top + h * i, mWindow.right, mWindow.top + h * i, mGuidelinePaint);
            }
        }

        // The border stays rectangular for every shape.
        canvas.drawRect(mWindow, mBorderPaint);
        // Example: with 16dp marks, a window 20dp wide gets 10dp marks, so opposite marks do not
        // cross.
        float c = Math.min(mCornerLength, Math.min(mWindow.width(), mWindow.height()) / 2f);
        float l = mWindow.left, t = mWindow.top, r = mWindow.right, b = mWindow.bottom;
        // Eight segments, a horizontal and a vertical one from each corner.
        canvas.drawLines(new float[]{
                l, t, l + c, t, l, t, l, t + c,
                r, t, r - c, t, r, t, r, t + c,
                l, b, l + c, b, l, b, l, b - c,
                r, b, r - c, b, r, b, r, b - c}, mCornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mWindow.isEmpty()) return false;
                // The hit area reaches mTouchRadius beyond the window, so an edge can be grabbed
                // just outside it.
                boolean inX = x > mWindow.left - mTouchRadius && x < mWindow.right + mTouchRadius;
                boolean inY = y > mWindow.top - mTouchRadius && y < mWindow.bottom + mTouchRadius;
                float dl = Math.abs(x - mWindow.left), dr = Math.abs(x - mWindow.right);
                float dt = Math.abs(y - mWindow.top), db = Math.abs(y - mWindow.bottom);
                // When both opposite edges are in reach the nearer one wins, ties going to left or
                // top. Example: left 100, right 130, radius 24, x 118 gives dl 18 and dr 12, so
                // the right edge is grabbed.
                mLeft = inY && dl < mTouchRadius && dl <= dr;
                mRight = inY && !mLeft && dr < mTouchRadius;
                mTop = inX && dt < mTouchRadius && dt <= db;
                mBottom = inX && !mTop && db < mTouchRadius;
                // The window moves only when no edge is in reach and the touch is inside it.
                mMoving = !(mLeft || mRight || mTop || mBottom) && mWindow.contains(x, y);
                // Touches near nothing are not consumed, so they pass on to other views.
                if (!mMoving && !(mLeft || mRight || mTop || mBottom)) return false;
                // Keeps parents from taking over the gesture while the window is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMoving) {
                    // Example: a window 10 right of the bounds' left, dragged 30 to the left,
                    // moves only 10.
                    float dx = clamp(x - mLastX, mBounds.left - mWindow.left, mBounds.right - mWindow.right);
                    float dy = clamp(y - mLastY, mBounds.top - mWindow.top, mBounds.bottom - mWindow.bottom);
                    mWindow.offset(dx, dy);
                } else {
                    resize(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoving = mLeft = mTop = mRight = mBottom = false;
                return true;
        }
        return false;
    }

    /** Moves the grabbed edges to the touch, then (fixed ratio) fits the ratio from the sides held still. */
    private void resize(float x, float y) {
        RectF r = new RectF(mWindow);
        // Each grabbed edge stays inside the bounds and at least mMinSize from the opposite edge.
        if (mLeft) r.left = clamp(x, mBounds.left, r.right - mMinSize);
        if (mRight) r.right = clamp(x, r.left + mMinSize, mBounds.right);
        if (mTop) r.top = clamp(y, mBounds.top, r.bottom - mMinSize);
        if (mBottom) r.bottom = clamp(y, r.top + mMinSize, mBounds.bottom);
        if (mFixAspectRatio) {
            boolean horizontal = mLeft || mRight;
            boolean vertical = mTop || mBottom;
            // A corner takes the larger of the width and the height-based width; a single side
            // keeps its own axis and derives the other from it.
            float w = horizontal && vertical ? Math.max(r.width(), r.height() * mAspectRatio)
                    : horizontal ? r.width() : r.height() * mAspectRatio;
            float cx = mWindow.centerX();
            float cy = mWindow.centerY();
            // A grabbed edge may reach the bounds from the opposite edge, which stays still;
            // otherwise the window grows about its centre, so the limit is twice the distance to
            // the nearer side.
            float maxW = mLeft ? r.right - mBounds.left : mRight ? mBounds.right - r.left
                    : 2 * Math.min(cx - mBounds.left, mBounds.right - cx);
            float maxH = mTop ? r.bottom - mBounds.top : mBottom ? mBounds.bottom - r.top
                    : 2 * Math.min(cy - mBounds.top, mBounds.bottom - cy);
            // Keeps both sides at least mMinSize: with ratio 2 and mMinSize 32, minW is 64 and the
            // height 32.
            float minW = Math.max(mMinSize, mMinSize * mAspectRatio);
            // The upper limit checks the width against the bounds on both axes, with the height
            // converted through the ratio.
            w = Math.min(Math.max(w, minW), Math.min(maxW, maxH * mAspectRatio));
            float h = w / mAspectRatio;
            // The edge opposite the grabbed one stays put; when neither edge of an axis is
            // grabbed, that axis is centred on the old centre.
            if (mLeft) r.left = r.right - w;
            else if (mRight) r.right = r.left + w;
            else r.set(cx - w / 2f, r.top, cx + w / 2f, r.bottom);
            if (mTop) r.top = r.bottom - h;
            else if (mBottom) r.bottom = r.top + h;
            else r.set(r.left, cy - h / 2f, r.right, cy + h / 2f);
        }
        mWindow.set(r);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
