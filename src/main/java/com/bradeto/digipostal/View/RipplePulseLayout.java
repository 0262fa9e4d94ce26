/*
 * Draws a circle centred behind the children of a RelativeLayout that grows and fades out on every
 * pulse. The constructor reads the styled attributes into one paint and two radii and builds an
 * endlessly repeating 0-to-1 animator; each update stores the progress in fraction and
 * invalidates, and dispatchDraw turns that progress into a radius and an alpha. The attach, detach
 * and visibility callbacks start or cancel that same animator.
 */
package com.bradeto.digipostal.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bradeto.digipostal.R;

/**
 * Draws a ripple behind its children that grows from startRadius to endRadius around the centre
 * and fades out, over and over, while the layout is shown.
 */
public class RipplePulseLayout extends RelativeLayout {
    /**
     * Values of the rippleType attribute; any value other than TYPE_STROKE gives a filled circle.
     */
    private static final int TYPE_FILL = 0;
    private static final int TYPE_STROKE = 1;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startRadius;
    private float endRadius;
    /**
     * Alpha of the configured colour, kept apart because dispatchDraw overwrites the paint's alpha
     * on every frame; it is the peak the fade starts from.
     */
    private int rippleAlpha;
    private ValueAnimator animator;
    /**
     * Progress of the current pulse, from 0 to 1.
     */
    private float fraction;

    public RipplePulseLayout(Context context) {
        this(context, null);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        // Defaults: 1500 ms per pulse, a radius growing from 0 to 48dp, gray, filled, and a 2dp
        // stroke that only the stroke type uses.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RipplePulseLayout, defStyleAttr, 0);
        int duration = a.getInt(R.styleable.RipplePulseLayout_duration, 1500);
        startRadius = a.getDimension(R.styleable.RipplePulseLayout_startRadius, 0);
        endRadius = a.getDimension(R.styleable.RipplePulseLayout_endRadius, 48 * density);
        int color = a.getColor(R.styleable.RipplePulseLayout_rippleColor, Color.GRAY);
        int type = a.getInt(R.styleable.RipplePulseLayout_rippleType, TYPE_FILL);
        float strokeWidth = a.getDimension(R.styleable.RipplePulseLayout_strokeWidth, 2 * density);
        a.recycle();

        ripplePaint.setColor(color);
        rippleAlpha = Color.alpha(color);
        ripplePaint.setStyle(type == TYPE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
        ripplePaint.setStrokeWidth(strokeWidth);

        // Each repeat starts again at 0, so the circle jumps back to startRadius at full alpha.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The ripple first, so the children are drawn over it.
        float radius = startRadius + (endRadius - startRadius) * fraction;
        // Alpha falls linearly with progress: with an opaque colour (255) at fraction 0.5 the
        // paint gets round(127.5) = 128, and it reaches 0 at the end of the pulse.
        ripplePaint.setAlpha(Math.round(rippleAlpha * (1 - fraction)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ripplePaint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops update callbacks from invalidating a detached view; attaching again
        // restarts it through updateAnimator.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // May come during construction, before the animator exists.
        if (animator != null) updateAnimator();
    }

    /**
     * The pulse runs only while the layout is attached and shown.
     */
    private void updateAnimator() {
        // isShown also needs every ancestor to be visible, so hiding a parent stops the pulse too.
        if (isAttachedToWindow() && isShown()) {
            // The isStarted check keeps repeated callbacks from restarting a running pulse from
            // zero.
            if (!animator.isStarted()) animator.start();
        } else {
            animator.cancel();
        }
    }
}
