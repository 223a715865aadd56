/*
 * Draws the reveal circle for a caller that sets colour and sizes, then calls animateReveal with a
 * touch point. animateReveal computes the final radius from the view's current width and height,
 * so the view must already be laid out. A ValueAnimator then writes radius and the paint's alpha
 * on every frame and invalidates, and onDraw paints from those fields.
 */
package com.obvonia.usetool.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a filled circle that grows from a point until it covers the view. Nothing is drawn before
 * the first reveal; the circle stays drawn after it, so callers fade the view out.
 */
public class RevealCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor;
    /**
     * The circle's diameter at the start of a reveal; its radius starts at half of this.
     */
    private int minSizePixels;
    /**
     * 1 makes the final circle just reach the farthest corner; larger values overshoot it.
     */
    private float maxScaleMultiplier = 1f;
    private float centerX;
    private float centerY;
    /**
     * Stays 0 until the first animation frame, which keeps onDraw from drawing anything before
     * then.
     */
    private float radius;

    public RevealCircleView(Context context) {
        super(context);
    }

    public RevealCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMinSizePixels(int minSizePixels) {
        this.minSizePixels = minSizePixels;
    }

    /**
     * The final radius is the distance to the farthest corner times this multiplier.
     */
    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    public void setCircleColor(int color) {
        circleColor = color;
        paint.setColor(color);
        // Redraws at once so a circle already shown takes the new colour.
        invalidate();
    }

    /**
     * Grows the circle centred at (x, y) from the minimum size over duration ms, while it fades in
     * over fadeInDuration ms. listener gets the callbacks of the growth.
     */
    public void animateReveal(int x, int y, Animator.AnimatorListener listener, int duration, final int fadeInDuration) {
        centerX = x;
        centerY = y;
        // Undoes any fade-out a caller applied after the previous reveal, which would otherwise
        // hide this one.
        setAlpha(1f);
        // Example: a 400×300 view touched at (100, 50) gives farthestX 300 and farthestY 250, so
        // the radius reaches about 390.5 before the multiplier.
        float farthestX = Math.max(x, getWidth() - x);
        float farthestY = Math.max(y, getHeight() - y);
        float maxRadius = (float) Math.hypot(farthestX, farthestY) * maxScaleMultiplier;
        // The colour's own alpha is the most the fade-in reaches; the paint alpha is scaled from
        // it on each frame.
        final int opaqueAlpha = Color.alpha(circleColor);

        ValueAnimator animator = ValueAnimator.ofFloat(minSizePixels / 2f, maxRadius);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                long playTime = animation.getCurrentPlayTime();
                // Example: fadeInDuration 200 at playTime 50 gives 0.25 of the alpha; a
                // fadeInDuration of 0 or less shows full alpha from the first frame.
                float fadeIn = fadeInDuration > 0 ? Math.min(1f, playTime / (float) fadeInDuration) : 1f;
                paint.setAlpha((int) (opaqueAlpha * fadeIn));
                invalidate();
            }
        });
        if (listener != null) {
            // Added before start so the listener also receives onAnimationStart.
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until a reveal has set a radius.
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
