/*
 * Base for draggable canvas layers: keeps position as fractions of the canvas size plus scale,
 * rotation in degrees and a flip flag, and rebuilds a Matrix from them on each draw or hit test.
 * Subclasses supply the content size, fill srcPoints with the unmapped outline and paint through
 * drawContent, while this class maps those points for selection borders and point-in-layer checks.
 * Position helpers work in canvas pixels and convert back to fractions, so canvasWidth and
 * canvasHeight must be nonzero.
 */
package com.bradeto.digipostal.View.MotionView.Entity;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

public abstract class MotionEntity implements Cloneable {

    /**
     * Constants
     */
    interface Limits {
        float MAX_SCALE = 5.0f;
        float MIN_SCALE = 0.05f;
        float INITIAL_ENTITY_SCALE = 1.0f;
    }

    /**
     * Rebuilt from scratch by updateMatrix; subclasses read it in drawContent and it maps
     * srcPoints into destPoints, so it reflects state only as of the last updateMatrix call.
     */
    protected final Matrix matrix = new Matrix();
    /**
     * Layer's points coordinates mapped by matrix
     */
    protected final float[] destPoints = new float[10];
    /***
     * Layer's points coordinates before mapping
     */
    protected final float[] srcPoints = new float[10];
    private boolean isSelected;
    /***
     * Paint for drawing borders
     */
    private Paint borderPaint = new Paint();
    private final PointF topLeftCorner = new PointF();
    private final PointF topRightCorner = new PointF();
    private final PointF bottomRightCorner = new PointF();
    private final PointF bottomLeftCorner = new PointF();

    private float rotationInDegrees;
    private float scale;

    private boolean isFlipped;
    private boolean isLock;

    /**
     * Left-top offset in canvas-size units: x = 0.25 on a 1000 px wide canvas puts the unscaled
     * left edge at 250 px.
     */
    private float x;
    private float y;

    private int type;

    protected int canvasWidth;
    protected int canvasHeight;

    public MotionEntity(int canvasW, int canvasH) {
        reset();
        canvasWidth = canvasW;
        canvasHeight = canvasH;
    }

    protected void reset() {
        rotationInDegrees = 0.0f;
        scale = 1.0f;
        isFlipped = false;
        isLock = false;
        x = 0;
        y = 0;
    }

    public boolean isSelected() {
        return isSelected;
    }


    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Because each step is pre-concatenated, a point is first moved by (dx, dy), then rotated
     * about the content centre, then scaled about it, with x mirrored when flipped. The pivot uses
     * the unscaled size, so scaling keeps the centre fixed.
     */
    protected void updateMatrix() {
        matrix.reset();

        final float dx = getX() * canvasWidth;
        final float dy = getY() * canvasHeight;

        final float px = dx + getWidth() * 0.5f;
        final float py = dy + getHeight() * 0.5f;

        float dAngle = getRotationInDegrees();
        float sx = (!isFlipped()) ? getScale() : -getScale();

        // Mirroring reverses the apparent turn direction, so the angle is negated to make a
        // flipped layer look flipped and then rotated by the same angle.
        if (isFlipped()) {
            dAngle = -dAngle;
        }

        matrix.preScale(sx, getScale(), px, py);
        matrix.preRotate(dAngle, px, py);

        matrix.preTranslate(dx, dy);

    }

    /**
     * Layer left boundary (x coordinate)
     */
    public float absoluteLeftX() {
        // Ignores rotation: centre minus half the scaled width. With canvas 1000, x = 0.1, width
        // 200, scale 1.5: centre 200, half-width 150, left 50.
        final float halfw = getWidth() / 2f * getScale();
        return absoluteCenterX() - halfw;
    }

    /**
     * Layer top boundary (y coordinate)
     */
    public float absoluteLeftY() {
        final float halfh = getHeight() / 2f * getScale();
        return absoluteCenterY() - halfh;
    }

    /**
     * Layer center point X coordinate
     *
     * @return float
     */
    public float absoluteCenterX() {
        // Unaffected by scale because scaling pivots on this centre.
        return getX() * canvasWidth + getWidth() * 0.5f;
    }

    /**
     * Layer center point Y coordinate
     *
     * @return float
     */
    public float absoluteCenterY() {
        return getY() * canvasHeight + getHeight() * 0.5f;
    }

    /**
     * Layer center point
     *
     * @return PointF
     */
    public PointF absoluteCenter() {
        final float x = absoluteCenterX();
        final float y = absoluteCenterY();
        return new PointF(x, y);
    }

    /**
     * Put entity to the center of the canvas
     */
    public void moveToCanvasCenter() {
        moveCenterTo(new PointF(canvasWidth * 0.5f, canvasHeight * 0.5f));
    }

    /**
     * Put entity to a specific point on canvas
     */
    public void moveCenterTo(PointF centerPoint) {
        // The pixel shift is divided back into canvas fractions; moving a centre at 300 px to 500
        // px on a 1000 px canvas adds 0.2 to x.
        final PointF currentCenterPoint = absoluteCenter();
        float mdx = centerPoint.x - currentCenterPoint.x;
        float mdy = centerPoint.y - currentCenterPoint.y;
        postTranslate(mdx / canvasWidth, mdy / canvasHeight);
    }

    /**
     * Put entity's top-left corner to a specific point on canvas
     */
    public void moveLeftTopTo(float x, float y) {
        // The target centre is the requested corner plus half the scaled size, so this places the
        // unrotated scaled box.
        final PointF currentCenterPoint = absoluteCenter();
        x += getWidth() / 2f * getScale();
        y += getHeight() / 2f * getScale();
        float mdx = x - currentCenterPoint.x;
        float mdy = y - currentCenterPoint.y;
        postTranslate(mdx / canvasWidth, mdy / canvasHeight);
    }

    /**
     * Is point inside of layers rectangle
     */
    public boolean pointInLayerRect(PointF p) {
        // Rebuilds the matrix first so hits use current state. Corners come from the first four
        // srcPoints pairs in order top-left, top-right, bottom-right, bottom-left; the quad is
        // split along the top-left to bottom-right diagonal into two triangles.
        updateMatrix();

        matrix.mapPoints(destPoints, srcPoints);

        topLeftCorner.x = destPoints[0];
        topLeftCorner.y = destPoints[1];
        topRightCorner.x = destPoints[2];
        topRightCorner.y = destPoints[3];

        bottomRightCorner.x = destPoints[4];
        bottomRightCorner.y = destPoints[5];

        bottomLeftCorner.x = destPoints[6];
        bottomLeftCorner.y = destPoints[7];

        return pointInTriangle(p, topLeftCorner, topRightCorner, bottomRightCorner)
                || pointInTriangle(p, topLeftCorner, bottomLeftCorner, bottomRightCorner);
    }

    public final void draw(Canvas canvas, Paint drawingPaint) {
        // The matrix must be current before drawContent and drawSelectedBg read it.
        updateMatrix();
        canvas.save();
        drawContent(canvas, drawingPaint);
        if (isSelected()) {
            // Border alpha follows the drawing paint only for this frame and is then restored, so
            // a faded draw does not permanently change borderPaint.
            int alpha = borderPaint.getAlpha();
            if (drawingPaint != null) {
                borderPaint.setAlpha(drawingPaint.getAlpha());
            }
            drawSelectedBg(canvas);
            borderPaint.setAlpha(alpha);
        }
        canvas.restore();
    }

    protected abstract void drawContent(Canvas canvas, Paint drawingPaint);

    protected void drawSelectedBg(Canvas canvas) {
        // drawLines takes four floats per segment: offset 0 draws the top and bottom edges, offset
        // 2 draws the right and left edges, the last ending at point 4 (indices 8 and 9), which
        // subclasses leave at the origin so it maps to top-left and closes the outline.
        matrix.mapPoints(destPoints, srcPoints);
        canvas.drawLines(destPoints, 0, 8, borderPaint);
        canvas.drawLines(destPoints, 2, 8, borderPaint);
    }

    /**
     * Layer's width.
     */
    public abstract int getWidth();

    /**
     * Layer's height.
     */
    public abstract int getHeight();

    /**
     * Initial scale of an object
     */
    public float initialScale() {
        return Limits.INITIAL_ENTITY_SCALE;
    }

    protected float getMinScale() {
        return Limits.MIN_SCALE;
    }

    protected float getMaxScale() {
        return Limits.MAX_SCALE;
    }

    public void release() {
    }

    public void setBorderPaint(Paint borderPaint) {
        this.borderPaint = borderPaint;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Runs release when the object is collected; super.finalize is still called if release
            // throws.
            release();
        } finally {
            super.finalize();
        }
    }

    /****** *************************************** Configuration **************************************************/

    public void postScale(float deltaScale) {
        // Steps that would leave the range from getMinScale to getMaxScale are dropped whole, not
        // clamped: 4.9 plus 0.2 leaves scale at 4.9.
        final float targetScale = scale + deltaScale;
        if (targetScale >= getMinScale() && targetScale <= getMaxScale()) {
            scale = targetScale;
        }
    }

    public void postRotate(float deltaRotate) {
        // Java's remainder keeps the sign, so 370 becomes 10 and -30 stays -30; results lie
        // strictly between -360 and 360.
        rotationInDegrees = (rotationInDegrees + deltaRotate) % 360;
    }

    public void postTranslate(float deltaX, float deltaY) {
        x += deltaX;
        y += deltaY;
    }

    public void flip() {
        isFlipped = !isFlipped;
    }

    /**
     * Getters & Setters
     */
    public float getRotationInDegrees() {
        return rotationInDegrees;
    }

    public void setRotationInDegrees(float rotationInDegrees) {
        this.rotationInDegrees = rotationInDegrees;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Unlike postScale, no limits are applied here.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public boolean isFlipped() {
        return isFlipped;
    }

    public void setFlipped(boolean flipped) {
        isFlipped = flipped;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isLocked() {
        return isLock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public MotionEntity clone() {
        MotionEntity clone = null;
        try {
            // Object.clone copies fields shallowly, so the clone shares the matrix, both point
            // arrays, the corner points and borderPaint with this entity.
            clone = (MotionEntity) super.clone();
        } catch (CloneNotSupportedException shouldNotHappen) {
            throw new AssertionError();
        }

        return clone;
    }

    public static boolean pointInTriangle(PointF pt, PointF v1, PointF v2, PointF v3) {
        // Each cross product's sign tells which side of an edge the point is on; the point is
        // inside when all three agree, which works for either winding. A point exactly on an edge
        // gives zero, counted with the non-negative side.
        final boolean b1 = crossProduct(pt, v1, v2) < 0.0f;
        final boolean b2 = crossProduct(pt, v2, v3) < 0.0f;
        final boolean b3 = crossProduct(pt, v3, v1) < 0.0f;

        return b1 == b2 && b2 == b3;
    }

    private static float crossProduct(PointF p0, PointF p1, PointF p2) {
        return crossProduct(p0.x, p0.y, p1.x, p1.y, p2.x, p2.y);
    }

    public PointF getAbsoluteCenter() {
        final PointF layerCenter = new PointF(absoluteCenterX(), absoluteCenterY());
        return layerCenter;
    }

    public float getCenterX() {
        return absoluteCenterX();
    }

    public float getCenterY() {
        return absoluteCenterY();
    }

    public float getLeft() {
        return absoluteLeftX();
    }

    public float getRight() {
        // Like absoluteLeftX, this ignores rotation.
        return absoluteLeftX() + getWidth() * getScale();
    }

    public float getTop() {
        return absoluteLeftY();
    }

    public float getBottom() {
        return absoluteLeftY() + getHeight() * getScale();
    }

    private static float crossProduct(float x1, float y1, float x2, float y2, float x3, float y3) {
        // Twice the signed area of the triangle through the three points; its sign depends on
        // orientation and it is zero when they are collinear.
        return ((x1 - x3) * (y2 - y3) - (x2 - x3) * (y1 - y3));
    }
}
