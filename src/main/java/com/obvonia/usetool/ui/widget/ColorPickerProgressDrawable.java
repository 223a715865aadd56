/*
 * Draws the picker track as a rectangle filled with a horizontal LinearGradient over ColorPicker's
 * customColors. The shader is built only in onBoundsChange, so customColors is read only when the
 * bounds change, and the paint has no shader before bounds are first set. Alpha and colour filter
 * go to the same paint, and each triggers a redraw.
 */
package com.obvonia.usetool.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Track of the {@link ColorPicker}: a horizontal gradient through the picker's custom colours,
 * from the first to the last. The picker reads its colours from these pixels.
 */
public class ColorPickerProgressDrawable extends Drawable {

    private final ColorPicker colorPicker;
    private final Paint paint = new Paint();

    public ColorPickerProgressDrawable(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Null positions spread the colours evenly between the left and right edges, and CLAMP
        // extends the end colours beyond them. LinearGradient needs at least two colours.
        paint.setShader(new LinearGradient(bounds.left, 0, bounds.right, 0,
                colorPicker.customColors, null, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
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
        return PixelFormat.OPAQUE;
    }
}
