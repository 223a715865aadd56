/*
 * Pages a grid keyboard. Each ViewPager page is a Keyboard view holding one consecutive slice of
 * the stored key settings. The grid size and page count are read from integer resources once, in
 * the constructor. instantiateItem creates and adds the page view and returns that same view as
 * the page key, which isViewFromObject compares by identity and destroyItem removes.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.persistence.KeyboardPreferences;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.widget.keyboard.Keyboard;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;

import java.util.List;

public class KeyboardPagerAdapter extends PagerAdapter {
	private final int rowsCount;
	private final int columnsCount;
	private final int itemsPerPage;
	private final Context context;
	private final int keyboardCount;

	public KeyboardPagerAdapter(Context context) {
		this.context = context;
		this.rowsCount = context.getResources().getInteger(R.integer.keyboard_rows_count);
		this.columnsCount = context.getResources().getInteger(R.integer.keyboard_columns_count);
		// Keys per page: with 4 rows and 5 columns this is 20.
		this.itemsPerPage = rowsCount * columnsCount;
		this.keyboardCount = context.getResources().getInteger(R.integer.keyboard_count);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return keyboardCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Page slices are contiguous: with 20 keys per page, page 2 starts at key 40 and covers
		// keys 40 to 59.
		int pageFirstKeyIndex = position * itemsPerPage;
		List<KeyboardItemProperties> propertiesList = new KeyboardPreferences(context).getButtonsRange(pageFirstKeyIndex, itemsPerPage);
		Keyboard keyboard = new Keyboard(context, propertiesList);
		keyboard.setRowsCount(rowsCount);
		keyboard.setColumnsCount(columnsCount);
		keyboard.initKeys();
		container.addView(keyboard);
		return keyboard;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
