/*
 * A side menu that slides in and out horizontally and lists the subcategories of one
 * super-category. An UpdateSubCategoryMenuStateEvent opens it with new content or closes it if the
 * same one is open, and a CategoryType event closes it when needed and highlights the selection. A
 * SubCategoryTypeEvent is turned into a CategoryType post only after the menu has closed, through
 * pendingCategory and SubCategoryMenuClosed. It listens on EventBus only between onResume and
 * onPause.
 */
package com.obvonia.usetool.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnTouch;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.events.SubCategoryMenuClosed;
import com.obvonia.usetool.events.SubCategoryTypeEvent;
import com.obvonia.usetool.events.UpdateSubCategoryMenuStateEvent;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.adapter.SubCategoriesAdapter;

import de.greenrobot.event.EventBus;

public class SubCategoryMenuFragment extends Fragment {
  private static final long ANIMATION_DURATION = 200;
  private SubCategoriesAdapter adapter;
  private ObjectAnimator animator;
  @InjectView(android.R.id.list)
  ListView list;
  /**
   * isOpen turns true when a show animation starts. isClosed turns true only when a hide animation
   * ends, which also happens on cancel because onAnimationEnd runs after a cancel.
   */
  boolean isOpen = false;
  boolean isClosed = true;
  private SuperCategoryType selectedSuperCategory;
  private CategoryType pendingCategory;

  /**
   * Cancels any running slide first, then slides the menu left by the list's width, hides it and
   * posts SubCategoryMenuClosed.
   */
  private void hideMenu() {
    cancelAnimation();
    if (isClosed) {
      return;
    }
    // Starts from the current translation, so an interrupted slide continues from where it
    // stopped.
    animator = ObjectAnimator.ofFloat(getView(), View.TRANSLATION_X, getView().getTranslationX(), -list.getWidth())
                 .setDuration(ANIMATION_DURATION);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(final Animator animation) {
        getView().setVisibility(View.GONE);
        isOpen = false;
        isClosed = true;
        EventBus.getDefault().post(new SubCategoryMenuClosed());
      }
    });
    animator.start();
  }

  /**
   * Made visible before animating so that the slide back to zero can be seen.
   */
  private void showMenu() {
    cancelAnimation();
    if (isOpen) {
      return;
    }

    getView().setVisibility(View.VISIBLE);

    animator = ObjectAnimator.ofFloat(getView(), View.TRANSLATION_X, getView().getTranslationX(), 0);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(final Animator animation) {
        isOpen = true;
        isClosed = false;
      }
    });
    animator.setDuration(ANIMATION_DURATION);
    animator.start();
  }

  private void cancelAnimation() {
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }
  }

  /**
   * Returns false, so the touch is not consumed by the close surface.
   */
  @OnTouch(R.id.close_surface)
  boolean closeSubCategoryMenu() {
    hideMenu();
    return false;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sub_category, container, false);
  }

  /**
   * Hides the menu when the category has no super-category or differs from the highlighted one,
   * then highlights it. CategoryType posts from this fragment's own handlers also arrive here.
   */
  public void onEvent(final CategoryType selectedCategory) {
    final SuperCategoryType category = CategoryTypeHelper.getSuperCategory(getActivity(), selectedCategory);
    if (category == null || adapter.getSelectedCategory() != selectedCategory) {
      hideMenu();
    }
    adapter.setSelectedCategory(selectedCategory);
  }

  /**
   * pendingCategory is cleared after posting, so a later close does not post it again.
   */
  public void onEvent(SubCategoryMenuClosed event) {
    if (pendingCategory != null) {
      EventBus.getDefault().post(pendingCategory);
      pendingCategory = null;
    }
  }

  /**
   * The category is held back until the hide finishes; onEvent(SubCategoryMenuClosed) posts it. It
   * is stored before hideMenu, whose cancel of a running hide posts the closed event, and a menu
   * already closed posts it at once.
   */
  public void onEvent(SubCategoryTypeEvent event) {
    if (isClosed) {
      EventBus.getDefault().post(event.getCategoryType());
      return;
    }
    pendingCategory = event.getCategoryType();
    hideMenu();
  }

  /**
   * The same super-category while the menu is open closes it. Anything else reloads the list for
   * the new super-category, highlights the stored category and shows the menu.
   */
  public void onEvent(final UpdateSubCategoryMenuStateEvent event) {
    if (selectedSuperCategory == event.getSuperCategoryType() && isOpen) {
      hideMenu();
    } else {
      selectedSuperCategory = event.getSuperCategoryType();
      final CategoryType category = PreferenceHelper.getInstance(getActivity()).getCategoryType();
      adapter.loadCategories(selectedSuperCategory);
      adapter.setSelectedCategory(category);

      showMenu();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds list before it is given the adapter below.
    ButterKnife.inject(this, getView());

    adapter = new SubCategoriesAdapter(getActivity());
    final CategoryType category = PreferenceHelper.getInstance(getActivity()).getCategoryType();
    adapter.setSelectedCategory(category);

    SuperCategoryType superCategory = CategoryTypeHelper.getSuperCategory(getActivity(), category);
    if (superCategory != null) {
      adapter.loadCategories(superCategory);
    }
    // Starts hidden, matching the initial isClosed of true.
    getView().setVisibility(View.GONE);
    list.setAdapter(adapter);
  }

}
