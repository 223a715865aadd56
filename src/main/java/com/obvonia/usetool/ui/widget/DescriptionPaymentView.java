/*
 * Shows one paid product, set by setType, and runs its purchase through an in-app billing helper.
 * Prices come from the inventory cached in StorageManager and are refreshed when an inventory
 * query event arrives on the EventBus. A click on the price starts the purchase flow, and a
 * finished-purchase event whose payload matches closes the hosting activity. The host must call
 * setType before startBilling or a click, forward onActivityResult, and call release to dispose of
 * the helper and unregister from the bus.
 */
package com.obvonia.usetool.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.billing.event.IabPurchaseFinishedEvent;
import com.obvonia.usetool.billing.event.IabQueryInventoryFinishedEvent;
import com.obvonia.usetool.billing.util.IabHelperWithCache;
import com.obvonia.usetool.billing.util.IabResult;
import com.obvonia.usetool.billing.util.Inventory;
import com.obvonia.usetool.billing.util.Purchase;
import com.obvonia.usetool.billing.util.SkuDetails;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.utils.ViewUtils;

import de.greenrobot.event.EventBus;

public class DescriptionPaymentView extends RelativeLayout {
    private static final String LOG_TAG = "PaymentType";


    @InjectView(R.id.icon)
    ImageView icon;

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.description)
    TextView description;

    @InjectView(R.id.price)
    TextView price;

    @InjectView(R.id.purchase_description)
    TextView purchaseDescription;

    // payload sent with each purchase and checked when the purchase finishes
    public static final String purchaseKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgK";

    private IabHelperWithCache billingHelper;
    /**
     * Public so that the host can recognise the request when forwarding results to
     * onActivityResult.
     */
    public static final int PURCHASE_REQUEST_CODE = 10001;
    private PaymentType paymentType;


    public DescriptionPaymentView(Context context) {
        super(context);
        init();
    }

    public DescriptionPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DescriptionPaymentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void launchPurchase(String skuToPurchase) {
        billingHelper.flagEndAsync();
        billingHelper.launchPurchaseFlow((Activity) getContext(), skuToPurchase, PURCHASE_REQUEST_CODE,purchaseKey);
    }

    /**
     * Purchases that carry any other payload are ignored by the purchase handler.
     */
    private boolean isPurchaseOfThisProduct(Purchase purchase) {
        return purchase.getDeveloperPayload().equals(purchaseKey);
    }


    private void init() {
        inflate(getContext(),R.layout.description_view,this);
        ButterKnife.inject(this,this);

        // Registered before billingHelper is assigned, which is why the inventory handler checks
        // it for null.
        EventBus.getDefault().register(this);

        billingHelper = new IabHelperWithCache(getContext());
    }

    private void updatePrices() {
            StorageManager storageManager = StorageManager.getInstance(getContext());
            Inventory inventory = storageManager.getInventory();
            // Without a cached inventory nothing is updated, including the colours.
            if (inventory != null) {
                SkuDetails details = inventory.getSkuDetails(paymentType.getSku());
                //fill price
                if (details != null) {
                    price.setText(details.getPrice());
                } else {
                    // Shown while the inventory has no details for this product's SKU.
                    price.setText(R.string.loading);
                }


                // The pressed state is darker than the theme colour; the normal state uses the
                // theme colour itself.
                ColorDrawable pressedColorPriceButton = new ColorDrawable(ViewUtils.darkenColor(ThemeUtils.getThemeColor(getContext())));

                ColorDrawable normalColorPriceButton = new ColorDrawable(ThemeUtils.getThemeColor(getContext()));

                price.setBackgroundDrawable(ViewUtils.createStateDrawable(pressedColorPriceButton, normalColorPriceButton));

                icon.setBackgroundColor(ThemeUtils.getThemeColor(getContext()));
            }
    }

    public void startBilling() {

        updatePrices();

        // Setup starts only once; later calls just refresh the prices from the cache.
        if (!billingHelper.isSetupDone()) {
            billingHelper.startSetup();
        }
    }

    /**
     * The host activity must call this from its own onActivityResult so that the helper receives
     * the purchase result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        billingHelper.handleActivityResult(requestCode,resultCode,data);
    }


    @OnClick(R.id.price)
    void onPriceClicked() {

        // A purchase needs a completed setup; before that, the user only gets a toast.
        if (billingHelper.isSetupDone()) {
            launchPurchase(paymentType.getSku());
        } else {
            Toast.makeText(getContext(), R.string.google_account_is_not_available, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Needed so that this view stops receiving events once it is no longer used.
     */
    public void release() {
        billingHelper.dispose();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(IabPurchaseFinishedEvent event) {
        Purchase purchase = event.getPurchase();
        IabResult result = event.getResult();
        Log.d(LOG_TAG, "Purchase finished: " + result + ", purchase: " + purchase);
        // Failed purchases and purchases with another payload end here without any message.
        if (result.isFailure()) {
            return; // purchase failed
        }

        if (!isPurchaseOfThisProduct(purchase)){
            return; // not our purchase
        }

        StorageManager storageManager = StorageManager.getInstance(getContext());
        Inventory inventory = storageManager.getInventory();
        // The title is looked up in the cached inventory by the purchased SKU.
        String title = inventory.getSkuDetails(purchase.getSku()).getTitle();

        String purchaseFinishedMsg = getContext().getString(R.string.purchase_finished,title);
        Toast.makeText(getContext(),purchaseFinishedMsg, Toast.LENGTH_SHORT).show();

        ((Activity)getContext()).finish();

    }


    public void onEvent(IabQueryInventoryFinishedEvent event) {
        // refresh prices only while the helper exists and the query succeeded
        if (billingHelper != null && !event.getResult().isFailure()) {
            updatePrices();
        }
    }


    /**
     * Must run before startBilling or a price click, since both read paymentType.
     */
    public void setType(PaymentType paymentType) {
        this.paymentType = paymentType;
        icon.setImageResource(paymentType.getMaskRes());
        title.setText(paymentType.getTitleRes());
        description.setText(paymentType.getSubtitleRes());
        purchaseDescription.setText(paymentType.getDescriptionRes());
    }


}
