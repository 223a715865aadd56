/*
 * Parses the calc_buttons string array into KeyboardItemProperties afresh on every call, splitting
 * each entry on '|' into label, inserted text and an ActionType name. getButtonsRange slices that
 * list by position. getButtonsWithConfig picks and orders keys through a second array of indices
 * and attaches a visibility flag from a third.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.res.Resources;

import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The calculator key layout, read from the calc_buttons array ("label|inserted text|action type").
 */
public class KeyboardPreferences {

    /**
     * This is a regex because String.split takes one; a bare "|" would split between every
     * character.
     */
    private static final String SEPARATOR = "\\|";

    private final Resources resources;

    public KeyboardPreferences(Context context) {
        this.resources = context.getResources();
    }

    /**
     * Up to count keys starting at first; a count of 0 takes every key from first to the end.
     */
    public List<KeyboardItemProperties> getButtonsRange(int first, int count) {
        List<KeyboardItemProperties> buttons = getButtons();
        // With 30 keys, first 25 and count 10 give keys 25..29, and count 0 gives the same. First
        // 40 gives an empty list, because the start is clamped to end.
        int end = count > 0 ? Math.min(first + count, buttons.size()) : buttons.size();
        return new ArrayList<KeyboardItemProperties>(buttons.subList(Math.min(first, end), end));
    }

    /**
     * Keys picked by a config array of indices into the layout, entries first to first + count,
     * each with the blackout flag (1 shown, 0 hidden) of the same entry in the blackout array.
     */
    public List<KeyboardItemProperties> getButtonsWithConfig(int first, int count, int configArrayRes, int blackoutArrayRes) {
        List<KeyboardItemProperties> buttons = getButtons();
        int[] config = resources.getIntArray(configArrayRes);
        int[] blackout = resources.getIntArray(blackoutArrayRes);
        List<KeyboardItemProperties> result = new ArrayList<KeyboardItemProperties>();
        for (int i = first; i < first + count && i < config.length; i++) {
            // Config entries index the full layout, so the same key may appear more than once; an
            // index past the layout throws IndexOutOfBoundsException.
            KeyboardItemProperties button = buttons.get(config[i]);
            // Where the blackout array is shorter than the config, the key counts as hidden, like
            // a 0 entry.
            boolean blackoutVisible = i < blackout.length && blackout[i] != 0;
            result.add(new KeyboardItemProperties(button.getName(), button.getValue(), button.getActionType(), blackoutVisible));
        }
        return result;
    }

    private List<KeyboardItemProperties> getButtons() {
        List<KeyboardItemProperties> buttons = new ArrayList<KeyboardItemProperties>();
        for (String entry : resources.getStringArray(R.array.calc_buttons)) {
            String[] parts = entry.split(SEPARATOR);
            // Every entry needs at least three parts and a valid ActionType name, otherwise
            // parsing throws and no key list is returned.
            buttons.add(new KeyboardItemProperties(parts[0], parts[1],
                    KeyboardItemProperties.ActionType.valueOf(parts[2])));
        }
        return buttons;
    }
}
