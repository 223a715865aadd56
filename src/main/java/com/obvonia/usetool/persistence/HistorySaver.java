/*
 * Stores three entries in the default preferences: the history as a JSON array of expression and
 * result objects, the input line, and the numeral system that line was written in. saveLastResult
 * records the line together with the current system, so getLastResult can convert it into whatever
 * system is current when it is read. The history is always rewritten whole, because saveHistory
 * replaces the stored array with the given list.
 */
package com.obvonia.usetool.persistence;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.inject.Inject;
import com.obvonia.usetool.ui.enums.NumeralSystem;
import com.obvonia.usetool.ui.widget.NumSystemConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the calculator history and the input line across restarts, as JSON in the default shared
 * preferences.
 */
public class HistorySaver {

    private static final String KEY_HISTORY = "calculator_history";
    private static final String KEY_INPUT = "calculator_input";
    private static final String KEY_INPUT_SYSTEM = "calculator_input_system";
    private static final String FIELD_EXPRESSION = "expression";
    private static final String FIELD_RESULT = "result";

    private final Application application;
    private final SharedPreferences preferences;

    @Inject
    public HistorySaver(Application application) {
        this.application = application;
        preferences = PreferenceManager.getDefaultSharedPreferences(application);
    }

    public List<HistoryRow> loadHistory() {
        List<HistoryRow> rows = new ArrayList<HistoryRow>();
        try {
            // A missing entry reads as "[]", so a first start yields an empty list.
            JSONArray array = new JSONArray(preferences.getString(KEY_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HistoryRow row = new HistoryRow();
                row.setExpression(object.getString(FIELD_EXPRESSION));
                row.setResult(object.getString(FIELD_RESULT));
                rows.add(row);
            }
        } catch (JSONException e) {
            // Unreadable history starts over empty.
            rows.clear();
        }
        return rows;
    }

    public void saveHistory(List<HistoryRow> rows) {
        JSONArray array = new JSONArray();
        try {
            for (HistoryRow row : rows) {
                JSONObject object = new JSONObject();
                object.put(FIELD_EXPRESSION, row.getExpression());
                object.put(FIELD_RESULT, row.getResult());
                array.put(object);
            }
        } catch (JSONException e) {
            // Keys are constants and values are strings, so put has nothing here to reject; the
            // checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        preferences.edit().putString(KEY_HISTORY, array.toString()).apply();
    }

    /**
     * The input line as it was left, rewritten in the numeral system chosen since.
     */
    public String getLastResult() {
        // A missing system entry counts as DEC, and a stored name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        NumeralSystem savedSystem = NumeralSystem.valueOf(preferences.getString(KEY_INPUT_SYSTEM, NumeralSystem.DEC.name()));
        return new NumSystemConverter(application, preferences.getString(KEY_INPUT, ""))
                .convert(savedSystem, PreferenceHelper.getInstance(application).getNumeralSystem());
    }

    public void saveLastResult(String input) {
        // Both keys are written in one edit, so the line and its system are stored together.
        preferences.edit().putString(KEY_INPUT, input)
                .putString(KEY_INPUT_SYSTEM, PreferenceHelper.getInstance(application).getNumeralSystem().name())
                .apply();
    }
}
