/*
 * Checks how the category menu, the pack screens and owned purchases fit together, against
 * BillingServiceStandIn, whose owned items the tests set with markOwnedForTest and clear after
 * each test. The menu's ExpandableListAdapter holds groups of mixed kinds: menuGroups picks out
 * the PaymentType rows, which are listed while the packs are not owned, and the SuperCategoryType
 * rows, which appear once one is. openPack taps a pack's row, checks the intent it starts and
 * builds that screen, whose RecyclerView preview previewCount counts.
 */
package com.obvonia.usetool;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.billing.util.IabHelperWithCache;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.stubs.BillingServiceStandIn;
import com.obvonia.usetool.ui.UseToolActivity;
import com.obvonia.usetool.ui.widget.DescriptionPaymentView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The packs through the category menu and the mega pack's screen, against the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpansionPackTest {

    @After
    public void nothingOwned() {
        // Clears owned items so a purchase marked in one test does not unlock anything in the
        // next.
        BillingServiceStandIn.resetForTest();
    }

    @Test
    public void unpaidMenuListsBothPacksAndTheMegaPackScreenDoesNotSell() {
        UseToolActivity main = startMain();
        // With nothing owned the menu lists exactly the two packs, expansion pack first, and no
        // super-category groups.
        assertEquals(List.of(PaymentType.EXPANSION_PACK, PaymentType.MEGA_PACK), menuGroups(main, PaymentType.class));
        assertTrue(menuGroups(main, SuperCategoryType.class).isEmpty());

        Activity pack = openPack(main, PaymentType.MEGA_PACK);
        TextView price = (TextView) pack.findViewById(R.id.price);
        assertEquals("$1.99", price.getText().toString());
        // The preview holds one item per expansion category plus one more.
        assertEquals(1 + CategoryTypeHelper.getExpansionCategories(pack).size(), previewCount(pack));

        price.performClick();
        // Tapping the price starts the purchase flow for a result; its intent is taken so that a
        // result can be delivered to it.
        Intent buy = shadowOf(pack).getNextStartedActivityForResult().intent;
        // the store answers the flow without a purchase, then with one it does not list
        shadowOf(pack).receiveResult(buy, Activity.RESULT_CANCELED, null);
        price.performClick();
        Intent forged = new Intent().putExtra(IabHelperWithCache.RESPONSE_INAPP_PURCHASE_DATA,
                "{\"productId\":\"mega_pack\",\"developerPayload\":\"" + DescriptionPaymentView.purchaseKey + "\"}");
        shadowOf(pack).receiveResult(shadowOf(pack).getNextStartedActivityForResult().intent, Activity.RESULT_OK, forged);
        idle();
        // Even with a payload equal to purchaseKey, neither pack may count as bought, and the
        // screen must stay open.
        assertFalse(PaymentType.MEGA_PACK.isPurchased(pack));
        assertFalse(PaymentType.EXPANSION_PACK.isPurchased(pack));
        assertFalse(pack.isFinishing());
    }

    @Test
    public void ownedMegaPackCountsAsExpansionPackAndUnlocksItsCategories() {
        // Owning only the mega pack makes isPurchased true for the expansion pack as well, hides
        // both pack rows and shows super-category groups.
        BillingServiceStandIn.markOwnedForTest(PaymentType.MEGA_PACK.getSku());
        UseToolActivity main = startMain();
        assertTrue(PaymentType.EXPANSION_PACK.isPurchased(main));
        assertTrue(menuGroups(main, PaymentType.class).isEmpty());
        assertFalse(menuGroups(main, SuperCategoryType.class).isEmpty());
    }

    @Test
    public void eachPackScreenPreviewsWhatItsPackUnlocks() {
        UseToolActivity main = startMain();
        // Copied into a new list, so the removeAll below changes only this copy.
        List<CategoryType> unlocked = new ArrayList<CategoryType>(CategoryTypeHelper.getCategoryTypes(main));
        int expansionPreview = previewCount(openPack(main, PaymentType.EXPANSION_PACK));

        BillingServiceStandIn.markOwnedForTest(PaymentType.EXPANSION_PACK.getSku());
        main = startMain();
        // Left over are the categories that drop out of the main list once the expansion pack is
        // owned; if five drop out, the unowned preview must hold six items.
        unlocked.removeAll(CategoryTypeHelper.getCategoryTypes(main));
        assertEquals(1 + unlocked.size(), expansionPreview);

        // the mega pack makes each converter its screen shows reachable
        BillingServiceStandIn.markOwnedForTest(PaymentType.MEGA_PACK.getSku());
        main = startMain();
        List<CategoryType> reachable = new ArrayList<CategoryType>(CategoryTypeHelper.getCategoryTypes(main));
        // A category counts as reachable if it is in the top-level list or in one of the
        // super-categories.
        for (SuperCategoryType group : SuperCategoryType.getSuperCategories(main)) {
            reachable.addAll(group.getCategories(main));
        }
        assertTrue(reachable.containsAll(CategoryTypeHelper.getExpansionCategories(main)));
    }

    @Test
    public void previewSearchNarrowsTheBoxes() {
        Activity pack = openPack(startMain(), PaymentType.MEGA_PACK);
        int all = previewCount(pack);
        Toolbar toolbar = (Toolbar) pack.findViewById(R.id.pack_toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_item_search).getActionView();

        search.setQuery(pack.getString(R.string.electric_resistance), false);
        int found = previewCount(pack);
        // The name of one category must leave more than one box but fewer than all of them.
        assertTrue(found > 1 && found < all);
        search.setQuery("", false);
        // Clearing the query brings every box back.
        assertEquals(all, previewCount(pack));
    }

    private static UseToolActivity startMain() {
        UseToolActivity main = Robolectric.buildActivity(UseToolActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Collects, in menu order, the groups that are instances of type; groups of other kinds are
     * skipped.
     */
    private static <T> List<T> menuGroups(Activity main, Class<T> type) {
        ExpandableListAdapter adapter = ((ExpandableListView) main.findViewById(R.id.categories_listview)).getExpandableListAdapter();
        List<T> groups = new ArrayList<T>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (type.isInstance(adapter.getGroup(i))) {
                groups.add(type.cast(adapter.getGroup(i)));
            }
        }
        return groups;
    }

    /**
     * Touches the pack's row in the menu and starts the screen it asks for.
     */
    @SuppressWarnings("unchecked")
    private static Activity openPack(UseToolActivity main, PaymentType type) {
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.categories_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int position = 0;
        // Walks the groups until it meets the pack; the loop relies on the pack being listed.
        while (adapter.getGroup(position) != type) {
            position++;
        }
        // A new group view is built with no view to reuse, and the touch is sent straight to it.
        View row = adapter.getGroupView(position, false, null, list);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same moment and place make a tap on the row.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started intent must name the screen class that PaymentType gives for this pack.
        assertEquals(type.getActivityClass().getName(), intent.getComponent().getClassName());
        // The class from getActivityClass is cast to an Activity subclass for buildActivity, which
        // is why the unchecked warning is suppressed.
        Activity pack = Robolectric.buildActivity((Class<? extends Activity>) type.getActivityClass(), intent).setup().get();
        idle();
        return pack;
    }

    /**
     * Counts the adapter's items, not the views on screen, so items outside the window count too.
     */
    private static int previewCount(Activity pack) {
        return ((RecyclerView) pack.findViewById(android.R.id.list)).getAdapter().getItemCount();
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
