/*
 * A seek bar that maps its position onto colours sampled from its own progress drawable. After
 * construction, a posted task draws that drawable into a bitmap and keeps one row of pixels as
 * gradientColors. colorForProgress and progressForColor convert between a progress of 0 to 600 and
 * an index into that row. Once a colour listener is set, every progress change saves the progress
 * to the default shared preferences and reports the colour; the saved progress is restored at
 * construction.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.obvonia.usetool.pro.R;

/**
 * A {@link android.widget.SeekBar} for picking a color
 */
public class ColorPicker extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private static final String PROGRESS_PREF_KEY = "KEY_COLOR_PROGRESS";
    //we do not use full spectrum, but only this ones
    int[] gradientColors;
    int[] customColors;

    private OnColorChangedListener colorChangedListener;

    public ColorPicker(Context context) {
        super(context);
        init(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Scales progress onto the row, truncating. With 101 colours, progress 599 gives 599 * 100 /
     * 600 = 99.8, which is index 99, and only 600 reaches index 100. gradientColors must already
     * be filled in by the posted task.
     */
    private int colorForProgress(int progress) {
        double scale = getMax();
        //we use this 'range' of colors, but not full spectrum
        double colorIndex = progress * (gradientColors.length - 1) / scale;
        return gradientColors[(int) colorIndex];
    }

    /**
     * Color.parseColor throws IllegalArgumentException for any entry it cannot parse.
     */
    private void loadCustomColors() {
        final String[] stringArray = getResources().getStringArray(R.array.themes_custom_color_array);
        customColors = new int[stringArray.length];
        for (int i = 0; i < stringArray.length; i++) {
            customColors[i] = Color.parseColor(stringArray[i]);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // parse predefined colors
        loadCustomColors();

        //modify progress drawable
        final ColorPickerProgressDrawable progressDrawable = new ColorPickerProgressDrawable(this);
        setProgressDrawable(progressDrawable);

        // Deferred with post, so the drawable's bounds are read when the task runs rather than
        // during construction.
        post(new Runnable() {
            @Override
            public void run() {
                gradientColors = extractPixels(progressDrawable);
            }
        });

        setPadding(0, 0, 0, 0);
        setThumbOffset(0);
        setMax(600);

        // Registered before restoreProgress, but no colour listener exists yet, so the restore
        // neither saves nor reports.
        setOnSeekBarChangeListener(this);


        restoreProgress();
    }

    private int progressForColor(int color) {
        for (int i = 0; i < gradientColors.length; i++) {
            if (gradientColors[i] == color) {
                // Index i maps to the first progress that colorForProgress reads back as i, e.g.
                // 150 of 301 colours gives progress 300.
                return (int) Math.ceil(i * (double) getMax() / (gradientColors.length - 1));
            }
        }
        // A colour that is not in the row puts the thumb at the end.
        return getMax();
    }

    private void saveProgress() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        edit.putInt(PROGRESS_PREF_KEY, getProgress());
        // commit writes synchronously, once for each progress change.
        edit.commit();
    }

    private static int[] extractPixels(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        // One pixel short of the bitmap width, read from a single row one pixel below the top of
        // the bounds.
        int[] pixels = new int[bitmap.getWidth() - 1];

        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, drawable.getBounds().top + 1, bitmap.getWidth() - 1, 1);
        bitmap.recycle();
        return pixels;
    }

    private void restoreProgress() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to 0 when nothing has been saved.
        int progress = preferences.getInt(PROGRESS_PREF_KEY, 0);

        setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so setProgressByColor also saves and reports.
        if (colorChangedListener != null) {
            saveProgress();
            colorChangedListener.onColorChanged(colorForProgress(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setOnColorChangedListener(OnColorChangedListener colorChangedListener) {
        this.colorChangedListener = colorChangedListener;
    }

    public void setProgressByColor(int color) {
        setProgress(progressForColor(color));
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }
}
