/*
 * Exercises the numeral system button, the angle unit menu and NumSystemConverter, pressing keys
 * and reading the input through the helpers shared with CalculatorTest. Each test gets a fresh
 * UseToolActivity in start(), and finish() takes it down. The first test relies on the button
 * stepping from DEC to HEX, then BIN, then back to DEC.
 */
package com.obvonia.usetool;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.UseToolActivity;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.ui.enums.NumeralSystem;
import com.obvonia.usetool.ui.widget.NumSystemConverter;
import com.obvonia.usetool.utils.AngleType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import static com.obvonia.usetool.CalculatorTest.idle;
import static com.obvonia.usetool.CalculatorTest.input;
import static com.obvonia.usetool.CalculatorTest.key;
import static com.obvonia.usetool.CalculatorTest.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The numeral system and angle unit controls of the main screen, and the numeral system rules.
 */
@RunWith(RobolectricTestRunner.class)
public class NumeralSystemTest {

    /**
     * All ten decimal digit keys, pressed in order to see which ones the current system accepts.
     */
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private ActivityController<UseToolActivity> controller;
    private UseToolActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UseToolActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    /**
     * Each click moves to the next numeral system, and idle lets the rewrite of the input finish.
     */
    private void nextNumeralSystem() {
        activity.findViewById(R.id.numeral_system_button).performClick();
        idle();
    }

    @Test
    public void hexRewritesTheInputAndLocksNoDigitWhileBinLocksTwoToNine() {
        press(activity, "2", "5", "5");
        nextNumeralSystem();
        // Switching rewrites the 255 already typed as FF.
        assertEquals("FF", input(activity));
        press(activity, DIGITS);
        // A long press types the hex letter of a digit key.
        key(activity.getWindow().getDecorView(), "7").performLongClick();
        idle();
        // In hex every digit key types, and the long press on 7 adds A after them.
        assertEquals("FF0123456789A", input(activity));

        nextNumeralSystem();
        // The input is cleared first, so only what BIN accepts remains: of 0 to 9, only 0 and 1
        // are typed, giving 01.
        activity.findViewById(R.id.clear_view_container).performClick();
        press(activity, DIGITS);
        assertEquals("01", input(activity));
        press(activity, "+", "1", "=");
        // 1 + 1 in binary gives 10.
        assertEquals("10", input(activity));

        // The calculator's input follows a switch made while a converter was showing.
        activity.switchToCategory(CategoryType.DEFAULT_LENGTH);
        idle();
        // The switch from BIN is made while a converter shows. The calculator's 10 then reads as
        // 2, so the next system after BIN is DEC.
        nextNumeralSystem();
        activity.switchToCategory(CategoryType.CALCULATOR);
        idle();
        assertEquals("2", input(activity));
    }

    @Test
    public void degMakesSinOf90One() {
        activity.findViewById(R.id.angle_system_view).performClick();
        // The shadow returns the popup that the click on angle_system_view just opened. Its items
        // use the AngleType ordinal as their id.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem deg = popup.getMenu().findItem(AngleType.DEG.ordinal());
        // Calls the item listener directly with the DEG item, as a tap on it would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(deg);
        press(activity, "sin", "9", "0", "=");
        assertEquals("1", input(activity));
    }

    private static String convert(String value, NumeralSystem from, NumeralSystem to) {
        // Each call builds a converter around one value, using the test application's context.
        return new NumSystemConverter(RuntimeEnvironment.getApplication(), value).convert(from, to);
    }

    @Test
    public void convertsNumbersBetweenSystemsBothWays() {
        String[][] cases = {
                {"HEX", "FF.8"}, {"BIN", "11111111.1"}, {"OCT", "377.4"}};
        for (String[] c : cases) {
            NumeralSystem system = NumeralSystem.valueOf(c[0]);
            // The .5 of 255.5 becomes .8 in base 16, .1 in base 2 and .4 in base 8, and each
            // result converts back to 255.5.
            assertEquals(c[1], convert("255.5", NumeralSystem.DEC, system));
            assertEquals("255.5", convert(c[1], system, NumeralSystem.DEC));
        }
        // Only the numbers of an expression change.
        assertEquals("sin(1A)-10*2E", convert("sin(26)-16*46", NumeralSystem.DEC, NumeralSystem.HEX));
        // The minus sign stays while 3 becomes 11, and an empty value converts to empty.
        assertEquals("-11", convert("-3", NumeralSystem.DEC, NumeralSystem.BIN));
        assertEquals("", convert("", NumeralSystem.DEC, NumeralSystem.OCT));
    }
}
