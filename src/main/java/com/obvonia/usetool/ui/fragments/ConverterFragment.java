/*
 * Shows a unit converter for one category. The left field holds the input, possibly an expression,
 * and the right field shows it converted between the units picked in two spinners. The category
 * arrives as an enum ordinal in the fragment arguments and is read in onViewCreated. initViews
 * then builds the adapters, binds the views and restores the saved spinner positions and text from
 * ConverterStore. While the fragment is resumed, key presses arrive as EventBus events and edit
 * the left text; the left field's TextWatcher runs convert on every change, and EXECUTE evaluates
 * the expression in place. lastInputChar carries the previous keystroke between appendInput,
 * deleteLastChar and evaluateExpression, and theme colours and fonts are reapplied on every
 * resume.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Fragment;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obvonia.usetool.analytics.EasyTrackerWrapper;
import com.obvonia.usetool.billing.event.IabPurchaseFinishedEvent;
import com.obvonia.usetool.billing.event.IabQueryInventoryFinishedEvent;
import com.obvonia.usetool.calculator.Calculator;
import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.NotAvailableOperation;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.events.NumeralSystemChangedEvent;
import com.obvonia.usetool.io.InputParser;
import com.obvonia.usetool.io.ResultFormatter;
import com.obvonia.usetool.persistence.ConverterStore;
import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.InputTheme;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.action.DrawerStateChangedEvent;
import com.obvonia.usetool.ui.action.HexInputEvent;
import com.obvonia.usetool.ui.action.InputEvent;
import com.obvonia.usetool.ui.adapter.CategoryValuesSpinnerAdapter;
import com.obvonia.usetool.ui.enums.NumeralSystem;
import com.obvonia.usetool.ui.widget.CustomTypefaceEditText;
import com.obvonia.usetool.ui.widget.CustomTypefaceTextView;
import com.obvonia.usetool.ui.widget.EditTextSelectable;
import com.obvonia.usetool.ui.widget.NumSystemConverter;
import com.obvonia.usetool.utils.AnimatableTextSizeChangedListener;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.DigitUtils;
import com.obvonia.usetool.utils.ViewUtils;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitLayout;

import roboguice.RoboGuice;

public class ConverterFragment extends Fragment {

    /**
     * Bundle key for CategoryType.ordinal(). onViewCreated maps it back through
     * CategoryType.values(), so reordering the enum constants changes which category a stored
     * ordinal selects.
     */
    public static final String CATEGORY_TYPE_ORDINAL_KEY = "category_type_ordinal";

    @InjectView(R.id.left_result) EditTextSelectable leftResult;
    @InjectView(R.id.right_result) CustomTypefaceEditText rightResult;
    @InjectView(R.id.left_drop_down) Spinner leftDropdown;
    @InjectView(R.id.right_drop_down) Spinner rightDropdown;
    @InjectView(R.id.left_drop_down_background) View leftBackground;
    @InjectView(R.id.clear_view_container) FrameLayout clearViewContainer;
    @InjectView(R.id.clear_view) ImageView clearView;
    @InjectView(R.id.arrows_view) ImageView arrowsView;
    @InjectView(R.id.right_drop_down_backround) View rightBackground;
    /**
     * These two may still be null after injection. initViews replaces a null with the shared
     * hidden title.
     */
    @Optional @InjectView(R.id.from_title) CustomTypefaceTextView fromTitle;
    @Optional @InjectView(R.id.to_title) CustomTypefaceTextView toTitle;
    @InjectView(R.id.converter_from_title) CustomTypefaceTextView converterFromTitle;
    @InjectView(R.id.converter_to_title) CustomTypefaceTextView converterToTitle;
    @InjectView(R.id.auto_fit_layout_left) AutofitLayout autofitLayoutLeft;
    @InjectView(R.id.auto_fit_layout_right) AutofitLayout autofitLayoutRight;

    /**
     * Filled by RoboGuice in onCreate through injectMembersWithoutViews, so these fields are null
     * before onCreate has run.
     */
    @Inject private ConverterStore converterStore;
    @Inject protected Calculator calculator;
    /**
     * Both adapters are built in initViews over the same values list. reloadValues pushes a fresh
     * list into both.
     */
    protected CategoryValuesSpinnerAdapter leftAdapter, rightAdapter;
    protected PreferenceHelper preferenceHelper;

    private ResultFormatter resultFormatter;
    private InputParser inputParser;
    private CategoryType categoryType;

    /**
     * Holds the title of the last accepted keystroke, "=" after an evaluation, or the text's final
     * character after a delete. It starts empty. evaluateExpression refuses to run while it is
     * "=", so a second EXECUTE in a row does nothing.
     */
    private String lastInputChar = "";

    /**
     * A CURRENCY category gets a CurrenciesConverterFragment, and every other category gets this
     * class. In both cases the category's ordinal goes into the arguments so that onViewCreated
     * can rebuild categoryType after recreation.
     */
    public static ConverterFragment newInstance(CategoryType categoryType) {

        ConverterFragment converterFragment;
        if (categoryType == CategoryType.CURRENCY) {
            converterFragment = new CurrenciesConverterFragment();
        } else {
            converterFragment = new ConverterFragment();
        }

        Bundle args = new Bundle();
        args.putInt(CATEGORY_TYPE_ORDINAL_KEY, categoryType.ordinal());

        converterFragment.setArguments(args);
        return converterFragment;
    }

    void onReset() {
    }

    /**
     * Persists both spinner positions as a pair under the current category. Either spinner's
     * selection listener calls it on every selection.
     */
    protected void saveSelection() {
        converterStore.saveSelection(categoryType, leftDropdown.getSelectedItemPosition(),
                rightDropdown.getSelectedItemPosition());
    }

    protected void restoreSelection() {
        // Both positions are read first: selecting on the left saves the pair at once.
        int rightPosition = converterStore.getRightPosition(categoryType);
        leftDropdown.setSelection(converterStore.getLeftPosition(categoryType));
        rightDropdown.setSelection(rightPosition);
    }

    /**
     * Converts the left text into the right field. An empty left field clears the right field.
     * Otherwise the text is turned into an expression and, if DigitUtils accepts it, read as
     * decimal through NumSystemConverter. It is then converted from the left unit to the right
     * unit, formatted, and shown in the current display numeral system. Input that is not
     * convertible leaves the right field showing its previous text.
     */
    protected void convert() {
        // The analytics event fires on every call, which includes each left-text change and each
        // spinner selection, not only explicit conversions.
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "convert_button", 1L);

        Value fromValue = (Value) leftDropdown.getSelectedItem();
        Value toValue = (Value) rightDropdown.getSelectedItem();

        if (TextUtils.isEmpty(leftResult.getText())) {
            rightResult.setText("");
        } else {
            String input = leftResult.getText().toString();
            input = inputParser.toExpression(input);

            if (DigitUtils.isConvertible(input)) {
                NumSystemConverter converter = new NumSystemConverter(getActivity(), input);
                try {
                    double value = fromValue.convert(converter.toDecimal(), toValue);
                    String result = resultFormatter.format(value);
                    converter = new NumSystemConverter(getActivity(), result);
                    rightResult.setText(converter.toDisplaySystem());
                } catch (NotAvailableOperation e) {
                    rightResult.setText(R.string.not_available);
                }
            }
        }
    }


    /**
     * Members are injected without views because the layout does not exist yet. The parser,
     * formatter and preference helper need the activity, so getActivity() must be attached at this
     * point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
        inputParser = new InputParser(getActivity());
        resultFormatter = new ResultFormatter(getActivity());
        preferenceHelper = PreferenceHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_converter, container, false);
        return view;
    }

    /**
     * Both billing results call reloadValues, which refetches the category's values and hands them
     * to both adapters without changing the spinner positions.
     */
    public void onEvent(IabPurchaseFinishedEvent event) {
        reloadValues();
    }

    public void onEvent(IabQueryInventoryFinishedEvent event) {
        reloadValues();
    }

    /**
     * The text is rewritten from the event's previous system into its new system. Note that
     * converter.convert takes the source first and the target second.
     */
    public void onEvent(NumeralSystemChangedEvent event) {
        NumeralSystem toSystem = event.getNewSystem();
        NumeralSystem fromSystem = event.getPreviousSystem();

        NumSystemConverter converter = new NumSystemConverter(getActivity(), leftResult.getText().toString());
        String result = converter.convert(fromSystem, toSystem);

        // setText fires the TextWatcher, so the right field is recomputed from the rewritten text.
        leftResult.setText(result);
        ViewUtils.moveCursorToEnd(leftResult);
    }

    /**
     * On open, focus is dropped at once, and requestLeftFocus takes it back on a later message,
     * also moving the cursor to the end.
     */
    public void onEvent(DrawerStateChangedEvent event) {
        if (event.isOpened()) {
            leftResult.clearFocus();
            requestLeftFocus();
        }
    }

    /**
     * A hex key passes its value as the title too, so lastInputChar records the digit itself.
     */
    public void onEvent(HexInputEvent event) {
        appendInput(event.getValue(), event.getValue());
    }

    /**
     * DEFAULT and FUNCTION append the value while recording the title as the last keystroke.
     * EXECUTE evaluates in place. Any other action type falls through the switch and does nothing.
     */
    public void onEvent(InputEvent event) {
        switch (event.getActionType()) {
            case DEFAULT:
            case FUNCTION:
                appendInput(event.getTitle(), event.getValue());
                break;
            case EXECUTE:
                evaluateExpression();
                break;
        }
    }

    /**
     * Saves the left text per category and stops event delivery. This pairs with the register call
     * in onResume, so events only reach the fragment while it is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        converterStore.saveLeftText(categoryType, leftResult.getText().toString());
        EventBus.getDefault().unregister(this);
    }

    /**
     * onViewCreated has already run by now, so the adapters and bound views that applyTheme uses
     * exist. applyTheme also reloads the saved left text, which triggers a conversion through the
     * TextWatcher.
     */
    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
        applyTheme();
        requestLeftFocus();
        reloadValues();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(CATEGORY_TYPE_ORDINAL_KEY, categoryType.ordinal());
    }

    /**
     * Order matters here. The adapters and listeners are in place before restoreSelection, and the
     * saved text is set before the TextWatcher is attached, so that setText does not convert.
     * convert is then called once explicitly after the watcher is attached.
     */
    private void initViews(View view) {
        List<Value> values = CategoryProvider.getInstance(getActivity())
                .getCategory(categoryType, getActivity())
                .getValues();

        leftAdapter = new CategoryValuesSpinnerAdapter(getActivity(), values);
        rightAdapter = new CategoryValuesSpinnerAdapter(getActivity(), values);

        ButterKnife.inject(this, view);

        if (DeviceUtils.isTablet(getActivity())) {
            clearView.setImageResource(R.drawable.delete_conv_mask);
        }

        // The system keyboard is kept away from both fields because input arrives as InputEvent
        // and HexInputEvent rather than from typing.
        ViewUtils.suppressSoftKeyboard(leftResult);
        ViewUtils.suppressSoftKeyboard(rightResult);

        leftDropdown.setAdapter(leftAdapter);
        leftDropdown.setOnItemSelectedListener(leftDropdownListener);
        rightDropdown.setAdapter(rightAdapter);
        rightDropdown.setOnItemSelectedListener(rightDropdownListener);

        restoreSelection();

        leftResult.requestFocus();
        leftResult.setText(converterStore.getLeftText(categoryType));
        leftResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                convert();
            }
        });
        requestLeftFocus();
        convert();

        // Layouts without title views get a hidden placeholder so theming can treat them alike
        if (fromTitle == null) {
            fromTitle = getHiddenTitle();
        }
        if (toTitle == null) {
            toTitle = getHiddenTitle();
        }

        setupAutofit();
    }
    /**
     * Ensures the left field has focus, then lets InputParser merge the new value into the current
     * text. The parser receives the previous keystroke and the selection range. The merged text
     * replaces the field, and the cursor moves to the end.
     */
    private void appendInput(String title, String value) {
        if (!leftResult.isFocused()) {
            leftResult.requestFocus();
        }


        String currentInput = leftResult.getText().toString();
        String result = inputParser.applyInput(
                currentInput, value, lastInputChar, leftResult.getSelectionStart(), leftResult.getSelectionEnd());
        leftResult.setText(result);
        ViewUtils.moveCursorToEnd(leftResult);

        // lastInputChar changes only if the text changed or now equals the pressed title. For
        // example, with "5" showing, pressing "5" returns "5" unchanged and is still recorded. A
        // keystroke the parser drops leaves lastInputChar as it was.
        if (!result.equals(currentInput) || result.equals(title)) {
            lastInputChar = title;
        }
    }

    /**
     * The minimum text size is two thirds of the left field's current size, in pixels, and is
     * applied to both sides. For example, 48 px text can shrink to 32 px before autofit stops.
     */
    private void setupAutofit() {
        AutofitHelper helperLeft = autofitLayoutLeft.getAutofitHelper(leftResult);
        AutofitHelper helperRight = autofitLayoutRight.getAutofitHelper(rightResult);

        int minTextSizeLeft = (int) (leftResult.getTextSize() / 1.5f);
        helperLeft.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSizeLeft);
        helperRight.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSizeLeft);

        helperLeft.addOnTextSizeChangeListener(new AnimatableTextSizeChangedListener(leftResult, helperLeft, 3));
        helperRight.addOnTextSizeChangeListener(new AnimatableTextSizeChangedListener(rightResult, helperRight, 3));
    }

    /**
     * One shared instance serves as the placeholder for both missing titles. It is GONE and is
     * never added to a layout here, so styling it in applyTheme has no visible effect.
     */
    private CustomTypefaceTextView hiddenTitle;

    private CustomTypefaceTextView getHiddenTitle() {
        if (hiddenTitle == null) {
            hiddenTitle = new CustomTypefaceTextView(getActivity());
            hiddenTitle.setVisibility(View.GONE);
        }
        return hiddenTitle;
    }

    /**
     * Clearing the left text also fires the TextWatcher, whose convert call clears the right side.
     * The explicit right-side clear makes the result independent of that.
     */
    private void clearResults() {
        leftResult.setText("");
        rightResult.setText("");
    }

    /**
     * Removes the character just before the selection start, not necessarily the text's last one,
     * and does nothing at position 0. If the text is the calculator error string, both fields are
     * cleared instead. lastInputChar then becomes the final character of the whole text. For
     * example, "12+3" with the cursor after "2" gives "1+3" and sets lastInputChar to "3".
     */
    private void deleteLastChar() {
        int cursorPos = leftResult.getSelectionStart();
        if (cursorPos > 0) {
            StringBuilder textBuilder = new StringBuilder(leftResult.getText());

            if (textBuilder.toString().equals(getActivity().getString(R.string.calculator_error_result))) {
                clearResults();
            } else {
                textBuilder.delete(cursorPos - 1, cursorPos);
                leftResult.setText(textBuilder.toString());
                leftResult.setSelection(cursorPos - 1);

                Editable newText = leftResult.getText();
                lastInputChar = !TextUtils.isEmpty(newText) ? newText.subSequence(newText.length() - 1, newText.length()).toString() : "";
            }
        }
    }

    /**
     * Evaluates the left text in place. The text is converted from the display numeral system to
     * decimal, turned into an expression, calculated, formatted, and converted back to the display
     * system. The new left text triggers a conversion. Setting lastInputChar to "=" blocks a
     * repeat until another keystroke changes it.
     */
    private void evaluateExpression() {

        if (!lastInputChar.equals("=") && !TextUtils.isEmpty(leftResult.getText())) {
            String input = leftResult.getText().toString();

            NumSystemConverter converter = new NumSystemConverter(getActivity(), input);
            input = converter.toDecimal();
            input = inputParser.toExpression(input);
            Double result = calculator.evaluate(input);
            String formattedResult = resultFormatter.format(result);

            converter = new NumSystemConverter(getActivity(), formattedResult);
            leftResult.setText(converter.toDisplaySystem());
            ViewUtils.moveCursorToEnd(leftResult);

            lastInputChar = "=";
        }
    }


    /**
     * Reads the theme colour, the input theme and the font style once and applies them to every
     * view. This includes the placeholder titles, so the optional title fields must be non-null by
     * now.
     */
    private void applyTheme() {
        int color = ThemeUtils.getThemeColor(getActivity());
        InputTheme inputTheme = ThemeUtils.getInputTheme(getActivity());
        FontStyle fontStyle = ThemeUtils.getFontStyle(getActivity());


        getView().setBackgroundColor(inputTheme.getBackgroundColor());

        leftResult.setTextColor(inputTheme.getTextColor());
        leftResult.setCustomFontStyle(fontStyle);
        // Reloads the stored text, which fires convert, so the right side reflects the current
        // selections after each resume.
        leftResult.setText(converterStore.getLeftText(categoryType));

        rightResult.setTextColor(inputTheme.getTextColor());
        rightResult.setCustomFontStyle(fontStyle);

        arrowsView.setBackgroundColor(color);

        Drawable dropDownMask = getResources().getDrawable(R.drawable.dropdown_mask);
        // The filter multiplies each channel by 0 and adds the background colour, so every visible
        // pixel of the mask takes the background RGB while its alpha is kept. The same Drawable
        // instance is shared by both spinners.
        dropDownMask.setColorFilter(new LightingColorFilter(0x000000, inputTheme.getBackgroundColor()));
        leftDropdown.setBackgroundDrawable(dropDownMask);
        leftAdapter.notifyDataSetChanged();
        leftAdapter.refreshTheme();
        leftDropdown.invalidate();

        rightDropdown.setBackgroundDrawable(dropDownMask);
        rightAdapter.refreshTheme();
        rightAdapter.notifyDataSetChanged();
        rightDropdown.invalidate();

        leftBackground.setBackgroundColor(color);
        rightBackground.setBackgroundColor(color);

        color = ThemeUtils.getThemeColor(getActivity());
        int pressedColor = ViewUtils.darkenColor(color);

        // A state drawable shows the darkened colour while pressed and the theme colour otherwise.
        // The icon is tinted with the input background colour.
        arrowsView.setBackgroundDrawable(ViewUtils.createColorStateDrawable(pressedColor, color));
        arrowsView.setColorFilter(inputTheme.getBackgroundColor());
        clearView.setBackgroundDrawable(ViewUtils.createColorStateDrawable(pressedColor, color));
        clearView.setColorFilter(inputTheme.getBackgroundColor());

        fromTitle.setCustomFontStyle(fontStyle);
        fromTitle.setTextColor(inputTheme.getTextColor());

        toTitle.setCustomFontStyle(fontStyle);
        toTitle.setTextColor(inputTheme.getTextColor());

        converterFromTitle.setCustomFontStyle(fontStyle);
        converterFromTitle.setTextColor(inputTheme.getTextColor());

        converterToTitle.setCustomFontStyle(fontStyle);
        converterToTitle.setTextColor(inputTheme.getTextColor());
    }

    /**
     * A tap deletes one character. A long press clears both fields and returns true, consuming the
     * gesture so the click handler does not also run.
     */
    private void setupClearListeners() {
        if (clearViewContainer != null) {
            clearViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteLastChar();

                }
            });

            clearViewContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "clear", "result", 1L);
                    clearResults();
                    return true;
                }
            });
        }
    }

    /**
     * Swaps the unit pair and carries the old result into the input. The right spinner's old
     * position moves to the left spinner. The old left value is looked up in leftAdapter, which
     * holds the same list as rightAdapter, to position the right spinner. For example, units A to
     * B with input "1" and result "2.5" become units B to A with input "2.5".
     */
    private void setupArrowsListener() {
        arrowsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Value leftValue = (Value) leftDropdown.getSelectedItem();
                // Read before the selections change, as a selection change may convert at once.
                String rightText = rightResult.getText().toString();
                leftDropdown.setSelection(rightDropdown.getSelectedItemPosition());
                rightDropdown.setSelection(leftAdapter.getPosition(leftValue));

                leftResult.setText(rightText);
                ViewUtils.moveCursorToEnd(leftResult);
                convert();
            }
        });
    }

    /**
     * Posting defers the focus request to a later message on the view's queue, after pending
     * layout work. The cursor is moved only when focus was actually granted.
     */
    private void requestLeftFocus() {
        leftResult.post(new Runnable() {
            @Override
            public void run() {
                boolean focused = leftResult.requestFocus();

                if (focused) {
                    leftResult.setSelection(leftResult.getText().length());
                    ViewUtils.moveCursorToEnd(leftResult);
                }

            }
        });
    }

    /**
     * Both listeners save the pair and reconvert on any selection. They are initialised during
     * construction, so they exist before initViews attaches them.
     */
    private final AdapterView.OnItemSelectedListener leftDropdownListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    saveSelection();
                    convert();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            };

    private final AdapterView.OnItemSelectedListener rightDropdownListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    saveSelection();
                    convert();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            };

    /**
     * Refetches the category's values and replaces the contents of both adapters. The spinners
     * keep their current positions.
     */
    private void reloadValues() {
        List<Value> values = CategoryProvider.getInstance(getActivity())
                .getCategory(categoryType, getActivity())
                .getValues();

        leftAdapter.setValues(values);
        rightAdapter.setValues(values);
    }

    /**
     * categoryType must be set before initViews, which uses it for the values, the stored
     * selection and the stored text. A missing key makes getInt return 0, which selects the first
     * CategoryType. An out-of-range ordinal throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int categoryOrdinal = getArguments().getInt(CATEGORY_TYPE_ORDINAL_KEY);
        categoryType = CategoryType.values()[categoryOrdinal];

        initViews(view);
        setupArrowsListener();
        setupClearListeners();
    }

}
