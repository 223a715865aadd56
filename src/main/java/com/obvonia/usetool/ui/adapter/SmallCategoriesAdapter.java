/*
 * Supplies the category menu cells to a GridAdapter base, one view per category. Row height and
 * divider spacing come from CategoryMenuHelper and resources. Each cell shows its category and is
 * marked against the currently selected category. On click it either switches category inside the
 * hosting activity, for special categories, or opens the converter screen, for the others.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.UseToolActivity;
import com.obvonia.usetool.ui.activity.CategoryConverterActivity;
import com.obvonia.usetool.ui.widget.CategoryView;
import com.obvonia.usetool.ui.widget.SmallCategoryView;
import com.obvonia.usetool.ui.widget.TabletSmallCategoryView;
import com.obvonia.usetool.utils.CategoryMenuHelper;
import com.obvonia.usetool.utils.DeviceUtils;

import java.util.List;

public class SmallCategoriesAdapter extends GridAdapter {

    private final List<CategoryType> categories;
    private final int itemHeight;
    private CategoryType selectedCategory;

    final Context context;


    protected SmallCategoriesAdapter(Context context) {
        super(context, CategoryMenuHelper.getColumnCount(context), 0);
        // Row height is taken from the helper's item width and applied in applyLayoutParams.
        this.itemHeight = CategoryMenuHelper.getItemWidth(context);
        this.context = context;

        // Loaded once; getCount, getItem and getCategory all index this list.
        categories = CategoryTypeHelper.getCategoryTypes(context);
        int dividerSize = context.getResources().getDimensionPixelOffset(R.dimen.categories_menu_divider);
        setSpacing(0, dividerSize, 0);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    public View createCategoryView(final CategoryType category, View convertView, ViewGroup parent) {
        // Given views are reused as they are; a new one is the tablet or phone variant, depending
        // on the device.
        if (convertView == null) {
            if (DeviceUtils.isTablet(context)) {
                convertView = new TabletSmallCategoryView(context);
            } else {
                convertView = new SmallCategoryView(context);
            }
        }

        CategoryView categoryView = (CategoryView) convertView;
        categoryView.setCategory(category);
        // Passes the selected category itself, so each view decides whether it is the highlighted
        // one.
        categoryView.setSelected(selectedCategory);

        // A new listener on each bind captures this call's category, so reused views open the
        // right category.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Special categories switch within the current screen, which requires context to
                // be a UseToolActivity; the others start CategoryConverterActivity with the
                // category as an extra.
                if (category.isSpecial()) {
                    ((UseToolActivity) context).switchToCategory(category);
                    return;
                }
                Intent intent = new Intent(context, CategoryConverterActivity.class);
                intent.putExtra(CategoryConverterActivity.EXTRA_CATEGORY, category);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public View createView(Object item, View convertView, ViewGroup parent) {
        return createCategoryView((CategoryType) item, convertView, parent);
    }

    @Override
    protected void applyLayoutParams(LinearLayout.LayoutParams params) {
        // Only the height is overridden here.
        params.height = itemHeight;
    }

    /**
     * Only stores the category; views pick it up when createCategoryView next binds them.
     */
    public void setSelectedCategory(CategoryType category) {
        selectedCategory = category;
    }

    @Override
    public Object getItem(int i) {
        return getCategory(i);
    }

    public List<CategoryType> getCategories() {
        return categories;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public CategoryType getCategory(int position) {
        return categories.get(position);
    }

}
