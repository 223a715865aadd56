package com.obvonia.usetool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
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

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SetScratchTest {

    private final Locale startLocale = Locale.getDefault();
    private ActivityController<UseToolActivity> main;

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the settings list from the main screen's menu. */
    private SettingsActivity openSettings() {
        main = Robolectric.buildActivity(UseToolActivity.class).setup();
        idle();
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        main.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Taps an entry of the settings list and opens the screen it starts. */
    private static SettingsActivity openEntry(SettingsActivity settings, SettingsActivity.Entry entry) {
        clickRow((ListView) settings.findViewById(R.id.settings_entries), entry.ordinal());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static ListView fragmentList(SettingsActivity screen) {
        return (ListView) screen.findViewById(android.R.id.list);
    }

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
    public void scratch() {
        SettingsActivity theme = openEntry(openSettings(), SettingsActivity.Entry.THEME);
        com.obvonia.usetool.ui.widget.ColorPicker picker = (com.obvonia.usetool.ui.widget.ColorPicker) theme.findViewById(R.id.color_picker);
        System.out.println("SCRATCH width=" + picker.getWidth() + " bounds=" + picker.getProgressDrawable().getBounds());
        for (int p : new int[]{0, 100, 300, 599}) {
            picker.setProgress(p);
            System.out.println("SCRATCH " + p + " " + Integer.toHexString(ThemeUtils.getThemeColor(theme)));
        }
    }
}
