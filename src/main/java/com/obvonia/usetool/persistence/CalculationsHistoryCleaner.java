/*
 * Loads the whole history through HistorySaver and saves back only the tail when it exceeds
 * MAX_ROWS, since rows are kept oldest first; e.g. 130 rows keep indices 30 to 129.
 */
package com.obvonia.usetool.persistence;

import com.google.inject.Inject;

import java.util.List;

/**
 * Run at start-up: keeps only the newest MAX_ROWS rows of the calculator history.
 */
public class CalculationsHistoryCleaner {

    static final int MAX_ROWS = 100;

    private final HistorySaver historySaver;

    @Inject
    public CalculationsHistoryCleaner(HistorySaver historySaver) {
        this.historySaver = historySaver;
    }

    public void clean() {
        List<HistoryRow> rows = historySaver.loadHistory();
        if (rows.size() > MAX_ROWS) {
            historySaver.saveHistory(rows.subList(rows.size() - MAX_ROWS, rows.size()));
        }
    }
}
