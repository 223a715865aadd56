/*
 * Drives the main screen's drawer menu, its category tiles and the category lists behind them
 * under Robolectric with native graphics, so drawing can run the drawer's animations. Each test
 * builds UseToolActivity through start(), which keeps the controller for tearDown. tearDown then
 * clears what markOwnedForTest set. Tests that need the pack mark it before start(), because the
 * lists are read while the activity is set up. settle() follows every tap that animates, so the
 * assertions see the finished state.
 */
package com.obvonia.usetool;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.stubs.BillingServiceStandIn;
import com.obvonia.usetool.ui.UseToolActivity;
import com.obvonia.usetool.ui.activity.CategoryConverterActivity;
import com.obvonia.usetool.ui.fragments.CalculatorFragment;
import com.obvonia.usetool.ui.fragments.ConverterFragment;
import com.obvonia.usetool.ui.widget.CategoryView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category menus of the main screen and the rules behind what they list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationTest {

    /**
     * Set by start(). tearDown calls pause() on it, so every test must call start() at least once
     * or that call fails on null.
     */
    private ActivityController<UseToolActivity> controller;

    @After
    public void tearDown() {
        // When a test destroyed one activity and started another, this acts on the newest, because
        // start() replaced the controller.
        controller.pause().stop().destroy();
        // Clears the ownership set by markOwnedForTest. Without this, the pack owned in one test
        // would still count as owned in withoutThePackOnlyTheBasicSetIsListed when it runs
        // afterwards.
        BillingServiceStandIn.resetForTest();
    }

    private UseToolActivity start() {
        // setup() runs create, start, resume and visible in order, so the view tree is attached
        // and laid out by the time settle draws it.
        controller = Robolectric.buildActivity(UseToolActivity.class).setup();
        settle(controller.get());
        return controller.get();
    }

    /**
     * Robolectric lays the window out but draws no frames, so one second of frames is drawn here;
     * drawing runs the drawer's slide.
     */
    private static void settle(UseToolActivity activity) {
        // The decor view's size comes from the layout Robolectric ran during setup. A zero width
        // or height would make createBitmap throw.
        View root = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Twenty steps of 50 ms make up the second. Each idleFor advances the paused main looper's
        // clock and runs what is due, and the draw after it lets views that animate while drawing
        // move on to the new time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The same bitmap is reused for every frame; only the side effects of drawing matter,
            // not the pixels.
            root.draw(new Canvas(frame));
        }
    }

    private static void assertShowsConverter(UseToolActivity activity, CategoryType type) {
        // A null fragment fails the instanceof check below rather than throwing, so the ordinal
        // line is only reached for a ConverterFragment.
        Fragment content = activity.getFragmentManager().findFragmentById(R.id.content_container);
        assertTrue(content instanceof ConverterFragment);
        // The fragment's arguments carry the category as an int ordinal under
        // CATEGORY_TYPE_ORDINAL_KEY, so ordinals are compared rather than enums.
        assertEquals(type.ordinal(), content.getArguments().getInt(ConverterFragment.CATEGORY_TYPE_ORDINAL_KEY));
    }

    /**
     * Looks only at rows the list has laid out as children, so the wanted row must be scrolled
     * into view first. The first row whose textView label equals text wins, and children without
     * that view are skipped.
     */
    private static View findRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.textView);
            if (label != null && text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    @Test
    public void pickingACategoryInTheSubMenuShowsItsConverter() {
        // The super-category groups and their sub menu are listed only with the pack owned, so
        // ownership is marked before the activity reads it during start().
        BillingServiceStandIn.markOwnedForTest(PaymentType.MEGA_PACK.getSku());
        UseToolActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // openDrawer animates the slide; settle draws frames until it ends, and the assertion
        // after it checks the drawer is fully open.
        drawer.openDrawer(GravityCompat.START);
        settle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.categories_listview);
        // every tile column lies inside the drawer on a 320 dp wide phone
        assertTrue(menu.getWidth() <= ((View) activity.findViewById(R.id.category_menu_container).getParent()).getWidth());
        // tapping a group after the first leaves only the one tapped expanded
        for (int group = 0; group < 2; group++) {
            // The packed group position is turned into the flat position performItemClick takes.
            // Group 0 is tapped first, then group 1, so the checks below see whether expanding 1
            // collapsed 0.
            menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
            settle(activity);
        }
        assertFalse(menu.isGroupExpanded(0));
        assertTrue(menu.isGroupExpanded(1));
        // Scrolls the HEAT group row into view, because findRow only sees laid-out children.
        // getGroup returns the enum for each group, compared by identity.
        for (int group = 0; group < menu.getExpandableListAdapter().getGroupCount(); group++) {
            if (menu.getExpandableListAdapter().getGroup(group) == SuperCategoryType.HEAT) {
                menu.setSelection(menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
            }
        }
        settle(activity);
        // Tapping the HEAT row opens the sub menu, which the next lines check is shown.
        findRow(menu, activity.getString(R.string.super_category_heat)).performClick();
        settle(activity);

        // The sub menu is a ListView with the framework list id inside
        // sub_category_menu_container.
        ListView subMenu = (ListView) activity.findViewById(R.id.sub_category_menu_container)
                .findViewById(android.R.id.list);
        assertTrue(subMenu.isShown());
        findRow(subMenu, activity.getString(R.string.temperature_interval)).performClick();
        settle(activity);

        // Picking from the sub menu swaps the content, closes the drawer and hides the sub menu
        // again.
        assertShowsConverter(activity, CategoryType.TEMPERATURE_INTERVAL);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(subMenu.isShown());
    }

    @Test
    public void withoutThePackOnlyTheBasicSetIsListed() {
        UseToolActivity activity = start();
        // With no pack marked, getCategoryTypes gives the basic set: CALCULATOR and
        // DEFAULT_LENGTH, but not LENGTH.
        List<CategoryType> basic = CategoryTypeHelper.getCategoryTypes(activity);
        assertTrue(basic.contains(CategoryType.CALCULATOR));
        assertTrue(basic.contains(CategoryType.DEFAULT_LENGTH));
        assertFalse(basic.contains(CategoryType.LENGTH));
        // Without the pack there are no super categories, so getSuperCategory returns null and no
        // menu group holds a SuperCategoryType.
        assertTrue(SuperCategoryType.getSuperCategories(activity).isEmpty());
        assertNull(CategoryTypeHelper.getSuperCategory(activity, CategoryType.TEMPERATURE_INTERVAL));
        ExpandableListAdapter menu = ((ExpandableListView) activity.findViewById(R.id.categories_listview))
                .getExpandableListAdapter();
        for (int group = 0; group < menu.getGroupCount(); group++) {
            assertFalse(menu.getGroup(group) instanceof SuperCategoryType);
        }

        // A newer constant borrows the icon of the older one that links to it.
        assertEquals(CategoryType.DEFAULT_LENGTH, CategoryTypeHelper.findChildType(CategoryType.LENGTH));
        assertEquals(CategoryType.DEFAULT_LENGTH.getIconResId(), CategoryType.LENGTH.getIconResId());
        // INDUCTANCE links to no older constant, so findChildType gives null for it.
        assertNull(CategoryTypeHelper.findChildType(CategoryType.INDUCTANCE));
        // The expansion list holds the pack's categories, LENGTH and INDUCTANCE, but not
        // CALCULATOR from the basic set.
        List<CategoryType> expansion = CategoryTypeHelper.getExpansionCategories(activity);
        assertTrue(expansion.contains(CategoryType.LENGTH));
        assertTrue(expansion.contains(CategoryType.INDUCTANCE));
        assertFalse(expansion.contains(CategoryType.CALCULATOR));
    }

    @Test
    public void withThePackLinkedCategoriesGiveWayToTheirParents() {
        BillingServiceStandIn.markOwnedForTest(PaymentType.MEGA_PACK.getSku());
        UseToolActivity activity = start();
        // With the pack owned, the basic set swaps DEFAULT_LENGTH for LENGTH, the reverse of the
        // test above.
        List<CategoryType> basic = CategoryTypeHelper.getCategoryTypes(activity);
        assertTrue(basic.contains(CategoryType.LENGTH));
        assertFalse(basic.contains(CategoryType.DEFAULT_LENGTH));
        // every tile still has the icon its view draws
        for (CategoryType type : basic) {
            // The failure message names the type whose masked icon is null.
            assertNotNull(type + " has no icon", type.getMaskedIcon(activity));
        }
        // With the pack, TEMPERATURE_INTERVAL belongs to the HEAT group; without it, the previous
        // test got null.
        assertEquals(SuperCategoryType.HEAT,
                CategoryTypeHelper.getSuperCategory(activity, CategoryType.TEMPERATURE_INTERVAL));
        // FLOW is shown in the basic set, so its group leaves it out.
        assertFalse(SuperCategoryType.FLUIDS.getCategories(activity).contains(CategoryType.FLOW));
        // A category shown in the basic set gets no super category, so getSuperCategory returns
        // null for FLOW.
        assertNull(CategoryTypeHelper.getSuperCategory(activity, CategoryType.FLOW));
    }

    private static CategoryView firstRowTile(UseToolActivity activity, CategoryType type) {
        ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.categories_listview);
        // Child 1 is used as the first row of tiles, skipping child 0. Every child of that row is
        // cast to CategoryView, so any other view there throws ClassCastException.
        ViewGroup firstRow = (ViewGroup) menu.getChildAt(1);
        for (int i = 0; i < firstRow.getChildCount(); i++) {
            if (((CategoryView) firstRow.getChildAt(i)).getCategory() == type) {
                return (CategoryView) firstRow.getChildAt(i);
            }
        }
        throw new AssertionError("No tile for " + type);
    }

    @Test
    public void aTileOpensItsConverterAndTheChosenCategoryIsShownAgainAfterARestart() {
        UseToolActivity activity = start();
        CategoryView tile = firstRowTile(activity, CategoryType.TEMPERATURE);
        // The click goes to the tile's name view and starts CategoryConverterActivity rather than
        // changing the main screen's content.
        tile.findViewById(R.id.name).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryConverterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(CategoryType.TEMPERATURE, opened.getSerializableExtra("category"));
        // Building the converter from the same intent checks, through the fragment's arguments,
        // that it shows the TEMPERATURE converter.
        CategoryConverterActivity converter = Robolectric.buildActivity(CategoryConverterActivity.class, opened)
                .setup().get();
        Fragment shown = converter.getFragmentManager().findFragmentById(R.id.content_container);
        assertEquals(CategoryType.TEMPERATURE.ordinal(),
                shown.getArguments().getInt(ConverterFragment.CATEGORY_TYPE_ORDINAL_KEY));

        // The main screen is switched directly here; the restart below then shows whether the
        // choice was stored.
        activity.switchToCategory(CategoryType.TEMPERATURE);
        settle(activity);
        assertShowsConverter(activity, CategoryType.TEMPERATURE);
        // start() replaces controller, so tearDown later acts on the second activity.
        controller.pause().stop().destroy();
        activity = start();
        // The new activity shows TEMPERATURE without any tap, so the choice survived the restart.
        assertShowsConverter(activity, CategoryType.TEMPERATURE);

        // the Calculator tile shows the calculator on the main screen
        firstRowTile(activity, CategoryType.CALCULATOR).findViewById(R.id.name).performClick();
        settle(activity);
        // Null means no activity was started since the earlier intent was taken, so the calculator
        // opened in place.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_container) instanceof CalculatorFragment);
    }
}
