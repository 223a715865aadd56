/*
 * Lets the user pick a theme color, an input theme and a font style, and previews each choice at
 * once on a settings calculator keyboard and on a sample input field. Each choice is persisted
 * through ThemeUtils; then the keyboard is refreshed and both spinner adapters are told to redraw.
 * onViewCreated injects the views and builds the keyboard before the spinners and color swatches,
 * because every apply method refreshes the keyboard and reaches both spinner adapters. The
 * persisted values decide the initial selections and the highlighted swatch.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.analytics.EasyTrackerWrapper;
import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.InputTheme;
import com.obvonia.usetool.persistence.KeyboardPreferences;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.widget.ColorPicker;
import com.obvonia.usetool.ui.widget.CustomTypefaceTextView;
import com.obvonia.usetool.ui.widget.keyboard.Keyboard;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;
import com.obvonia.usetool.ui.widget.keyboard.SettingsKeyboard;
import com.obvonia.usetool.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * This fragment allows to preview/customize input and the background color themes in real time
 * using calculator keyboard as background.
 */
public class UpdateThemeFragment extends Fragment {
    /**
     * The injected fields are package-visible because UpdateThemeFragment$$ViewInjector assigns
     * them directly.
     */
    @InjectView(R.id.keyboard_container)
    FrameLayout keyboardContainer;

    @InjectView(R.id.input_field_style_spinner)
    Spinner inputThemesSpinner;

    @InjectView(R.id.input_theme_spinner_background)
    View inputThemeSpinnerBackground;

    @InjectView(R.id.standard_background_container)
    ViewGroup colorViewsContainer;

    @InjectView(R.id.input_field)
    CustomTypefaceTextView inputField;

    @InjectView(R.id.input_font_style_spinner)
    Spinner inputFontSpinner;

    @InjectView(R.id.input_font_spinner_background)
    View inputFontSpinnerBackground;

    @InjectView(R.id.color_picker)
    ColorPicker colorPicker;

    @InjectView(R.id.input_theme_style_header)
    CustomTypefaceTextView inputThemeStyleHeader;
    @InjectView(R.id.font_style_header)
    CustomTypefaceTextView fontStyleHeader;
    @InjectView(R.id.color_style_header)
    CustomTypefaceTextView colorStyleHeader;

    /**
     * Built in setupKeyboard; every apply method refreshes it after persisting a change.
     */
    Keyboard keyboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color_picker, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title event is posted only on non-tablet devices.
        if (!DeviceUtils.isTablet(getActivity())) {
            EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.theme_settings_title));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the setup calls below, which all use the injected fields.
        ButterKnife.inject(this, view);

        styleParentLayout();
        //Calculator keyboard as background into which theme is applied.
        setupKeyboard();
        setupInputThemesSpinner();
        setupFontSpinner();
        setupColorPicker();
        //Edit text control styled by currently selected theme.
        updateInputPreview();
    }

    private void styleParentLayout() {
        // Expects the fragment's view to sit two levels inside a ViewGroup; the inner parent loses
        // its padding and the outer one is tinted.
        ViewGroup container = (ViewGroup) getView().getParent().getParent();
        View insideContainer = (View) getView().getParent();
        insideContainer.setPadding(0, 0, 0, 0);
        container.setBackgroundColor(getResources().getColor(R.color.settings_color_selected));
    }

    private void applyColorTheme(int color) {
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "color_theme_button", 1L);
        // Persisting comes first, because highlightSelectedColor reads the theme color back from
        // ThemeUtils to pick the swatch.
        ThemeUtils.setThemeColor(color, getActivity());
        keyboard.refresh();

        highlightSelectedColor();
        inputThemeSpinnerBackground.setBackgroundColor(color);
        // Both spinner backgrounds follow the new color. The adapter notifications that follow
        // make the spinners rebind their rows.
        inputFontSpinnerBackground.setBackgroundColor(color);

        ((UpdateThemeFragment$FontStyleAdapter) inputFontSpinner.getAdapter()).notifyDataSetChanged();
        ((UpdateThemeFragment$InputThemesSpinnerAdapter) inputThemesSpinner.getAdapter()).notifyDataSetChanged();
    }

    private void applyFontStyle(FontStyle fontStyle) {
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "font_style_button", 1L);
        ThemeUtils.setFontStyle(fontStyle, getActivity());
        // The font is applied to the preview field here and to all three section headers below.
        inputField.setCustomFontStyle(fontStyle);
        keyboard.refresh();
        ((UpdateThemeFragment$FontStyleAdapter) inputFontSpinner.getAdapter()).notifyDataSetChanged();
        ((UpdateThemeFragment$InputThemesSpinnerAdapter) inputThemesSpinner.getAdapter()).notifyDataSetChanged();

        inputThemeStyleHeader.setCustomFontStyle(fontStyle);
        fontStyleHeader.setCustomFontStyle(fontStyle);
        colorStyleHeader.setCustomFontStyle(fontStyle);
    }

    private void applyInputTheme(InputTheme inputTheme) {
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "input_theme_button", 1L);
        ThemeUtils.setInputTheme(inputTheme, getActivity());
        // The same colors that updateInputPreview sets at startup, applied at once to the preview
        // field.
        inputField.setBackgroundColor(inputTheme.getBackgroundColor());
        inputField.setTextColor(inputTheme.getTextColor());
        keyboard.refresh();
        ((UpdateThemeFragment$FontStyleAdapter) inputFontSpinner.getAdapter()).notifyDataSetChanged();
        ((UpdateThemeFragment$InputThemesSpinnerAdapter) inputThemesSpinner.getAdapter()).notifyDataSetChanged();
    }

    private void populateColorViews(ColorPicker colorPicker) {
        // Each entry must be a color string Color.parseColor accepts, or it throws
        // IllegalArgumentException. Swatches are appended in array order, which
        // highlightSelectedColor depends on.
        for (final String colorString : getResources().getStringArray(R.array.themes_custom_color_array)) {
            final int color = Color.parseColor(colorString);
            View.inflate(getActivity(), R.layout.color_view, colorViewsContainer);
            // View.inflate with a root returns the root, so the new swatch is fetched as its last
            // child.
            View theme = colorViewsContainer.getChildAt(colorViewsContainer.getChildCount() - 1);
            theme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own loop color.
                    applyColorTheme(color);
                }
            });
            theme.findViewById(R.id.color_view).setBackgroundColor(color);
        }
    }

    private void setupKeyboard() {
        int rowsCount = getResources().getInteger(R.integer.settings_rows_count);
        int colsCount = getResources().getInteger(R.integer.settings_cols_count);
        KeyboardPreferences buttonsConfig = new KeyboardPreferences(getActivity());
        // Asks for rows × columns buttons starting at index 0; for example, 5 rows and 4 columns
        // give 20 items.
        List<KeyboardItemProperties> settingsKeyboardItems = buttonsConfig.getButtonsWithConfig(0, rowsCount * colsCount,
                R.array.calc_buttons_settings_initial_config,
                R.array.has_blackout_settings_config);

        keyboard = new SettingsKeyboard(getActivity(), settingsKeyboardItems);
        keyboard.setRowsCount(rowsCount);
        keyboard.setColumnsCount(colsCount);
        int textSize = (int) getResources().getDimension(R.dimen.calc_button_settings_text_size);
        keyboard.setTextSize(textSize);
        keyboard.refresh();
        //Adds the keyboard to its container on a later pass of the UI loop
        keyboardContainer.post(new Runnable() {
            public void run() {
                // Index 0 puts the keyboard first in the container's drawing order, behind any
                // other children.
                keyboardContainer.addView(keyboard, 0);
            }
        });
    }

    private void setupInputThemesSpinner() {
        inputThemeSpinnerBackground.setBackgroundColor(ThemeUtils.getThemeColor(getActivity()));
        final int colorMask = getResources().getColor(R.color.settings_color_main);
        // The same color is used as multiplier and as additive term, tinting the dropdown mask
        // toward the main settings color.
        LightingColorFilter filter = new LightingColorFilter(colorMask, colorMask);
        Drawable maskDrawable = getResources().getDrawable(R.drawable.dropdown_mask);
        maskDrawable.setColorFilter(filter);

        inputThemesSpinner.setBackgroundDrawable(maskDrawable);

        // Rows follow InputTheme.values() order, so a position picked in the spinner maps straight
        // back to a theme.
        final ArrayAdapter<InputTheme> adapter = new UpdateThemeFragment$InputThemesSpinnerAdapter(this, getActivity(), R.layout.input_themes_spinner_item, InputTheme.values());
        inputThemesSpinner.setAdapter(adapter);
        // Shows the persisted theme as the initial selection. It is set before the listener: a
        // spinner that reports a selection at once would otherwise call applyInputTheme before the
        // font spinner has its adapter.
        inputThemesSpinner.setSelection(adapter.getPosition(ThemeUtils.getInputTheme(getActivity())));
        inputThemesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Called with the position of the selected row, which adapter.getItem turns into
                // the theme to persist and preview.
                applyInputTheme(adapter.getItem(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //Nothing
            }
        });

    }

    private void setupFontSpinner() {
        inputFontSpinnerBackground.setBackgroundColor(ThemeUtils.getThemeColor(getActivity()));
        final int colorMask = getResources().getColor(R.color.settings_color_main);
        LightingColorFilter filter = new LightingColorFilter(colorMask, colorMask);
        Drawable maskDrawable = getResources().getDrawable(R.drawable.dropdown_mask);
        maskDrawable.setColorFilter(filter);

        inputFontSpinner.setBackgroundDrawable(maskDrawable);

        final ArrayAdapter<FontStyle> adapter = new UpdateThemeFragment$FontStyleAdapter(this, getActivity(), R.layout.input_themes_spinner_item, FontStyle.values());
        inputFontSpinner.setAdapter(adapter);
        // The listener is set before the selection, so any selection event from setSelection goes
        // through applyFontStyle, which stores the style that is already persisted.
        inputFontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                applyFontStyle(adapter.getItem(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //Nothing
            }
        });
        inputFontSpinner.setSelection(adapter.getPosition(ThemeUtils.getFontStyle(getActivity())));
    }

    private void setupColorPicker() {
        colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                applyColorTheme(color);
            }
        });
        // The swatches must exist before highlightSelectedColor, which walks the container's
        // children.
        populateColorViews(colorPicker);
        highlightSelectedColor();
    }

    private void updateInputPreview() {
        // Reads the persisted theme, so the preview matches the spinner selection made earlier.
        InputTheme inputTheme = ThemeUtils.getInputTheme(getActivity());
        inputField.setBackgroundColor(inputTheme.getBackgroundColor());
        inputField.setTextColor(inputTheme.getTextColor());
    }

    private void highlightSelectedColor() {
        int currentColor = ThemeUtils.getThemeColor(getActivity());
        for (int i = 0; i < colorViewsContainer.getChildCount(); i++) {
            View colorViewContainer = colorViewsContainer.getChildAt(i);
            // Child i is taken to be the swatch for array entry i, which holds while the container
            // has only the swatches that populateColorViews appended.
            String hexStyle = getResources().getStringArray(R.array.themes_custom_color_array)[i];
            int swatchColor = Color.parseColor(hexStyle);
            // Every swatch is first reset to transparent and only an exact match is marked, so a
            // color chosen through the ColorPicker that is not in the array leaves nothing
            // highlighted.
            colorViewContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            if (currentColor == swatchColor) {
                colorViewContainer.setBackgroundColor(getResources().getColor(R.color.selected_color));
            }
        }
    }



}
