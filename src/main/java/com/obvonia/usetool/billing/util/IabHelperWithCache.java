/*
 * Runs in-app billing in steps. startSetup checks support on the main thread and then queries the
 * inventory, launchPurchaseFlow opens the store's buy screen, and handleActivityResult checks the
 * returned purchase against a fresh inventory. Each inventory query caches its result in
 * StorageManager only when all of its JSON parses, and it posts IabQueryInventoryFinishedEvent
 * whether or not it succeeds. setupDone and asyncInProgress gate the purchase flow; dispose clears
 * both and drops a setup that has not run yet.
 */
package com.obvonia.usetool.billing.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.billing.event.IabPurchaseFinishedEvent;
import com.obvonia.usetool.billing.event.IabQueryInventoryFinishedEvent;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.stubs.BillingServiceStandIn;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * In-app billing for the packs. Talks to the store, caches every queried inventory in
 * StorageManager and posts IabQueryInventoryFinishedEvent and IabPurchaseFinishedEvent on EventBus.
 * Setup answers later on the main thread, as a service connection would.
 */
public class IabHelperWithCache {
    /**
     * Extra keys read from the Intent that the buy screen returns.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    private final Context context;
    /**
     * Because setup is posted through this main-looper handler, its result arrives after
     * startSetup returns, and dispose can still cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by a setup that found billing supported; purchases need it.
     */
    private boolean setupDone;
    /**
     * True from a launched purchase until its result comes back or flagEndAsync is called; a
     * second launch in that time throws.
     */
    private boolean asyncInProgress;
    /**
     * Stays -1 until the first launch.
     */
    private int purchaseRequestCode = -1;

    public IabHelperWithCache(Context context) {
        // Keeps the application context, which is also what StorageManager receives, so the helper
        // holds no activity.
        this.context = context.getApplicationContext();
    }

    public void startSetup() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Without billing, setup ends here with setupDone still false, and listeners get a
                // failed inventory event.
                if (!BillingServiceStandIn.isBillingSupported()) {
                    EventBus.getDefault().post(new IabQueryInventoryFinishedEvent(
                            new IabResult(IabResult.RESPONSE_BILLING_UNAVAILABLE, "Billing is not supported")));
                    return;
                }
                setupDone = true;
                // The first query fills the cache and posts its event.
                queryInventory();
            }
        });
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public void dispose() {
        // Drops a posted setup that has not run yet, so it posts no events after dispose.
        handler.removeCallbacksAndMessages(null);
        setupDone = false;
        asyncInProgress = false;
    }

    /**
     * Lets callers free the helper when a purchase result will never reach handleActivityResult.
     */
    public void flagEndAsync() {
        asyncInProgress = false;
    }

    /**
     * The result comes back through the activity's onActivityResult, which must pass it to
     * handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, String payload) {
        // A helper that is not set up reports a failed purchase event rather than throwing.
        if (!setupDone) {
            postPurchaseFailure(IabResult.RESPONSE_ERROR, "Billing is not set up");
            return;
        }
        if (asyncInProgress) {
            throw new IllegalStateException("Another purchase flow is in progress");
        }
        // Marks the helper busy and stores the code before the activity starts, so
        // handleActivityResult can match the result to this flow.
        asyncInProgress = true;
        purchaseRequestCode = requestCode;
        try {
            activity.startActivityForResult(BillingServiceStandIn.getBuyIntent(sku, payload), requestCode);
        } catch (ActivityNotFoundException e) {
            // No store activity means the flow never started, so the busy flag is cleared for the
            // next try.
            asyncInProgress = false;
            postPurchaseFailure(IabResult.RESPONSE_BILLING_UNAVAILABLE, "The store cannot be opened");
        }
    }

    /**
     * Returns false when the result is not for the purchase flow. A purchase counts only once the
     * store's fresh inventory lists it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode) {
            return false;
        }
        // Clearing the busy flag first means every branch below leaves the helper ready for
        // another purchase.
        flagEndAsync();

        if (resultCode == Activity.RESULT_CANCELED) {
            postPurchaseFailure(IabResult.RESPONSE_USER_CANCELED, "Purchase canceled");
            return true;
        }
        // A missing Intent counts as an error. An Intent without RESPONSE_CODE counts as OK; for
        // example, RESULT_OK with purchase JSON and no code goes on to parsing.
        String purchaseData = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        int response = data == null ? IabResult.RESPONSE_ERROR : data.getIntExtra(RESPONSE_CODE, IabResult.RESPONSE_OK);
        // A non-OK activity result, a non-OK response or missing purchase JSON each fails with
        // RESPONSE_ERROR.
        if (resultCode != Activity.RESULT_OK || response != IabResult.RESPONSE_OK || purchaseData == null) {
            postPurchaseFailure(IabResult.RESPONSE_ERROR, "Purchase failed, result code " + resultCode);
            return true;
        }

        Purchase purchase;
        try {
            purchase = new Purchase(purchaseData);
        } catch (JSONException e) {
            postPurchaseFailure(IabResult.RESPONSE_ERROR, "Unreadable purchase data");
            return true;
        }
        // The query refreshes the cache and posts its inventory event before the purchase event
        // below, so listeners see the new inventory first.
        Inventory inventory = queryInventory();
        if (inventory == null || !inventory.hasPurchase(purchase.getSku())) {
            postPurchaseFailure(IabResult.RESPONSE_ERROR, "The store does not list the purchase");
            return true;
        }
        EventBus.getDefault().post(new IabPurchaseFinishedEvent(
                new IabResult(IabResult.RESPONSE_OK, "Purchase successful"), purchase));
        return true;
    }

    /**
     * Returns the new inventory, or null when the store's answer could not be read.
     */
    private Inventory queryInventory() {
        // Asks for the SKU of every PaymentType, in enum order.
        List<String> skus = new ArrayList<String>();
        for (PaymentType type : PaymentType.values()) {
            skus.add(type.getSku());
        }

        Inventory inventory = new Inventory();
        IabResult result;
        try {
            // One unreadable entry aborts the whole query, so a partly filled inventory is never
            // cached.
            for (String json : BillingServiceStandIn.getSkuDetails(skus)) {
                inventory.addSkuDetails(new SkuDetails(json));
            }
            for (String json : BillingServiceStandIn.getPurchases()) {
                inventory.addPurchase(new Purchase(json));
            }
            // Reached only after both lists have parsed.
            StorageManager.getInstance(context).setInventory(inventory);
            result = new IabResult(IabResult.RESPONSE_OK, "Inventory refresh successful");
        } catch (JSONException e) {
            inventory = null;
            result = new IabResult(IabResult.RESPONSE_ERROR, "Unreadable inventory: " + e.getMessage());
        }
        // Posted on success and on failure alike; handleActivityResult goes by the returned value,
        // not by this event.
        EventBus.getDefault().post(new IabQueryInventoryFinishedEvent(result));
        return inventory;
    }

    /**
     * Failures always carry a null purchase.
     */
    private void postPurchaseFailure(int response, String message) {
        EventBus.getDefault().post(new IabPurchaseFinishedEvent(new IabResult(response, message), null));
    }
}
