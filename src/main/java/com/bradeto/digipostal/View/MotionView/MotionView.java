package com.bradeto.digipostal.View.MotionView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradeto.digipostal.View.MotionView.Entity.MotionEntity;
import com.bradeto.digipostal.View.MotionView.Entity.TextEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws MotionEntity layers in list order (the last one on top) and lets the user transform them:
 * a tap selects the top unlocked layer under the finger, a drag moves the selected layer, two
 * fingers scale and rotate it, and a selected TextEntity is widened by its side handles.
 */
public class MotionView extends FrameLayout {

    public interface MotionViewCallback {
        void onEntitySelected(@Nullable MotionEntity entity);

        void onEntityDoubleTap(@NonNull MotionEntity entity);

        void onEntityTransformed(@Nullable MotionEntity entity);
    }

    /**
     * List order is draw order: index 0 is drawn first, at the bottom.
     */
    private final List<MotionEntity> entities = new ArrayList<>();
    @Nullable
    private MotionEntity selectedEntity;
    @Nullable
    private MotionViewCallback motionViewCallback;

    private final Paint selectedLayerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * How far a single finger must move before a drag starts.
     */
    private int touchSlop;

    /**
     * Last single-finger point, in view pixels.
     */
    private float lastX, lastY;
    /**
     * Last angle of the line between the first two fingers, in degrees.
     */
    private float lastAngle;
    /**
     * True once lastAngle holds the angle of the current two fingers.
     */
    private boolean rotating;
    /**
     * Once a drag has started, moves below touchSlop also count.
     */
    private boolean dragging;
    /**
     * Set when the current gesture changed the selected layer; reported once when it ends.
     */
    private boolean transformed;

    public MotionView(Context context) {
        super(context);
        init(context);
    }

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A FrameLayout skips onDraw unless told otherwise.
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new TapsListener());
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public void setMotionViewCallback(@Nullable MotionViewCallback callback) {
        this.motionViewCallback = callback;
    }

    /**
     * The live list: callers may remove layers through it.
     */
    public List<MotionEntity> getEntities() {
        return entities;
    }

    @Nullable
    public MotionEntity getSelectedEntity() {
        return selectedEntity;
    }

    /**
     * The layer goes on top at its own scale and position, and is not selected.
     */
    public void addEntity(MotionEntity entity) {
        entities.add(entity);
        invalidate();
    }

    /**
     * Adds a new layer shrunk to fit inside the view (never enlarged past its initial scale) and
     * centred on the canvas.
     */
    public void addEntityAndPosition(MotionEntity entity) {
        // Example: a 1000x800 view and a 2000x1000 layer give min(0.5, 0.8) = 0.5. Before layout
        // the view is 0 wide, which makes fitScale 0.
        float fitScale = Math.min(getWidth() / (float) entity.getWidth(), getHeight() / (float) entity.getHeight());
        entity.setScale(Math.min(entity.initialScale(), fitScale));
        entity.moveToCanvasCenter();
        entities.add(entity);
        invalidate();
    }

    /**
     * A layer that is not in the list is not added.
     */
    public void moveEntityToBack(MotionEntity entity) {
        if (entities.remove(entity)) {
            entities.add(0, entity);
        }
        invalidate();
    }

    public void removeSelectedEntity() {
        if (selectedEntity != null) {
            entities.remove(selectedEntity);
            selectedEntity = null;
            invalidate();
        }
    }

    public void removeAllEntity() {
        entities.clear();
        selectedEntity = null;
        invalidate();
    }

    public void unselectEntity() {
        if (selectedEntity != null) {
            selectedEntity.setIsSelected(false);
            selectedEntity = null;
            invalidate();
        }
    }

    public void updateUI() {
        invalidate();
    }

    /**
     * Draws the layers, without the selection frame, on white into a new width x height bitmap
     * (the card step saves it as JPEG, which keeps no transparency). Layers are
     * placed in canvas pixels, so the size should be the canvas size they were made with.
     */
    public Bitmap getThumbnailImage(int width, int height) {
        // The frame is hidden only while drawing and then restored, so it never reaches the bitmap
        // but stays on screen.
        MotionEntity selected = selectedEntity;
        if (selected != null) selected.setIsSelected(false);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Pixels that no layer covers come out white.
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        for (MotionEntity entity : entities) {
            entity.draw(canvas, selectedLayerPaint);
        }

        if (selected != null) selected.setIsSelected(true);
        return bitmap;
    }

    /**
     * The layers stay in the list after release.
     */
    public void release() {
        for (MotionEntity entity : entities) {
            entity.release();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Children of this FrameLayout are drawn after onDraw, so they appear above every layer.
        for (MotionEntity entity : entities) {
            entity.draw(canvas, selectedLayerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the switch, so tap and scale callbacks run first.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                rotating = false;
                transformed = false;
                // A resize starts only on a text layer that was already selected before this
                // touch.
                if (selectedEntity instanceof TextEntity) {
                    TextEntity textEntity = (TextEntity) selectedEntity;
                    TextEntity.ResizeHandle handle = textEntity.getTouchedHandle(new PointF(lastX, lastY));
                    if (handle != TextEntity.ResizeHandle.NONE) {
                        textEntity.startResize(handle, lastX);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns the gesture into scale and rotate.
                if (selectedEntity instanceof TextEntity) {
                    ((TextEntity) selectedEntity).stopResize();
                }
                rotating = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (selectedEntity == null) break;
                if (event.getPointerCount() >= 2) {
                    float angle = angle(event);
                    // The first move after a finger change only records the angle, so the layer
                    // does not jump by the whole angle between the fingers.
                    if (rotating) {
                        float delta = angle - lastAngle;
                        // Wraps the step across the atan2 seam. From 170 to -170 the raw delta is
                        // -340, which becomes +20.
                        if (delta > 180) delta -= 360;
                        else if (delta < -180) delta += 360;
                        selectedEntity.postRotate(delta);
                        transformed = true;
                        invalidate();
                    }
                    lastAngle = angle;
                    rotating = true;
                } else {
                    float x = event.getX();
                    float y = event.getY();
                    float dx = x - lastX;
                    float dy = y - lastY;
                    // lastX and lastY stay at the down point until the slop is passed, so the
                    // first drag step includes the slop distance.
                    if (!dragging && Math.hypot(dx, dy) < touchSlop) break;
                    dragging = true;
                    if (selectedEntity instanceof TextEntity && ((TextEntity) selectedEntity).isResizing()) {
                        // The finger's move along the layer's own x axis, in unscaled layer pixels.
                        double radians = Math.toRadians(selectedEntity.getRotationInDegrees());
                        // Example: at 90° rotation, dx 0 and dy 30 give along = 30; at scale 2
                        // that is 15 layer pixels.
                        float along = (float) (dx * Math.cos(radians) + dy * Math.sin(radians));
                        ((TextEntity) selectedEntity).resizeByDelta(along / selectedEntity.getScale());
                    } else {
                        PointF center = selectedEntity.absoluteCenter();
                        selectedEntity.moveCenterTo(new PointF(center.x + dx, center.y + dy));
                    }
                    lastX = x;
                    lastY = y;
                    transformed = true;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Carry on from the finger that stays, so the layer does not jump.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                rotating = false;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selectedEntity instanceof TextEntity) {
                    ((TextEntity) selectedEntity).stopResize();
                }
                // Drags, rotations and scales are reported once, at the end of the gesture.
                if (transformed && selectedEntity != null && motionViewCallback != null) {
                    motionViewCallback.onEntityTransformed(selectedEntity);
                }
                transformed = false;
                break;
        }
        // Every touch is claimed, so a gesture can begin even when no layer is selected.
        return true;
    }

    private static float angle(MotionEvent event) {
        // Degrees in (-180, 180] of the line from pointer 0 to pointer 1. Screen y points down, so
        // a clockwise turn is positive.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Top-most layer containing the point, skipping locked layers; null when there is none.
     */
    @Nullable
    private MotionEntity findEntityAtPoint(float x, float y) {
        PointF point = new PointF(x, y);
        for (int i = entities.size() - 1; i >= 0; i--) {
            MotionEntity entity = entities.get(i);
            // Locked layers are skipped, so a tap reaches the layers beneath them.
            if (!entity.isLocked() && entity.pointInLayerRect(point)) {
                return entity;
            }
        }
        return null;
    }

    private void selectEntity(@Nullable MotionEntity entity) {
        if (selectedEntity != null) {
            selectedEntity.setIsSelected(false);
        }
        if (entity != null) {
            entity.setIsSelected(true);
        }
        // Passing null clears the selection.
        selectedEntity = entity;
        invalidate();
    }

    private class TapsListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            // A tap on a text handle only resized (or not); it keeps the selection.
            if (selectedEntity instanceof TextEntity && ((TextEntity) selectedEntity).isResizing()) {
                return true;
            }
            // A tap on empty space selects null and reports null.
            MotionEntity entity = findEntityAtPoint(e.getX(), e.getY());
            selectEntity(entity);
            if (motionViewCallback != null) {
                motionViewCallback.onEntitySelected(entity);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            if (selectedEntity != null && motionViewCallback != null) {
                // The first tap of the pair has already selected the layer under it.
                motionViewCallback.onEntityDoubleTap(selectedEntity);
            }
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(@NonNull ScaleGestureDetector detector) {
            if (selectedEntity != null) {
                // Passes the change scale * (factor - 1): scale 2 with factor 1.1 passes 0.2.
                selectedEntity.postScale(selectedEntity.getScale() * (detector.getScaleFactor() - 1));
                transformed = true;
                invalidate();
            }
            return true;
        }
    }
}
