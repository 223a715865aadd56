/*
 * Full-size category tile that darkens its background while pressed and keeps its height equal to
 * the menu item width. The touch listener, reattached after every setCategory, swaps in a mutated
 * gradient drawable in a darker or normal theme colour and returns false so that clicks still go
 * through. updateBackground also gives the name the theme background when the tile is selected and
 * the category_bg colour otherwise.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.utils.CategoryMenuHelper;
import com.obvonia.usetool.utils.ViewUtils;

public class FullCategoryView extends CategoryView {

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // No colour has been set yet, so the press is not shown.
            if (colorDrawable == null) {
                return false;
            }
            // Mutated, so the colour is set on this tile's own copy and not on the state that
            // every drawable of the resource shares.
            GradientDrawable backgroundDrawable = null;
            // ACTION_MASK strips the pointer index, so only the first finger's down, up and cancel
            // are handled; other actions leave the background as it is.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN: {
                    backgroundDrawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.gradient_picker_background).mutate();
                    backgroundDrawable.setColor(ViewUtils.darkenColor(colorDrawable.getColor()));
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    backgroundDrawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.gradient_picker_background).mutate();
                    backgroundDrawable.setColor(colorDrawable.getColor());
                    break;
                }
            }
            if (backgroundDrawable != null) {
                setBackgroundDrawable(backgroundDrawable);
            }
            return false;
        }
    };

    public FullCategoryView(Context context) {
        // The super constructor has already inflated and injected the views, so name is ready
        // here.
        super(context);

        // smaller name text when there are two columns or fewer
        int columnCount = CategoryMenuHelper.getColumnCount(context);
        // For example, with two columns the name gets the smaller two-row text size, which is
        // given in pixels.
        if (columnCount <= 2) {
            int twoRowTextSize = getResources().getDimensionPixelOffset(R.dimen.category_full_name_text_size_two_rows);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, twoRowTextSize);
        }
    }




    @Override
    protected void inflateLayout() {
        inflate(getContext(), R.layout.category_full_size_item, this);
    }

    @Override
    public void setCategory(CategoryType category) {
        super.setCategory(category);
        // Set after super.setCategory, which clears the touch listeners.
        image.setOnTouchListener(touchListener);
        name.setOnTouchListener(touchListener);

    }


    @Override
    protected void updateBackground(boolean selected) {
        super.updateBackground(selected);

        Drawable nonSelectedDrawable = getContext().getResources().getDrawable(R.color.category_bg);
        Drawable nameBackground = selected ? background : nonSelectedDrawable;
        name.setBackgroundDrawable(nameBackground);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from normal measuring; the height is replaced by the helper's item
        // width.
        int height = CategoryMenuHelper.getItemWidth(getContext());
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
