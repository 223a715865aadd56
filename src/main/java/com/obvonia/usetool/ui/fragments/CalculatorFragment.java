/*
 * Runs the calculator screen. Key, hex and history events arrive over the EventBus while the
 * fragment is resumed and edit the expression in resultView through InputParser. An EXECUTE event
 * converts the text to decimal, evaluates it with Calculator, formats it, crossfades the answer in
 * and appends a history row. The input area is a footer of the history ListView, and its views are
 * bound in onViewCreated before any other setup uses them. PreferenceHelper holds the last input
 * symbol and last result, which insertInput, deleteCharacter, calculate and addHistoryRow read and
 * update. onPause saves history and the current text, and onResume reapplies the theme before
 * registering for events again.
 */
package com.obvonia.usetool.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.analytics.EasyTrackerWrapper;
import com.obvonia.usetool.calculator.Calculator;
import com.obvonia.usetool.events.NumeralSystemChangedEvent;
import com.obvonia.usetool.io.InputParser;
import com.obvonia.usetool.io.ResultFormatter;
import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.HistoryRow;
import com.obvonia.usetool.persistence.HistorySaver;
import com.obvonia.usetool.persistence.InputTheme;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.action.DrawerStateChangedEvent;
import com.obvonia.usetool.ui.action.HexInputEvent;
import com.obvonia.usetool.ui.action.InputEvent;
import com.obvonia.usetool.ui.adapter.HistoryAdapter;
import com.obvonia.usetool.ui.enums.NumeralSystem;
import com.obvonia.usetool.ui.widget.CustomTypefaceEditText;
import com.obvonia.usetool.ui.widget.NumSystemConverter;
import com.obvonia.usetool.ui.widget.RevealCircleView;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.SimpleAnimatorListener;
import com.obvonia.usetool.utils.ViewUtils;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitLayout;

import roboguice.RoboGuice;

public class CalculatorFragment extends Fragment {

    public static final int SPAN_COUNT = 2;
    public static final int ANIMATION_DURATION = 250;
    /**
     * 250 * 2 - 250 / 5 = 500 - 50 = 450 ms, so the reveal outlasts the 250 ms fade, which
     * revealAt starts 40 ms before the reveal ends.
     */
    public static final int REVEAL_DURATION = ANIMATION_DURATION * 2 - ANIMATION_DURATION / 5;
    private static final long FADE_DURATION = ANIMATION_DURATION;
    /**
     * Checked in list order by deleteTrailingFunction, so one backspace removes a whole trailing
     * name such as "cosh" rather than only its last letter.
     */
    private static List<String> FUNCTION_NAMES = Arrays.asList("sin", "cos", "log", "ln", "tan", "sinh", "cosh", "tanh");

    @InjectView(R.id.result) CustomTypefaceEditText resultView;
    @InjectView(R.id.result2) CustomTypefaceEditText resultView2;
    @InjectView(R.id.clear_view_container) FrameLayout clearViewContainer;
    @InjectView(R.id.clear_view) ImageView clearView;
    /**
     * Found by id in onViewCreated, not bound by the injector, because it lives in the fragment
     * layout rather than in the input footer.
     */
    ListView historyList;
    RevealCircleView revealView;
    @InjectView(R.id.auto_fit_layout) AutofitLayout autofitLayout;
    private InputParser inputParser;
    int historyVisibleRows;
    int historyFooterHeight;
    int resultEditTextHeight;
    HistoryAdapter historyAdapter;
    private PreferenceHelper preferences;
    private ResultFormatter resultFormatter;
    private View inputFooter;
    /**
     * Set by addHistoryRow after a result is shown and cleared by new input or an inserted history
     * row; while it is true, calculate returns at once.
     */
    private boolean resultShown;
    /**
     * Filled by RoboGuice in onCreate through injectMembersWithoutViews.
     */
    @Inject private HistorySaver historySaver;
    @Inject private Calculator calculator;

    public CalculatorFragment() {
        // Without this, onCreateOptionsMenu is not called and the clear-history item is never
        // added.
        setHasOptionsMenu(true);
    }

    public static CalculatorFragment newInstance() {
        return new CalculatorFragment();
    }

    /**
     * Does nothing when the history is empty and the input is blank after trimming. Otherwise it
     * grows a circle centred half the minimum circle size to the right of x, and when it ends it
     * empties both history and input. The reveal view then fades out starting at 450 - 40 = 410
     * ms.
     */
    private void revealAt(int x, int y) {
        if (!historyAdapter.isEmpty() || !TextUtils.isEmpty(resultView.getText().toString().trim())) {
            int minSizeReveal = getResources().getDimensionPixelOffset(R.dimen.min_size_reveal);
            revealView.setMinSizePixels(minSizeReveal);
            revealView.animateReveal(x + minSizeReveal / 2, y, new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    historyAdapter.clear();
                    resultView.setText("");
                }
            }, REVEAL_DURATION, (int) (ANIMATION_DURATION * 0.8f));

            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(revealView, "alpha", 1.0f, 0.0f);
            fadeAnimator.addListener(new SimpleAnimatorListener() {
                @Override public void onAnimationEnd(Animator animation) {
                }
            });
            fadeAnimator.setStartDelay(REVEAL_DURATION - 40);
            fadeAnimator.setDuration(FADE_DURATION);
            fadeAnimator.start();
        }
    }

    /**
     * Text shrinks to fit down to the calculator_result_text_size_min dimension, in pixels.
     * Every size change swaps the cursor drawable to match the new text size.
     */
    private void setupAutofit(final EditText editText) {
        AutofitHelper helper = autofitLayout.getAutofitHelper(editText);
        int minTextSize = getResources().getDimensionPixelOffset(R.dimen.calculator_result_text_size_min);
        helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        helper.addOnTextSizeChangeListener(new AutofitHelper.OnTextSizeChangeListener() {

            @Override
            public void onTextSizeChange(float textSize, float oldTextSize) {
                updateCursorDrawable(editText);
            }
        });
    }

    /**
     * Reads the stored last result, so calculate must call setLastResult before this. The stored
     * value is in the display system and is converted back to decimal; the row's expression reads,
     * for example, "2+3=5".
     */
    private void addHistoryRow(String expr) {
        resultShown = true;

        String lastResult = preferences.getLastResult();
        String result = new NumSystemConverter(getActivity(), lastResult).toDecimal();

        HistoryRow row = new HistoryRow();
        row.setResult(result);
        row.setExpression(expr + "=" + result);
        historyAdapter.add(row);
    }

    /**
     * currentText is the symbol remembered as last input, while inputString is what InputParser
     * merges into the text at the current selection, given the previous last input.
     */
    private void insertInput(String currentText, String inputString) {
        resultShown = false;

        // Scroll down history if necessary when adding more input symbols.
        if (historyList.getLastVisiblePosition() < historyList.getCount() - 1) {
            historyList.smoothScrollToPosition(historyList.getCount());
        }

        String oldText = resultView.getText().toString();
        String lastInput = preferences.getLastInput();
        
        String newText =
                inputParser.applyInput(oldText, inputString, lastInput, resultView.getSelectionStart(),
                        resultView.getSelectionEnd());
        resultView.setText(newText);
        ViewUtils.moveCursorToEnd(resultView);

        // An unchanged text means the parser rejected the key, so the earlier last input is kept.
        // For example, with "5+" on screen and "+" pressed, the text stays "5+", and because "+"
        // differs from "5+", the stored symbol is not replaced by "+".
        if (newText.equals(oldText) && !newText.equals(currentText)) {
            currentText = lastInput;
        }

        preferences.setLastInput(currentText);
    }

    /**
     * Looks only at the text before offset. For "2+cos" with offset 5 it deletes the range 2 to 5,
     * leaves "2+" and returns true, so the caller skips its one-character delete.
     */
    private boolean deleteTrailingFunction(Editable text, int offset) {
        String expression = text.toString().substring(0, offset);
        for (String functionName : FUNCTION_NAMES) {
            if (expression.endsWith(functionName)) {
                text.delete(offset - functionName.length(), offset);
                return true;
            }
        }

        return false;
    }

    private void postLayoutSetup() {
        // Posting delays focus and relayout until the current setup in onViewCreated has finished.
        getView().post(new Runnable() {
            @Override public void run() {
                resultView.requestFocus();
                resultView.requestLayout();
            }
        });
    }

    /**
     * Converts the pixel text size to dp and picks the cursor for the highest threshold exceeded.
     * For example, 40 dp selects the min35dp drawable, while exactly 25 dp or less keeps the
     * default.
     */
    private void updateCursorDrawable(EditText editText) {
        float density = getResources().getDisplayMetrics().density;
        float textSize = editText.getTextSize() / density;
        int drawableResId = R.drawable.calculator_cursor_drawable;
        if (textSize > 45) {
            drawableResId = R.drawable.calculator_cursor_drawable_min45dp;
        } else if (textSize > 35) {
            drawableResId = R.drawable.calculator_cursor_drawable_min35dp;
        } else if (textSize > 25) {
            drawableResId = R.drawable.calculator_cursor_drawable_min25dp;
        }

        ViewUtils.setCursorDrawable(editText, drawableResId);
    }

    /**
     * Crossfades the new result in. resultView2 is made to look like resultView and shows the
     * result, fading in 125 ms after resultView starts fading out. When it ends, the result moves
     * into resultView at its normal size, and resultView2 is emptied and hidden again.
     */
    private void animateResultChange(final String result) {
        // Copying the current auto-fitted size keeps the incoming text from jumping in size during
        // the fade.
        resultView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resultView.getTextSize());
        resultView2.setText(result);
        ViewUtils.moveCursorToEnd(resultView2);

        resultView2.setInputType(resultView.getInputType());
        resultView2.setSingleLine(resultView.isSingleLineMode());

        ObjectAnimator result1ExitAnimator = ObjectAnimator.ofFloat(resultView, View.ALPHA, 1f, 0f);
        result1ExitAnimator.setDuration(FADE_DURATION);

        ObjectAnimator result2EnterAnimator = ObjectAnimator.ofFloat(resultView2, View.ALPHA, 0f, 1f);
        result2EnterAnimator.setStartDelay((long) (FADE_DURATION * 0.5f));
        result2EnterAnimator.setDuration(FADE_DURATION);
        result2EnterAnimator.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                resultView.setText(result);
                // Restores the full size, since autofit may have shrunk the old expression.
                int resultTextSize = getResources().getDimensionPixelOffset(R.dimen.calculator_result_text_size);
                resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resultTextSize);
                resultView.setAlpha(1f);
                ViewUtils.moveCursorToEnd(resultView);

                resultView2.setText("");
                resultView2.setAlpha(0f);
                AutofitHelper autofitHelper = autofitLayout.getAutofitHelper(resultView);
                // Switching the helper off and on again fits the text to the restored size.
                autofitHelper.setEnabled(false).setEnabled(true);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(result1ExitAnimator, result2EnterAnimator);
        set.start();
    }

    /**
     * Restores the rows and the input text that onPause saved. The cursor move is repeated after
     * layout through refreshResultView.
     */
    private void loadHistory() {
        historyAdapter.addAll(historySaver.loadHistory());
        resultView.setText(historySaver.getLastResult());
        ViewUtils.moveCursorToEnd(resultView);
        refreshResultView();
    }

    private void refreshResultView() {
        // Posting makes the cursor move after any pending text change and layout have been
        // applied.
        resultView.post(new Runnable() {
            @Override public void run() {
                ViewUtils.moveCursorToEnd(resultView);
            }
        });
    }

    private void calculate() {
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "calculate_button", 1L);

        String input = resultView.getText().toString();

        // A second EXECUTE on a shown result, or one on empty input, does nothing.
        if (resultShown || TextUtils.isEmpty(input)) {
            return;
        }

        String decimalInput = new NumSystemConverter(getActivity(), input).toDecimal();
        // The last input becomes "=" even when the result below turns out to be unchanged.
        PreferenceHelper.getInstance(getActivity()).setLastInput("=");
        String expression = inputParser.toExpression(decimalInput);
        Double result = calculator.evaluate(expression);
        String formattedResult = resultFormatter.format(result);

        // The result is shown and logged only when it differs from the decimal input. For example,
        // input "7" that formats back to "7" leaves the screen and history as they are and
        // resultShown false.
        if (!decimalInput.equals(formattedResult)) {
            String screenResult = new NumSystemConverter(getActivity(), formattedResult).toDisplaySystem();
            preferences.setLastResult(screenResult);

            animateResultChange(screenResult);
            addHistoryRow(expression);
        }
    }

    /**
     * Does nothing with the cursor at position 0. Otherwise it deletes the selection, a trailing
     * function name, or the single character before the cursor. If the text is the error message,
     * it clears it through clearOrReset instead.
     */
    final void deleteCharacter() {
        int start = resultView.getSelectionStart();
        int end = resultView.getSelectionEnd();
        if (start > 0) {
            Editable inputText = resultView.getText();
            if (start != end) {
                inputText.delete(start, end);
                resultView.setSelection(start);
            } else if (!deleteTrailingFunction(inputText, start)) {
                if (inputText.toString().equals(getActivity().getString(R.string.calculator_error_result))) {
                    clearOrReset();
                } else {
                    inputText.delete(start - 1, start);
                    resultView.setSelection(start - 1);
                }
            }

            String result = inputText.toString();
            // The stored symbol is the text's final character, not the one before the cursor, or
            // empty when the text is empty.
            String lastInput = TextUtils.isEmpty(result) ? "" : result.subSequence(result.length() - 1, result.length()).toString();
            PreferenceHelper.getInstance(getActivity()).setLastInput(lastInput);
        }
    }

    /**
     * A first press clears non-empty input, vibrating if that is enabled. A press on empty input
     * starts the clear-button reveal, which also empties history, but only when history has rows.
     */
    final void clearOrReset() {
        if (TextUtils.isEmpty(resultView.getText())) {
            if (!historyAdapter.isEmpty()) {
                revealAtClearButton();
            }
        } else {
            ViewUtils.vibrateIfEnabled(getActivity());
            resultView.setText("");
        }
    }

    private void showMenuReveal() {
        revealAtMenuEdge();
    }

    /**
     * Runs on each onResume, so theme and font changes made elsewhere take effect when the screen
     * returns.
     */
    private void applyTheme() {
        InputTheme inputTheme = ThemeUtils.getInputTheme(getActivity());
        FontStyle inputFont = ThemeUtils.getFontStyle(getActivity());
        resultView.setTextColor(inputTheme.getTextColor());
        resultView.setCustomFontStyle(inputFont);
        resultView2.setTextColor(inputTheme.getTextColor());
        resultView2.setCustomFontStyle(inputFont);
        historyAdapter.refresh();

        int themeColor = ThemeUtils.getThemeColor(getActivity());
        // The pressed state of the clear button uses a darker shade of the theme color.
        int pressedColor = ViewUtils.darkenColor(themeColor);

        inputFooter.setBackgroundColor(inputTheme.getBackgroundColor());
        getView().setBackgroundColor(inputTheme.getBackgroundColor());

        clearView.setBackgroundDrawable(ViewUtils.createColorStateDrawable(pressedColor, themeColor));
        clearView.setColorFilter(inputTheme.getBackgroundColor()); // Tint icon
        historyList.setBackgroundColor(inputTheme.getBackgroundColor());

        revealView.setCircleColor(themeColor);
    }

    /**
     * Does not clear anything directly. It posts a CLEAR_HISTORY InputEvent, which
     * onEvent(InputEvent) turns into the reveal from the menu edge.
     */
    final void requestClearHistory() {
        EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "clear_button", 1L);
        String clearTitle = getString(R.string.clear_button_title);
        KeyboardItemProperties item = new KeyboardItemProperties(clearTitle, clearTitle,
                KeyboardItemProperties.ActionType.CLEAR_HISTORY);
        InputEvent inputEvent = new InputEvent(item);
        EventBus.getDefault().post(inputEvent);
    }

    private void setupClearButton() {
        // The container is absent in some layouts, so both listeners are attached only when it was
        // bound.
        if (clearViewContainer != null) {
            clearViewContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clearOrReset();
                }
            });
            clearViewContainer.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    deleteCharacter();
                    // Returning true consumes the long press, so the click that clears does not
                    // also fire.
                    return true;
                }
            });
        }

    }

    private void revealAtClearButton() {
        // Centre of the clear icon, found by adding each parent's offset from the footer down. y
        // also adds the footer's top, because the footer sits inside the history list.
        int y = inputFooter.getTop() + clearViewContainer.getTop() + clearView.getTop() + clearView.getHeight() / 2;
        int x = clearViewContainer.getLeft() + clearView.getLeft() + clearView.getWidth() / 2;
        revealAt(x, y);
    }

    private void revealAtMenuEdge() {
        int menuRightMargin = getResources().getDimensionPixelOffset(R.dimen.menu_right_margin);
        // The reveal starts on the top edge, menuRightMargin pixels in from the right side of the
        // screen.
        int overFlowButtonXCenter = getResources().getDisplayMetrics().widthPixels - menuRightMargin;
        int overFlowButtonYCenter = 0;

        revealAt(overFlowButtonXCenter, overFlowButtonYCenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields now; the views are bound later by ButterKnife in onViewCreated.
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
        preferences = PreferenceHelper.getInstance(getActivity());
        inputParser = new InputParser(getActivity());
        resultFormatter = new ResultFormatter(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.calculator_menu, menu);
        MenuItem item = menu.findItem(R.id.action_clear_history);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                requestClearHistory();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calculator, container, false);
        return rootView;
    }

    /**
     * Rewrites the input from the previous numeral system into the new one, and refreshes the
     * history so its rows redraw in the new system.
     */
    public void onEvent(NumeralSystemChangedEvent event) {
        NumeralSystem fromNumeralSystem = event.getPreviousSystem();
        NumeralSystem toNumeralSystem = event.getNewSystem();

        String result = resultView.getText().toString();
        String resultInNewSystem = new NumSystemConverter(getActivity(), result).convert(fromNumeralSystem, toNumeralSystem);
        resultView.setText(resultInNewSystem);
        ViewUtils.moveCursorToEnd(resultView);
        // Indicate change to history adapter that we have to update our views
        historyAdapter.refresh();
    }

    /**
     * Inserts a tapped history result at the cursor, replacing any selection. resultShown is reset
     * even when the row is skipped.
     */
    public void onEvent(HistoryRow row) {
        resultShown = false;
        
        Editable resultViewText = resultView.getText();
        String errorString = getString(R.string.calculator_error_result);

        String value = row.getResult();

        // Results equal to the error text, or containing the infinity sign, are not inserted. An
        // error message already in the input is cleared first.
        if (!errorString.equals(value) && !value.contains("\u221e")) {
            if (resultViewText.toString().equals(errorString)) {
                resultViewText.clear();
            }

            String displayValue = new NumSystemConverter(getActivity(), value).toDisplaySystem();
            int offset = resultView.getSelectionStart();
            int end = resultView.getSelectionEnd();
            if (offset == end) {
                resultViewText.insert(offset, displayValue);
            } else {
                resultViewText.replace(offset, end, displayValue);
            }
            
            // The final character of the inserted value becomes the last input, and the cursor
            // lands after it. For example, inserting "12" at offset 3 puts the cursor at 5.
            preferences.setLastInput(displayValue.substring(displayValue.length() - 1, displayValue.length()));
            resultView.setSelection(displayValue.length() + offset);

            historyList.smoothScrollToPosition(historyList.getCount());
        }
    }

    public void onEvent(DrawerStateChangedEvent event) {
        // When the drawer opens, the input loses focus and the cursor is put back at the end after
        // layout.
        if (event.isOpened()) {
            resultView.clearFocus();
            refreshResultView();
        }
    }

    public void onEvent(HexInputEvent event) {
        // The hex value is both inserted and remembered as the last input.
        insertInput(event.getValue(), event.getValue());
    }

    public void onEvent(InputEvent inputEvent) {
        // DEFAULT and FUNCTION insert the value and remember the title. Action types not listed
        // here are ignored.
        switch (inputEvent.getActionType()) {
        case DEFAULT:
        case FUNCTION:
            insertInput(inputEvent.getTitle(), inputEvent.getValue());
            break;
        case EXECUTE:
            calculate();
            break;
        case CLEAR_HISTORY:
            showMenuReveal();
            break;
        default:
            break;
        }
    }

    @Override
    public void onPause() {
        // Saves history before unregistering, so events that arrive after the fragment is paused
        // are not received.
        List<HistoryRow> items = historyAdapter.getItems();
        historySaver.saveHistory(items);
        historySaver.saveLastResult(resultView.getText().toString());
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is applied before registering, so events are handled only once the views are
        // styled.
        applyTheme();
        EventBus.getDefault().register(this);
        refreshResultView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // historyList and revealView must be found first, because the footer is inflated against
        // the list and revealAt uses both.
        historyList = (ListView) getView().findViewById(R.id.history);
        revealView = (RevealCircleView) getView().findViewById(R.id.circular_view);
        revealView.setMaxScaleMultiplier(1.3f);
        // Inflated with the list as parent only for its layout params; it is attached later by
        // addFooterView.
        inputFooter = LayoutInflater.from(getActivity()).inflate(R.layout.calculator_input, historyList, false);
        // Binds resultView and the other footer views; everything below that uses them depends on
        // this call.
        ButterKnife.inject(this, inputFooter);
        
        setupAutofit(resultView);

        if (DeviceUtils.isTablet(getActivity())) {
            // Tablets use a different clear icon.
            clearView.setImageResource(R.drawable.delete_calc_mask);
        }

        ViewUtils.moveCursorToEnd(resultView);

        // The footer is added before setAdapter, as ListView required on older platform versions.
        historyList.addFooterView(inputFooter);

        historyAdapter = new HistoryAdapter(getActivity(), new ArrayList<HistoryRow>());
        historyList.setAdapter(historyAdapter);
        historyAdapter.setNotifyOnChange(true);

        // Read from resources here but not used elsewhere in this class.
        historyVisibleRows = getResources().getInteger(R.integer.history_visible_rows);
        resultEditTextHeight = getResources().getDimensionPixelOffset(R.dimen.result_edit_text_height);

        // Keeps the system keyboard hidden, because input arrives through events instead.
        ViewUtils.suppressSoftKeyboard(resultView);

        // The adapter must exist before this call, and applyTheme in onResume also relies on it.
        loadHistory();
        postLayoutSetup();
        setupClearButton();
        updateCursorDrawable(resultView);
    }
}
