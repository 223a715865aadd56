/*
 * Drives the unit converter through UseToolActivity under Robolectric and checks the unit tables
 * behind each CategoryType. The screen test picks units by name with select, types with
 * CalculatorTest.press and reads the two EditText fields with text, calling idle after every
 * change it makes. The data test reads the four parallel string arrays of each category that is
 * not special, builds Value objects straight from them and sends a number through every pair of
 * units and back.
 */
package com.obvonia.usetool;

import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;

import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.UseToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.obvonia.usetool.CalculatorTest.idle;
import static com.obvonia.usetool.CalculatorTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The converter screen reached from the main screen, and the unit data behind every category.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    /**
     * Searches the spinner's adapter for the first Value whose getName matches exactly, selects it
     * and calls idle before returning. A name the spinner does not offer fails the test at once
     * rather than leaving the old selection in place.
     */
    private static void select(UseToolActivity activity, int spinnerId, String unit) {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (unit.equals(((Value) spinner.getItemAtPosition(i)).getName())) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no unit " + unit);
    }

    /**
     * Returns the field's text as a plain String, so assertEquals compares it with a literal
     * rather than with an Editable.
     */
    private static String text(UseToolActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi")
    public void convertsSwapsAndKeepsTheResultForInputItCannotTake() {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // the same activity can be torn down at the end.
        ActivityController<UseToolActivity> controller = Robolectric.buildActivity(UseToolActivity.class).setup();
        UseToolActivity activity = controller.get();
        activity.switchToCategory(CategoryType.LENGTH);
        idle();
        // a new category starts with two different units
        assertEquals(1, ((Spinner) activity.findViewById(R.id.right_drop_down)).getSelectedItemPosition());
        // Kilometre on the left and Metre on the right, so an input of 1 must show 1000 on the
        // right.
        select(activity, R.id.left_drop_down, "Kilometre");
        select(activity, R.id.right_drop_down, "Metre");
        press(activity, "1");
        assertEquals("1000", text(activity, R.id.right_result));
        // both numbers have a whole line's height on a 320x533 dp phone
        for (int id : new int[] {R.id.left_result, R.id.right_result}) {
            EditText field = (EditText) activity.findViewById(id);
            // A field shorter than one line would clip its digits; this holds only after layout at
            // the size the qualifier sets.
            assertTrue(field.getHeight() >= field.getLineHeight());
        }

        // Tapping arrows_view swaps the units: Metre moves to the left and the numbers trade
        // places, 1000 on the left and 1 on the right.
        activity.findViewById(R.id.arrows_view).performClick();
        idle();
        assertEquals("Metre", ((Value) ((Spinner) activity.findViewById(R.id.left_drop_down)).getSelectedItem()).getName());
        assertEquals("1000", text(activity, R.id.left_result));
        assertEquals("1", text(activity, R.id.right_result));
        // keys and delete act at the end of the swapped-in value
        press(activity, "7");
        activity.findViewById(R.id.clear_view_container).performClick();
        activity.findViewById(R.id.clear_view_container).performClick();
        // The 7 makes the input 10007, and the two deletes remove its last two characters, leaving
        // 100.
        assertEquals("100", text(activity, R.id.left_result));

        activity.switchToCategory(CategoryType.TEMPERATURE);
        idle();
        select(activity, R.id.left_drop_down, "Celsius");
        select(activity, R.id.right_drop_down, "Fahrenheit");
        // 100 Celsius to Fahrenheit must give 212, which checks a formula with an offset, not a
        // plain factor.
        press(activity, "1", "0", "0");
        assertEquals("212", text(activity, R.id.right_result));

        // An unfinished expression is no number: the result stays as it was.
        press(activity, "+");
        assertEquals("100+", text(activity, R.id.left_result));
        assertEquals("212", text(activity, R.id.right_result));

        // each category keeps its units and input, shared by the older constant linked to it
        activity.switchToCategory(CategoryType.DEFAULT_LENGTH);
        idle();
        assertEquals("Metre", ((Value) ((Spinner) activity.findViewById(R.id.left_drop_down)).getSelectedItem()).getName());
        assertEquals("100", text(activity, R.id.left_result));
        // pause, stop and destroy run the rest of the activity's lifecycle before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void everyGroupHasEqualArraysAndEveryUnitConvertsThereAndBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (CategoryType type : CategoryType.values()) {
            // Categories for which isSpecial is true are skipped, and their arrays are never read.
            if (type.isSpecial()) {
                continue;
            }
            String[] names = type.getValues(context);
            String[] abbreviations = type.getAbbreviations(context);
            String[] to = type.getToFormula(context);
            String[] from = type.getFromFormula(context);
            assertTrue(type + " has no units", names.length > 0);
            // The four arrays are read by the same index, so any length mismatch would pair a unit
            // with another unit's abbreviation or formula.
            assertEquals(type + " abbreviations", names.length, abbreviations.length);
            assertEquals(type + " to formulas", names.length, to.length);
            assertEquals(type + " from formulas", names.length, from.length);
            // The provider's category must offer two or more units, which the screen test relies
            // on when it starts with two different ones.
            assertTrue(type + " offers fewer than two units",
                    CategoryProvider.getInstance(context).getCategory(type, context).getValues().size() >= 2);

            // Each unit is sent to every unit, itself included: 2.5 goes there with unit.convert,
            // and its printed double comes back with other.convert.
            for (int i = 0; i < names.length; i++) {
                Value unit = new Value(names[i], names[i], abbreviations[i], to[i], from[i]);
                for (int j = 0; j < names.length; j++) {
                    Value other = new Value(names[j], names[j], abbreviations[j], to[j], from[j]);
                    double there = unit.convert("2.5", other);
                    double back = other.convert(Double.toString(there), unit);
                    // A tolerance of 2.5e-9, a billionth of the input, leaves room for rounding in
                    // the two formulas.
                    assertEquals(type + ": " + names[i] + " via " + names[j], 2.5, back, 2.5e-9);
                }
            }
        }
    }
}
