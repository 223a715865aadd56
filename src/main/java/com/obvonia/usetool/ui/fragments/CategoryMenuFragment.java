/*
 * Shows the converter category menu as an animated expandable list in which toggleGroup keeps one
 * group open at a time. A tap on a group expands or collapses it, and the previously selected
 * group is collapsed. The adapter is redrawn on resume and whenever billing purchase or inventory
 * events arrive. Category events update which category and super category the adapter highlights.
 * EventBus registration and billing setup start in onViewCreated and are undone in onDestroyView.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obvonia.usetool.billing.event.IabPurchaseFinishedEvent;
import com.obvonia.usetool.billing.event.IabQueryInventoryFinishedEvent;
import com.obvonia.usetool.billing.util.IabHelperWithCache;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.events.SubCategoryMenuClosed;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.adapter.CategoryAdapter;
import com.obvonia.usetool.ui.widget.AnimatedExpandableListView;
import com.obvonia.usetool.utils.CategoryMenuHelper;
import com.obvonia.usetool.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

public class CategoryMenuFragment extends Fragment {

    AnimatedExpandableListView categoriesList;
    CategoryAdapter adapter;
    int selectedGroup = -1;
    private IabHelperWithCache billingHelper;

    private void scheduleInitialScroll() {
        // Waits 50 ms, then selects position 0, which is the empty header view, so the list starts
        // at the top.
        getView().postDelayed(new Runnable() {

            @Override
            public void run() {
                categoriesList.setSelection(0);
            }
        }, 50);
    }

    /**
     * selectedGroup is -1 when nothing is selected. The previously selected group, group 0
     * included, is collapsed when another group is picked.
     */
    final void toggleGroup(final int groupPosition) {
        if (categoriesList.isGroupExpanded(groupPosition)) {
            // Collapses with an animation, then selects the group 330 ms later so the list settles
            // on it.
            categoriesList.collapseGroupWithAnimation(groupPosition);
            getView().postDelayed(new Runnable() {

                @Override
                public void run() {
                    categoriesList.setSelectedGroup(groupPosition);
                }
            }, 330);
        } else {
            // Selecting the group first scrolls it into view before it expands.
            categoriesList.setSelectedGroup(groupPosition);
            categoriesList.post(new Runnable() {

                @Override
                public void run() {
                    categoriesList.expandGroupWithAnimation(groupPosition);
                }
            });
            categoriesList.expandGroupWithAnimation(groupPosition);
        }

        // The previously selected group is collapsed without animation.
        if (selectedGroup >= 0 && selectedGroup != groupPosition) {
            categoriesList.collapseGroup(selectedGroup);
        }

        selectedGroup = groupPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories_menu, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the billing setup and EventBus registration done in onViewCreated.
        billingHelper.dispose();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(IabPurchaseFinishedEvent purchase) {
        adapter.notifyDataSetChanged();
    }

    public void onEvent(IabQueryInventoryFinishedEvent inventory) {
        adapter.notifyDataSetChanged();
    }
    
    public void onEvent(CategoryType catType) {
        adapter.setSelectedCategory(catType);
    }

    public void onEvent(SubCategoryMenuClosed close) {
        // Re-reads the stored category and highlights its super category once the sub-menu closes.
        CategoryType categoryType = PreferenceHelper.getInstance(getActivity()).getCategoryType();
        SuperCategoryType superCategory = CategoryTypeHelper.getSuperCategory(getActivity(), categoryType);
        adapter.setSelectedSuperCategory(superCategory);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        categoriesList = (AnimatedExpandableListView) view.findViewById(R.id.categories_listview);
        if (DeviceUtils.isTablet(getActivity())) {
            categoriesList.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
            view.findViewById(R.id.tablet_divider).setVisibility(View.VISIBLE);
        }
        adapter = new CategoryAdapter(getActivity());
        // Stops a multi-touch gesture from being dispatched to two rows at once.
        categoriesList.setMotionEventSplittingEnabled(false);
        categoriesList.addHeaderView(new View(getActivity()));
        categoriesList.addFooterView(new View(getActivity()));
        categoriesList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, final View v, int groupPosition, long id) {
                toggleGroup(groupPosition);
                // Returning true consumes the click, so the list's default expand or collapse does
                // not also run.
                return true;
            }
        });
        categoriesList.setAdapter(adapter);
        scheduleInitialScroll();

        EventBus.getDefault().register(this);

        ViewGroup.LayoutParams layoutParams = categoriesList.getLayoutParams();
        // The width comes from CategoryMenuHelper rather than from the layout file.
        layoutParams.width = CategoryMenuHelper.getMenuWidth(getActivity());
        categoriesList.setLayoutParams(layoutParams);

        // Init IAB
        billingHelper = new IabHelperWithCache(getActivity());
        // Started last, after the adapter and EventBus registration are in place to receive its
        // events.
        billingHelper.startSetup();
    }

}
