// Stands in for the material-menu library's MaterialMenuDrawable (com.balysv:material-menu), which
// no reachable registry serves: a plain drawable drawing a burger or a back arrow, without the
// library's animated morphing. Only the members the app calls.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    /**
     * This stub has only the burger and arrow states, while the library's IconState also has X and
     * CHECK, so a state not listed here cannot be set.
     */
    public enum IconState {
        BURGER, ARROW
    }

    /**
     * This stub has only THIN, while the library's Stroke also offers REGULAR and EXTRA_THIN.
     */
    public enum Stroke {
        THIN(2);

        final int widthDp;

        Stroke(int widthDp) {
            this.widthDp = widthDp;
        }
    }

    private static final int SIZE_DP = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float density;

    private IconState iconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(stroke.widthDp * density);
    }

    public IconState getIconState() {
        return iconState;
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // drawn on a 24 x 24 grid centred in the bounds
        float unit = Math.min(bounds.width(), bounds.height()) / (float) SIZE_DP;
        canvas.save();
        canvas.translate(bounds.centerX() - SIZE_DP * unit / 2, bounds.centerY() - SIZE_DP * unit / 2);
        canvas.scale(unit, unit);
        float strokeWidth = paint.getStrokeWidth();
        paint.setStrokeWidth(strokeWidth / unit);
        if (iconState == IconState.ARROW) {
            canvas.drawLine(5, 12, 19, 12, paint);
            canvas.drawLine(5, 12, 11, 6, paint);
            canvas.drawLine(5, 12, 11, 18, paint);
        } else {
            canvas.drawLine(4, 7, 20, 7, paint);
            canvas.drawLine(4, 12, 20, 12, paint);
            canvas.drawLine(4, 17, 20, 17, paint);
        }
        paint.setStrokeWidth(strokeWidth);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(SIZE_DP * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(SIZE_DP * density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
