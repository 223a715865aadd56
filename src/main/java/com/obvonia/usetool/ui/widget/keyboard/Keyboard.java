/*
 * Keys are built from the properties list by initKeys, or by the first refresh, and kept in keys
 * in list order, which is also their grid order. Text size and blackout colour set on the keyboard
 * are stored, so keys created later get them too. onMeasure sizes every key to one cell, and
 * onLayout places key i at column i mod columnsCount, row i div columnsCount.
 */
package com.obvonia.usetool.ui.widget.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.ui.action.HexInputEvent;
import com.obvonia.usetool.ui.action.InputEvent;
import com.obvonia.usetool.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of keys, filled row by row. Every cell has the same size: the keyboard's size divided by the
 * rows and columns count. A tap posts an InputEvent; in HEX mode a long press on a digit key that
 * shows a letter posts that letter as a HexInputEvent. Locked keys do nothing.
 */
public class Keyboard extends ViewGroup {

    /**
     * Held by reference; initKeys reads it, so later changes to the list show up on the next
     * rebuild.
     */
    private final List<KeyboardItemProperties> properties;
    private final List<KeyboardItem> keys = new ArrayList<KeyboardItem>();
    private int rowsCount = 1;
    /**
     * Kept at least 1 by the setters, so the cell-size divisions in onMeasure and onLayout never
     * divide by zero.
     */
    private int columnsCount = 1;
    /** 0 keeps the text size each key picks for its action type. */
    private int textSize;
    /** 0 keeps the blackout colour of the key layout. */
    private int blackoutColorResource;

    public Keyboard(Context context, List<KeyboardItemProperties> properties) {
        super(context);
        this.properties = properties;
    }

    public void setRowsCount(int rowsCount) {
        this.rowsCount = Math.max(1, rowsCount);
        requestLayout();
    }

    public void setColumnsCount(int columnsCount) {
        this.columnsCount = Math.max(1, columnsCount);
        requestLayout();
    }

    /**
     * (Re)creates one key per properties entry.
     */
    public void initKeys() {
        // Removes the old key views first, so calling this again replaces keys instead of adding a
        // second set.
        removeAllViews();
        keys.clear();
        for (KeyboardItemProperties itemProperties : properties) {
            KeyboardItem key = createKey(itemProperties);
            keys.add(key);
            addView(key);
        }
    }

    /**
     * Creates the keys on the first call; later calls apply the current theme, font and numeral
     * system to them.
     */
    public void refresh() {
        // With no keys yet there is nothing to restyle; createKey already applies the stored text
        // size.
        if (keys.isEmpty()) {
            initKeys();
            return;
        }
        for (KeyboardItem key : keys) {
            key.applyTheme();
            if (textSize > 0) {
                // Set again after applyTheme, which may reset the key's text size.
                key.setTextSize(textSize);
            }
        }
    }

    public void setBlackoutColorResource(int blackoutColorResource) {
        this.blackoutColorResource = blackoutColorResource;
        for (KeyboardItem key : keys) {
            key.setBlackoutColorResource(blackoutColorResource);
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        for (KeyboardItem key : keys) {
            key.setTextSize(textSize);
        }
    }

    protected KeyboardItem createKey(KeyboardItemProperties itemProperties) {
        final KeyboardItem key = new KeyboardItem(getContext());
        key.setProperties(itemProperties);
        // 0 means no colour was set, so the key keeps the blackout colour of its own layout.
        if (blackoutColorResource != 0) {
            key.setBlackoutColorResource(blackoutColorResource);
        }
        if (textSize > 0) {
            key.setTextSize(textSize);
        }
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyTap(key);
            }
        });
        key.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onKeyLongPress(key);
                // Returning true consumes the long press, so the release that follows does not
                // also fire onClick and type a second time.
                return true;
            }
        });
        return key;
    }

    protected void onKeyTap(KeyboardItem key) {
        // A locked key gives neither a vibration nor an event.
        if (key.locked) {
            return;
        }
        ViewUtils.vibrateIfEnabled(getContext());
        // Subscribers receive the key's whole properties, so they can act on both its value and
        // its action type.
        EventBus.getDefault().post(new InputEvent(key.getProperties()));
    }

    /**
     * In HEX mode a digit key that shows a letter types the letter; any other long press is a tap.
     */
    protected void onKeyLongPress(KeyboardItem key) {
        if (key.isHexMode() && key.hasHexValue()) {
            ViewUtils.vibrateIfEnabled(getContext());
            EventBus.getDefault().post(new HexInputEvent(key.getHexValue()));
        } else {
            // Falls back to the tap path, which still checks the lock.
            onKeyTap(key);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: a width of 1003 with 4 columns gives 250-pixel cells and leaves 3
        // pixels unused on the right.
        int cellWidth = width / columnsCount;
        int height;
        int cellHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no height limit the cells are square, e.g. 250-pixel cells in 5 rows give a
            // height of 1250.
            cellHeight = cellWidth;
            height = cellHeight * rowsCount;
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec);
            cellHeight = height / rowsCount;
        }
        for (KeyboardItem key : keys) {
            // The key learns its cell size before it is measured.
            key.setSize(cellWidth, cellHeight);
            key.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cells come from the final bounds, which can differ from the sizes worked out in
        // onMeasure.
        int cellWidth = (r - l) / columnsCount;
        int cellHeight = (b - t) / rowsCount;
        for (int i = 0; i < keys.size(); i++) {
            // Example: with 4 columns and 250×200 cells, key 6 goes to column 2, row 1, at left
            // 500 and top 200.
            int left = (i % columnsCount) * cellWidth;
            int top = (i / columnsCount) * cellHeight;
            keys.get(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
