/*
 * A view forwards its touch events to onTouchEvent; a down event posts a delayed runnable on the
 * main thread, and an up or cancel removes it. Whichever comes first wins: if the runnable runs,
 * it reports the long press and marks it reported, so the following up reports no tap. Both
 * callbacks get the coordinates of the down event, never those of the release.
 */
package com.obvonia.usetool.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tells a tap from a long press: a press held for the system long-press timeout reports a long
 * press as soon as the timeout passes, a shorter one reports a tap when it is released. A cancelled
 * gesture reports nothing.
 */
public class TapLongPressDetector {

    public interface TapLongPressDetectorListener {
        void onLongPress(int x, int y);

        void onTap(int x, int y);
    }

    private final TapLongPressDetectorListener listener;
    /**
     * Bound to the main looper, so the long-press callback always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pressed;
    /**
     * Set once a long press is reported, so the release that ends the same press does not also
     * report a tap.
     */
    private boolean longPressReported;
    private int downX;
    private int downY;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressReported = true;
            listener.onLongPress(downX, downY);
        }
    };

    public TapLongPressDetector(TapLongPressDetectorListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                longPressReported = false;
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Any earlier posting is not removed here; it is removed only by the up or cancel
                // of a gesture.
                handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                // Returning true for the down event keeps the rest of the gesture coming to this
                // detector.
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressRunnable);
                if (pressed && !longPressReported) {
                    listener.onTap(downX, downY);
                }
                pressed = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                pressed = false;
                return true;
            default:
                // Moves and other events count as handled only while a press is in progress.
                return pressed;
        }
    }
}
