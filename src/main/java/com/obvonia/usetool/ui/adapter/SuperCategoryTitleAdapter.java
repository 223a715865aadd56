/*
 * Supplies the group rows of a category menu, one per SuperCategoryType, each showing an icon, a
 * title and a small arrow. getView chooses plain or state-dependent drawables depending on whether
 * the row's type is the selected one. It builds the arrow through createArrowDrawable from the
 * current expanded flag, icon scale and selection. Callers drawing expandable groups go through
 * getExpandedView, which stores the expanded flag before rendering. setIconScale and setTintColor
 * do not notify the list, so they only affect rows rendered afterwards.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.utils.ViewUtils;

import java.util.List;

public class SuperCategoryTitleAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<SuperCategoryType> types;
    private final Context context;

    private SuperCategoryType selectedType;

    /**
     * Multiplies the arrow's intrinsic size; 0 removes the arrow altogether.
     */
    private float iconScale = 1.0f;
    /**
     * 0 means no tint, so the selected row falls back to the theme colour.
     */
    private int tintColor;
    /**
     * Set by getExpandedView and kept afterwards, so plain getView calls reuse the last value
     * passed in.
     */
    private boolean expanded;

    public SuperCategoryTitleAdapter(Context context, boolean addExpansion) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        types = SuperCategoryType.getSuperCategories(context);
        // Inserted at index 0, which shifts every other type down by one position.
        if (addExpansion) {
            types.add(0, SuperCategoryType.EXPANSION_CONVERTERS);
        }
    }

    public View getExpandedView(int position, View convertView, ViewGroup parent, boolean expanded) {
        this.expanded = expanded;
        return getView(position, convertView, parent);
    }

    public SuperCategoryType getType(int position) {
        return types.get(position);
    }

    public void setIconScale(float iconScale) {
        this.iconScale = iconScale;
    }

    public void setSelectedType(SuperCategoryType selectedType) {
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return getType(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SuperCategoryTitleAdapter$ViewHolder viewHolder;
        // Any recycled view is assumed to carry this holder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expanded_categories_group_item, parent, false);
            viewHolder = new SuperCategoryTitleAdapter$ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SuperCategoryTitleAdapter$ViewHolder) convertView.getTag();
        }

        SuperCategoryType type = getType(position);
        int bgColor = context.getResources().getColor(R.color.category_bg);
        int color = ThemeUtils.getThemeColor(context);
        Drawable iconDrawable = context.getResources().getDrawable(type.getIconResId());
        Drawable maskDrawable = context.getResources().getDrawable(type.getMaskResId());
        LayerDrawable maskColorDrawable = new LayerDrawable(new Drawable[]{
                new ColorDrawable(color),
                maskDrawable,
        });

        Drawable background;
        Drawable icon;
        // Unselected rows get state drawables mixing the plain icon with the theme colour under
        // the mask; the selected row shows the plain icon on a solid background.
        if (selectedType != type) {
            background = ViewUtils.createColorStateDrawable(color, bgColor);
            icon = ViewUtils.createStateDrawable(iconDrawable, maskColorDrawable);
        } else {
            background = createColorDrawable(color);
            icon = iconDrawable;
        }
        convertView.setBackgroundDrawable(background);
        viewHolder.icon.setImageDrawable(icon);
        // When iconScale is 0 the arrow is null, and the title then has no right drawable.
        viewHolder.text.setCompoundDrawables(null, null, createArrowDrawable(type), null);
        viewHolder.text.setText(type.getDisplayName(context));

        return convertView;
    }

    private Drawable createColorDrawable(int color) {
        ColorDrawable defaultDrawable = new ColorDrawable(color);
        // A nonzero tint replaces the theme colour, leaving the default drawable unused.
        if (tintColor != 0) {
            return new ColorDrawable(tintColor);
        }

        return defaultDrawable;
    }

    private Drawable createArrowDrawable(SuperCategoryType type) {
        final Drawable arrowDrawable;
        Drawable stateArrowDrawable;
        Drawable arrow;
        Drawable statePressedDrawable;
        if (iconScale == 0) {
            arrowDrawable = null;
        } else {
            if (expanded) {
                arrow = context.getResources().getDrawable(R.drawable.arrow_down_small);
                statePressedDrawable = context.getResources().getDrawable(R.drawable.arrow_down_small_white);
            } else {
                arrow = context.getResources().getDrawable(R.drawable.arrow_right_small);
                statePressedDrawable = context.getResources().getDrawable(R.drawable.arrow_right_small_white);
            }
            // For the selected row the second drawable is always the white right arrow, so only
            // the first one follows the expanded flag.
            if (selectedType == type) {
                stateArrowDrawable = context.getResources().getDrawable(R.drawable.arrow_right_small_white);
            } else {
                stateArrowDrawable = arrow;
            }
            arrowDrawable = ViewUtils.createStateDrawable(statePressedDrawable, stateArrowDrawable);
            // setCompoundDrawables draws at these bounds; for example, a 24x24 arrow with
            // iconScale 0.5 becomes 12x12, and the int cast drops any fraction.
            arrowDrawable.setBounds(0, 0, (int) (arrowDrawable.getIntrinsicWidth() * iconScale), (int) (arrowDrawable.getIntrinsicHeight() * iconScale));
        }
        return arrowDrawable;
    }
}
