/*
 * Base tile for one CategoryType, showing its name and icon in a layout that each subclass
 * inflates. setCategory fills in the text and icon and reapplies the theme font and colour, and
 * setThemeColor turns that colour into the drawables used as backgrounds. setSelected then
 * compares the given category with the tile's own and switches between the full icon with
 * background and the masked icon with colour drawable.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;

public abstract class CategoryView extends RelativeLayout {


    private static final int VIEW_TYPE_SINGLE = 1;
    private static final int VIEW_TYPE_DOUBLE = 2;

    @InjectView(R.id.icon_image)
    View image;

    @InjectView(R.id.name)
    CustomTypefaceTextView name;

    private CategoryType category;
    private boolean selected;

    protected ColorDrawable colorDrawable;
    protected Drawable background;

    private int themeColor;


    /**
     * inflateLayout runs before injection, because injection finds the name and icon in the
     * inflated views.
     */
    public CategoryView(Context context) {
        super(context);
        inflateLayout();
        ButterKnife.inject(this, this);
    }

    private void applyTheme() {
        name.setCustomFontStyle(ThemeUtils.getFontStyle(getContext()));
        int currentThemeColor = ThemeUtils.getThemeColor(getContext());
        setThemeColor(currentThemeColor);
    }


    protected abstract void inflateLayout();

    /**
     * Builds a new drawable only when the colour changes. themeColor starts at 0, so a colour
     * value of 0 creates no drawable and colorDrawable stays null.
     */
    protected void setThemeColor(int themeColor) {
        if (this.themeColor != themeColor) {
            this.themeColor = themeColor;
            colorDrawable = new ColorDrawable(themeColor);
            background = colorDrawable;
        }
    }

    /**
     * A null category clears both backgrounds but keeps the previous category and text.
     */
    public void setCategory(CategoryType category) {
        if (category == null) {
            image.setBackgroundDrawable(null);
            setBackgroundDrawable(null);
        } else {
            if (this.category != category) {
                String categoryName = category.getDisplayName(getContext());
                // Names without a space are held to one line; names with a space may wrap to two.
                if (!categoryName.contains(" ")) {
                    name.setMaxLines(1);
                } else {
                    name.setMaxLines(2);
                }
                name.setText(categoryName);

                image.setBackgroundResource(category.getMaskResId());

                this.category = category;

            }
            name.setVisibility(View.VISIBLE);
            // Touch listeners are cleared on every call, so a subclass that wants them must set
            // them again afterwards.
            image.setOnTouchListener(null);
            name.setOnTouchListener(null);

            applyTheme();
        }
    }

    protected void updateBackground(boolean selected) {
        if (category != null) {
            if (selected) {
                image.setBackgroundDrawable( category.getIcon(getContext()));
                setBackgroundDrawable(this.background);
            } else {
                image.setBackgroundDrawable(category.getMaskedIcon(getContext()));
                setBackgroundDrawable(this.colorDrawable);
            }
        }
    }

    public CategoryType getCategory() {
        return category;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        image.setOnClickListener(l);
        name.setOnClickListener(l);
    }

    /**
     * Compares by reference, so only the very same category counts as selected.
     */
    public void setSelected(CategoryType selectedCategory) {
        this.selected = selectedCategory == category;

        updateBackground(selected);
    }
}
