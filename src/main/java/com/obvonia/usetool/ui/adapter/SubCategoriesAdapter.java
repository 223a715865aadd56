/*
 * Supplies the rows of a sub-category list: loadCategories fills the list from a
 * SuperCategoryType, and getView renders each CategoryType as a text row. The category passed to
 * setSelectedCategory is drawn on a solid theme colour. Every other row gets a state drawable
 * built from the theme colour and the menu background colour. Both setters call
 * notifyDataSetChanged so the attached list redraws. Clicking a row asks the context to switch to
 * that category, but only when the context is a UseToolActivity.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.UseToolActivity;
import com.obvonia.usetool.utils.CategoryMenuHelper;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.ViewUtils;

import java.util.Collections;
import java.util.List;

public class SubCategoriesAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Starts as an empty immutable list, so getCount returns 0 until loadCategories has run.
	 */
	private List<CategoryType> categories = Collections.emptyList();
	private CategoryType selectedCategory;
	final Context context;

	public SubCategoriesAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public CategoryType getSelectedCategory() {
		return this.selectedCategory;
	}

	public CategoryType getCategory(int position) {
		return this.categories.get(position);
	}

	public void setSelectedCategory(CategoryType selectedCategory) {
		this.selectedCategory = selectedCategory;
		notifyDataSetChanged();
	}

	public void loadCategories(SuperCategoryType superCategoryType) {
		categories = superCategoryType.getCategories(context);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.categories.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if its tag is this holder type; otherwise a fresh row is
		// inflated, given a holder and, on narrow phones, a smaller text size.
		if (convertView == null || !(convertView.getTag() instanceof SubCategoriesAdapter$ViewHolder)) {
			convertView = inflater.inflate(R.layout.expanded_categories_child_item, parent, false);
			SubCategoriesAdapter$ViewHolder viewHolder = new SubCategoriesAdapter$ViewHolder(convertView);
			convertView.setTag(viewHolder);

			// phones with a narrow menu show the items in two rows, so the text is smaller
			if (!DeviceUtils.isTablet(context)
					&& CategoryMenuHelper.getColumnCount(context) < 3) {
				// The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to
				// avoid scaling it a second time.
				float textSize = context.getResources().getDimensionPixelOffset(
						R.dimen.expansion_child_item_two_rows);
				viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		}

		// The click listener captures this final category, so a recycled row always switches to
		// the category it was last bound to.
		final CategoryType category = getCategory(position);
		SubCategoriesAdapter$ViewHolder viewHolder = (SubCategoriesAdapter$ViewHolder) convertView.getTag();
		viewHolder.textView.setText(category.getDisplayName(context));
		int color = ThemeUtils.getThemeColor(context);
		int bgColor = context.getResources().getColor(R.color.subcategory_menu_bg);
		// Compared by reference, so the selected category must be the very instance held in the
		// list.
		if (selectedCategory == category) {
			convertView.setBackgroundColor(color);
		} else {
			convertView.setBackgroundDrawable(ViewUtils.createColorStateDrawable(color, bgColor));
		}
		
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (context instanceof UseToolActivity) {
					((UseToolActivity) context).switchToCategory(category);	
				}
			}
		};
		convertView.setOnClickListener(clickListener);

		return convertView;
	}
}
