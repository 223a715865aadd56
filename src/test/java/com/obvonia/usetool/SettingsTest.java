/*
 * Walks the settings screens as a user would. The main screen's menu starts SettingsActivity, each
 * list entry starts another SettingsActivity for its screen, and every started intent is taken
 * from the shadow and built by hand, because Robolectric launches nothing itself. The main
 * controller stays paused and stopped while settings are open, and tests restart and resume it to
 * see stored changes applied. Each change is checked in the stored values and in the views that
 * show them. The language test changes the JVM default locale, which restoreLocale puts back after
 * every test.
 */
package com.obvonia.usetool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.InputTheme;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.UseToolActivity;
import com.obvonia.usetool.ui.activities.SettingsActivity;
import com.obvonia.usetool.ui.fragments.LanguagesFragment;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Captured when JUnit builds the instance for a test, before that test changes the default
     * locale.
     */
    private final Locale startLocale = Locale.getDefault();
    /**
     * Set by openSettings and used afterwards to return to the main screen or reach its keys.
     */
    private ActivityController<UseToolActivity> main;

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, so work posted by setup and clicks is
        // done before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the settings list from the main screen's menu. */
    private SettingsActivity openSettings() {
        main = Robolectric.buildActivity(UseToolActivity.class).setup();
        idle();
        // clickMenuItem runs the options item handler for action_settings, which must start
        // SettingsActivity.
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The main screen is paused and stopped as it would be behind settings, but not destroyed,
        // so restart().resume() can bring it back.
        main.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    private static void clickRow(ListView list, int position) {
        // The row view comes from the adapter rather than a laid-out child, so rows off screen can
        // be clicked too; position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Taps an entry of the settings list and opens the screen it starts. */
    private static SettingsActivity openEntry(SettingsActivity settings, SettingsActivity.Entry entry) {
        // Entries are clicked by ordinal, so the Entry order must match the row order of
        // settings_entries.
        clickRow((ListView) settings.findViewById(R.id.settings_entries), entry.ordinal());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Screens built on a list put their list under the framework list id.
     */
    private static ListView fragmentList(SettingsActivity screen) {
        return (ListView) screen.findViewById(android.R.id.list);
    }

    /**
     * Depth-first search, in child order, for the first KeyboardItem in the tree. It returns null
     * when there is none, and the callers' casts and calls then fail with a NullPointerException.
     */
    private static KeyboardItem firstKey(View view) {
        if (view instanceof KeyboardItem) {
            return (KeyboardItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                KeyboardItem key = firstKey(((ViewGroup) view).getChildAt(i));
                if (key != null) {
                    return key;
                }
            }
        }
        return null;
    }

    @Test
    public void chosenLanguageIsStoredAndApplied() throws Exception {
        SettingsActivity settings = openSettings();
        SettingsActivity languages = openEntry(settings, SettingsActivity.Entry.LANGUAGE);
        // The language screen is started for a result, so its intent is also recorded in the
        // for-result list, which holds the request receiveResult needs.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertNotNull(request);

        // Rows follow SupportedLanguage order. Picking GERMAN finishes the screen with a result.
        clickRow(fragmentList(languages), LanguagesFragment.SupportedLanguage.GERMAN.ordinal());
        assertTrue(languages.isFinishing());
        // The result is handed back by hand, because no activity stack delivers it here.
        shadowOf(settings).receiveResult(request.intent, shadowOf(languages).getResultCode(), shadowOf(languages).getResultIntent());

        // The language is stored by its enum name under SELECTED_LANGUAGE_KEY, and the default
        // locale switches at once.
        assertEquals("GERMAN", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString(LanguagesFragment.SELECTED_LANGUAGE_KEY, null));
        assertEquals(Locale.GERMAN, Locale.getDefault());

        // Back on the main screen, and in the settings it opens, no text is left in English.
        main.restart().resume();
        idle();
        // The main screen, restarted and resumed just above, fails if any visible text still
        // equals one of the app's English strings; the failing text is the message.
        Set<String> english = englishStrings(settings);
        assertNoneIn(english, main.get().getWindow().getDecorView());
        Menu menu = ((Toolbar) main.get().findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Toolbar menu titles are checked as well, whether or not each item is on screen.
            assertFalse(menu.getItem(i).getTitle().toString(), english.contains(menu.getItem(i).getTitle().toString()));
        }
        // A settings screen opened after the switch must be in German too.
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        SettingsActivity german = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        idle();
        assertNoneIn(english, german.getWindow().getDecorView());

        // A restart reads the stored name back.
        Locale.setDefault(Locale.ENGLISH);
        ((ConverterApplication) RuntimeEnvironment.getApplication()).onConfigurationChanged(new Configuration());
        // The English default set just above is replaced by the stored German once the application
        // handles the configuration change.
        assertEquals(Locale.GERMAN, Locale.getDefault());
    }

    /** The English texts of the app's strings, less the labels and signs that no language changes. */
    private static Set<String> englishStrings(Context context) throws IllegalAccessException {
        // Copies the current configuration and changes only the locale, so English strings are
        // read for the same screen and other qualifiers.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        Resources resources = context.createConfigurationContext(configuration).getResources();
        Set<String> texts = new HashSet<String>();
        // Every public field of R.string is a static string id, so getInt(null) reads it.
        for (Field field : R.string.class.getFields()) {
            texts.add(resources.getString(field.getInt(null)));
        }
        // The numeral system and angle names and the close sign read the same in German. They are
        // removed in their own case and in upper case, since views may show them in capitals.
        for (int label : new int[] {R.string.dec, R.string.hex, R.string.bin, R.string.oct, R.string.rad, R.string.deg,
                R.string.close_sign}) {
            texts.remove(resources.getString(label));
            texts.remove(resources.getString(label).toUpperCase(Locale.ENGLISH));
        }
        return texts;
    }

    private static void assertNoneIn(Set<String> english, View view) {
        // Only visible TextViews count, but the recursion below still descends into every group
        // whatever its visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            String text = ((TextView) view).getText().toString();
            assertFalse(text, english.contains(text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertNoneIn(english, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void themeChangeIsStoredAndShown() {
        SettingsActivity theme = openEntry(openSettings(), SettingsActivity.Entry.THEME);
        ViewGroup swatches = (ViewGroup) theme.findViewById(R.id.standard_background_container);
        // Picks the swatch at index 2, which matches entry 2 of themes_custom_color_array read
        // below.
        swatches.getChildAt(2).performClick();
        ((Spinner) theme.findViewById(R.id.input_field_style_spinner)).setSelection(InputTheme.LIGHT.ordinal());
        ((Spinner) theme.findViewById(R.id.input_font_style_spinner)).setSelection(FontStyle.SERIF.ordinal());
        // Lets the work posted by the swatch click and the spinner selections run before the
        // stored values are read back.
        idle();

        // The swatch colours are stored as colour strings; parseColor gives the int that
        // ThemeUtils and the key backgrounds must hold.
        int color = Color.parseColor(theme.getResources().getStringArray(R.array.themes_custom_color_array)[2]);
        assertEquals(color, ThemeUtils.getThemeColor(theme));
        assertEquals(InputTheme.LIGHT, ThemeUtils.getInputTheme(theme));
        assertEquals(FontStyle.SERIF, ThemeUtils.getFontStyle(theme));
        // The theme screen's preview keyboard takes the new colour at once. Its key background
        // must be a ColorDrawable, or the cast throws.
        KeyboardItem previewKey = firstKey(theme.findViewById(R.id.keyboard_container));
        assertEquals(color, ((ColorDrawable) previewKey.getBackground()).getColor());
        TextView inputField = (TextView) theme.findViewById(R.id.input_field);
        assertEquals(InputTheme.LIGHT.getTextColor(), inputField.getCurrentTextColor());
        assertEquals(FontStyle.SERIF.getTypeface(theme), inputField.getTypeface());

        // Back on the main screen the keys take the new colour.
        main.restart().resume();
        idle();
        // The main screen, restarted above, paints its first key in the stored colour.
        KeyboardItem mainKey = firstKey(main.get().getWindow().getDecorView());
        assertEquals(color, ((ColorDrawable) mainKey.getBackground()).getColor());
    }

    @Test
    public void vibrationSwitchOffStopsKeyVibration() {
        SettingsActivity settings = openSettings();
        // The key comes from the main screen, which is stopped but keeps its views, so it can
        // still be clicked while settings are open.
        KeyboardItem key = firstKey(main.get().getWindow().getDecorView());
        Vibrator vibrator = (Vibrator) settings.getSystemService(Context.VIBRATOR_SERVICE);
        key.performClick();
        // With default settings a key click vibrates; this is the baseline for the check after the
        // switch.
        assertTrue(shadowOf(vibrator).isVibrating());

        SettingsActivity userExp = openEntry(settings, SettingsActivity.Entry.USER_EXPERIENCE);
        // Row 0 of the user experience list is the vibration switch. Clicking it turns the stored
        // flag, whose default is true, to false.
        clickRow(fragmentList(userExp), 0);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(userExp)
                .getBoolean(userExp.getString(R.string.settings_key_vibe_state), true));

        // Clears the shadow's recorded state so the earlier vibration does not still count as
        // running.
        ShadowVibrator.reset();
        key.performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void librariesAndAcknowledgementsShowText() {
        SettingsActivity settings = openSettings();
        for (SettingsActivity.Entry entry : new SettingsActivity.Entry[]{
                SettingsActivity.Entry.USED_LIBRARIES, SettingsActivity.Entry.ACKNOWLEDGEMENTS}) {
            SettingsActivity screen = openEntry(settings, entry);
            // The scroll view is the second child of settings_content, and its first child holds
            // the text.
            ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.settings_content)).getChildAt(1);
            assertTrue(((TextView) scroll.getChildAt(0)).getText().length() > 0);
            // Each screen's toolbar title is that entry's own string.
            assertEquals(screen.getString(entry == SettingsActivity.Entry.USED_LIBRARIES
                    ? R.string.settings_used_libraries : R.string.settings_acknowledgements), screen.getToolbar().getTitle());
        }
    }

    @Test
    public void themeDefaultsAndDarkThemeRule() {
        Activity activity = openSettings();
        // With nothing stored, the theme colour is the first swatch and the font style is DEFAULT,
        // whose typeface is null while MONOSPACE has one.
        int firstSwatch = Color.parseColor(activity.getResources().getStringArray(R.array.themes_custom_color_array)[0]);
        assertEquals(firstSwatch, ThemeUtils.getThemeColor(activity));
        assertEquals(FontStyle.DEFAULT, ThemeUtils.getFontStyle(activity));
        assertNull(FontStyle.DEFAULT.getTypeface(activity));
        assertNotNull(FontStyle.MONOSPACE.getTypeface(activity));
        // The default input theme counts as dark, and setting LIGHT makes isDarkTheme false, so
        // darkness follows the input theme.
        assertTrue(ThemeUtils.isDarkTheme(activity));
        ThemeUtils.setInputTheme(InputTheme.LIGHT, activity);
        assertFalse(ThemeUtils.isDarkTheme(activity));
    }
}
