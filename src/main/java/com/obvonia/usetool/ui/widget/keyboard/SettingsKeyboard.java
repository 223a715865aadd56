/*
 * Reuses Keyboard's building and layout unchanged, so the preview looks like the real keyboard
 * while both tap hooks are emptied.
 */
package com.obvonia.usetool.ui.widget.keyboard;

import android.content.Context;

import java.util.List;

/**
 * Preview keyboard of the theme settings: it shows the current theme, and its keys type nothing.
 */
public class SettingsKeyboard extends Keyboard {

    public SettingsKeyboard(Context context, List<KeyboardItemProperties> properties) {
        super(context, properties);
    }

    @Override
    protected void onKeyTap(KeyboardItem key) {
    }

    /**
     * Also empty, so the HEX letter path and the fallback to a tap both stay silent.
     */
    @Override
    protected void onKeyLongPress(KeyboardItem key) {
    }
}
