package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.events.UpdateSubCategoryMenuStateEvent;
import com.obvonia.usetool.persistence.PreferenceHelper;

import de.greenrobot.event.EventBus;

/**
 * The category menu as a list of groups without children: the rows of the category grid, then the
 * super categories, which open the sub-category menu, then the packs not yet bought. The lists are
 * read again on every notifyDataSetChanged, so a purchase shows at once.
 */
public class CategoryAdapter extends BaseExpandableListAdapter {

    private static final int TYPE_CATEGORY_ROW = 0;
    private static final int TYPE_SUPER_CATEGORY = 1;
    private static final int TYPE_PAYMENT = 2;

    private final Context context;
    private final PaymentCategoryAdapter paymentAdapter;
    private SmallCategoriesAdapter categoriesAdapter;
    private SuperCategoryTitleAdapter superCategoryAdapter;
    private CategoryType selectedCategory;
    private SuperCategoryType selectedSuperCategory;

    public CategoryAdapter(Context context) {
        this.context = context;
        this.paymentAdapter = new PaymentCategoryAdapter(context);
        this.selectedCategory = PreferenceHelper.getInstance(context).getCategoryType();
        this.selectedSuperCategory = CategoryTypeHelper.getSuperCategory(context, selectedCategory);
        loadLists();
    }

    private void loadLists() {
        categoriesAdapter = new SmallCategoriesAdapter(context);
        categoriesAdapter.setSelectedCategory(selectedCategory);
        superCategoryAdapter = new SuperCategoryTitleAdapter(context, false);
        superCategoryAdapter.setSelectedType(selectedSuperCategory);
    }

    public void setSelectedCategory(CategoryType category) {
        selectedCategory = category;
        categoriesAdapter.setSelectedCategory(category);
        notifyDataSetChanged();
    }

    public void setSelectedSuperCategory(SuperCategoryType superCategory) {
        selectedSuperCategory = superCategory;
        superCategoryAdapter.setSelectedType(superCategory);
    }

    @Override
    public void notifyDataSetChanged() {
        loadLists();
        super.notifyDataSetChanged();
    }

    private int getSuperCategoryStart() {
        return categoriesAdapter.getRowCount();
    }

    private int getPaymentStart() {
        return getSuperCategoryStart() + superCategoryAdapter.getCount();
    }

    @Override
    public int getGroupCount() {
        return getPaymentStart() + paymentAdapter.getCount();
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public int getGroupType(int groupPosition) {
        if (groupPosition < getSuperCategoryStart()) {
            return TYPE_CATEGORY_ROW;
        } else if (groupPosition < getPaymentStart()) {
            return TYPE_SUPER_CATEGORY;
        }
        return TYPE_PAYMENT;
    }

    @Override
    public Object getGroup(int groupPosition) {
        switch (getGroupType(groupPosition)) {
            case TYPE_CATEGORY_ROW:
                return groupPosition;
            case TYPE_SUPER_CATEGORY:
                return superCategoryAdapter.getType(groupPosition - getSuperCategoryStart());
            default:
                return paymentAdapter.getPaymentType(groupPosition - getPaymentStart());
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        switch (getGroupType(groupPosition)) {
            case TYPE_CATEGORY_ROW:
                return categoriesAdapter.getRowView(groupPosition, convertView, parent);
            case TYPE_SUPER_CATEGORY:
                return getSuperCategoryView(groupPosition - getSuperCategoryStart(), isExpanded, convertView, parent);
            default:
                return paymentAdapter.getView(groupPosition - getPaymentStart(), convertView, parent);
        }
    }

    private View getSuperCategoryView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = superCategoryAdapter.getExpandedView(position, convertView, parent, isExpanded);
        final SuperCategoryType type = superCategoryAdapter.getType(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedSuperCategory(type);
                notifyDataSetChanged();
                EventBus.getDefault().post(new UpdateSubCategoryMenuStateEvent(type));
            }
        });
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        throw new IndexOutOfBoundsException("The category menu groups have no children");
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        throw new IndexOutOfBoundsException("The category menu groups have no children");
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        throw new IndexOutOfBoundsException("The category menu groups have no children");
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
