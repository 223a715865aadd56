/*
 * Packs a flat sequence of items into horizontal LinearLayout rows so that a list widget can show
 * them as a grid. Subclasses supply the count, the items and the cell views; getRowView asks
 * createView for each slot and reuses the cells of a recycled row where it can. setSpacing only
 * stores values that the next getRowView reads, so rows already on screen keep their old spacing
 * until they are rebound.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Lays the items of a subclass out in rows of a fixed number of columns. A list shows the rows:
 * getRowCount and getRowView stand for getCount and getView of an ordinary adapter.
 */
public abstract class GridAdapter {

    /**
     * Tag of the bare filler views created for empty slots of the last row; getRowView never
     * passes such a view to createView for reuse.
     */
    private static final Object PLACEHOLDER = new Object();

    protected final Context context;
    private final int columns;
    private final int rowHeight;
    private int rowPadding;
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * A row height of 0 lets each row wrap its cells.
     */
    protected GridAdapter(Context context, int columns, int rowHeight) {
        this.context = context;
        // A column count below 1 is raised to 1, so getRowCount never divides by zero.
        this.columns = Math.max(columns, 1);
        this.rowHeight = rowHeight;
    }

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View createView(Object item, View convertView, ViewGroup parent);

    /**
     * Called for each cell's layout parameters before the cell is placed in its row.
     */
    protected void applyLayoutParams(LinearLayout.LayoutParams params) {
    }

    /**
     * Vertical padding of each row, the space left of every cell (and right of the last column),
     * and the space below each row.
     */
    public void setSpacing(int rowPadding, int horizontalSpacing, int verticalSpacing) {
        this.rowPadding = rowPadding;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public int getRowCount() {
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last holding one
        // item.
        return (getCount() + columns - 1) / columns;
    }

    /**
     * A recycled row keeps its cells, which are handed to createView again. Cells past the last
     * item of the final row stay invisible so the others keep their width.
     */
    public View getRowView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView;
        // A recycled row is reused only if it has exactly this adapter's number of cells; anything
        // else is replaced by a fresh row.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == columns) {
            rowView = (LinearLayout) convertView;
        } else {
            rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    rowHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : rowHeight));
        }
        // Padding is applied on every bind so a recycled row takes the current spacing. The right
        // padding matches each cell's left margin, which leaves equal space at both ends of the
        // row.
        rowView.setPadding(0, rowPadding, horizontalSpacing, rowPadding + verticalSpacing);

        for (int column = 0; column < columns; column++) {
            // In a 3-column grid, row 2 covers positions 6, 7 and 8.
            int position = row * columns + column;
            View oldCell = column < rowView.getChildCount() ? rowView.getChildAt(column) : null;
            View cell;
            if (position < getCount()) {
                // A placeholder is a bare View that the subclass never created, so createView gets
                // null in its place and makes a real cell.
                View reusable = oldCell != null && oldCell.getTag() != PLACEHOLDER ? oldCell : null;
                cell = createView(getItem(position), reusable, rowView);
                cell.setVisibility(View.VISIBLE);
            } else if (oldCell != null) {
                cell = oldCell;
                cell.setVisibility(View.INVISIBLE);
            } else {
                cell = new View(context);
                cell.setTag(PLACEHOLDER);
                cell.setVisibility(View.INVISIBLE);
            }
            // Only a changed cell is swapped: the old one is removed at the same index and the new
            // one inserted there, so the columns stay in order. Width 0 with weight 1 shares the
            // row equally among the columns. applyLayoutParams runs after the default margin is
            // set, so a subclass can override it.
            if (cell != oldCell) {
                if (oldCell != null) {
                    rowView.removeViewAt(column);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.leftMargin = horizontalSpacing;
                applyLayoutParams(params);
                rowView.addView(cell, column, params);
            }
        }
        return rowView;
    }
}
