/*
 * Each test builds a fresh UseToolActivity with Robolectric and drives it through views as a user
 * would. Helpers find a KeyboardItem anywhere in the view tree by its label, click it, and then
 * run the main looper for one second, so posted work and animations settle before the input field
 * or history list is checked. The history row count leaves out the list's footer views, which the
 * adapter count includes.
 */
package com.obvonia.usetool;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvonia.usetool.io.ResultFormatter;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.UseToolActivity;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calculator on the main screen, used through its keys, its clear button and its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Replaced within a test when it simulates a restart, so finish always tears down the current
     * activity.
     */
    private ActivityController<UseToolActivity> controller;

    @Before
    public void start() {
        // setup runs the activity through create, start, resume and the rest until it is visible.
        controller = Robolectric.buildActivity(UseToolActivity.class).setup();
        idle();
    }

    @After
    public void finish() {
        // Runs the remaining lifecycle, so anything saved on pause or stop happens between tests
        // as in use.
        controller.pause().stop().destroy();
    }

    /** Runs what is posted and lets the result animations end. */
    static void idle() {
        // Advances the paused main looper by one second, running every task posted within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth-first search in child order; the first key whose label matches wins, and null means
     * none was found.
     */
    static KeyboardItem key(View view, String label) {
        if (view instanceof KeyboardItem && label.equals(((KeyboardItem) view).getProperties().getName())) {
            return (KeyboardItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                KeyboardItem found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the keys with these labels on the main screen's keyboards. */
    static void press(UseToolActivity activity, String... labels) {
        for (String label : labels) {
            KeyboardItem key = key(activity.getWindow().getDecorView(), label);
            // Fails with the missing label, so an unknown key does not show up later as a
            // NullPointerException.
            assertNotNull("key " + label, key);
            key.performClick();
            idle();
        }
    }

    static String input(UseToolActivity activity) {
        return ((EditText) activity.findViewById(R.id.result)).getText().toString();
    }

    private ListView history() {
        return (ListView) controller.get().findViewById(R.id.history);
    }

    private String historyRow(int position) {
        // Builds a fresh row view from the adapter instead of reading a child of the list, which
        // may not be laid out.
        return ((TextView) history().getAdapter().getView(position, null, history())).getText().toString();
    }

    @Test
    public void keysAndEqualsGiveTheResultAndAHistoryRowThatOutliveARestart() {
        // Example: 12 + 3 gives 15 and one history row with the whole expression.
        press(controller.get(), "1", "2", "+", "3", "=");
        assertEquals("15", input(controller.get()));
        assertEquals(1, history().getAdapter().getCount() - history().getFooterViewsCount());
        assertEquals("12+3=15", historyRow(0));

        // Tearing down and building a new activity checks that input and history survive a
        // restart.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(UseToolActivity.class).setup();
        idle();
        assertEquals("15", input(controller.get()));
        assertEquals("12+3=15", historyRow(0));

        // A tapped row inserts its result at the cursor.
        press(controller.get(), "×");
        // A tapped history row inserts its result where the cursor is, after the × already typed;
        // the field then shows "15*15".
        history().getAdapter().getView(0, null, history()).performClick();
        idle();
        assertEquals("15*15", input(controller.get()));
    }

    @Test
    public void operatorsKeepPrecedenceAndFunctionsEvaluate() {
        UseToolActivity activity = controller.get();
        // 4^2 is 16, times 3 is 48, plus 2 gives 50, so power binds before multiplication, which
        // binds before addition.
        press(activity, "2", "+", "3", "×", "4", "^", "2", "=");
        assertEquals("50", input(activity));
        press(activity, "(", "2", "+", "3", ")", "×", "4", "=");
        assertEquals("20", input(activity));
        // An operator right after another replaces it.
        press(activity, "9", "−", "÷", "3", "=");
        assertEquals("3", input(activity));
        // Brackets left open are closed.
        press(activity, "log", "1", "0", "0", "=");
        assertEquals("2", input(activity));
        press(activity, "ln", "e", "=");
        assertEquals("1", input(activity));
        // The square root of 16 is 4, and 50% adds 0.5, giving 4.5.
        press(activity, "√", "1", "6", ")", "+", "5", "0", "%", "=");
        assertEquals("4.5", input(activity));
        // A percentage binds to its own number; e after a number multiplies it.
        press(activity, "1", "0", "÷", "5", "0", "%", "=");
        assertEquals("20", input(activity));
        press(activity, "2", "e", "−", "e", "=");
        // 2e − e is e; the expected text is formatted the same way the app formats results.
        assertEquals(new ResultFormatter(activity).format(Math.E), input(activity));
    }

    @Test
    public void anInvalidExpressionShowsTheErrorTextWhichTheNextKeyReplaces() {
        UseToolActivity activity = controller.get();
        // Division by zero shows the error text instead of a number.
        press(activity, "5", "÷", "0", "=");
        assertEquals(activity.getString(R.string.calculator_error_result), input(activity));
        // The next key replaces the error text rather than appending to it.
        press(activity, "7");
        assertEquals("7", input(activity));
        // Empty brackets are also an invalid expression.
        press(activity, "(", ")", "=");
        assertEquals(activity.getString(R.string.calculator_error_result), input(activity));
    }

    @Test
    public void longPressOnClearDeletesAndTapClearsInputThenHistory() {
        UseToolActivity activity = controller.get();
        View clear = activity.findViewById(R.id.clear_view_container);
        press(activity, "3", "4", "sin");
        assertEquals("34sin(", input(activity));
        // Two long presses take "34sin(" down to "34"; the third removes one digit.
        clear.performLongClick();
        clear.performLongClick();
        assertEquals("34", input(activity));
        clear.performLongClick();
        assertEquals("3", input(activity));

        // A tap clears the input while history remains, as the count that follows shows.
        clear.performClick();
        assertEquals("", input(activity));
        press(activity, "2", "+", "2", "=");
        assertEquals(1, history().getAdapter().getCount() - history().getFooterViewsCount());
        // The menu's clear-history entry wipes history and input once the reveal has run.
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_clear_history, 0);
        idle();
        assertEquals(0, history().getAdapter().getCount() - history().getFooterViewsCount());
        assertEquals("", input(activity));
    }

    /** Drags a finger across the pager from the middle of the key with this label, by dx pixels. */
    private static void swipe(ViewPager pager, String label, int dx) {
        KeyboardItem key = key(pager, label);
        int[] pagerAt = new int[2];
        int[] keyAt = new int[2];
        pager.getLocationInWindow(pagerAt);
        key.getLocationInWindow(keyAt);
        // Key centre relative to the pager, since events are dispatched in the pager's
        // coordinates.
        float x = keyAt[0] - pagerAt[0] + key.getWidth() / 2f;
        float y = keyAt[1] - pagerAt[1] + key.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int step = 0; step < actions.length; step++) {
            // Example: with dx −540 the moves reach −135, −270, −405 and −540, and the up event
            // stays at −540 because step is capped at 4.
            float stepX = x + dx * Math.min(step, 4) / 4f;
            // Each event is 20 ms after the previous one, so the swipe takes 100 ms from down to
            // up.
            MotionEvent event = MotionEvent.obtain(downTime, downTime + step * 20, actions[step], stepX, y, 0);
            pager.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    @Test
    public void aSwipeStartedOnAKeyTurnsTheKeyboardPageAndTypesNothing() {
        UseToolActivity activity = controller.get();
        press(activity, "1");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.calc_keyboard_pager);
        // Half the pager's width to the left turns to the next page.
        swipe(pager, "5", -pager.getWidth() / 2);
        assertEquals(1, pager.getCurrentItem());
        swipe(pager, "sin", pager.getWidth() / 2);
        assertEquals(0, pager.getCurrentItem());
        // The swipes started on keys but typed nothing; the input is still the "1" pressed first.
        assertEquals("1", input(activity));
    }
}
