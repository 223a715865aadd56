package com.obvonia.usetool.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.fragments.SuperCategoryPreviewFragment;
import com.obvonia.usetool.ui.widget.DescriptionPaymentView;

/**
 * Screen of one pack: its DescriptionPaymentView (price, purchase) as the header of the preview of
 * what the pack unlocks.
 */
public abstract class PackPaymentActivity extends AppCompatActivity {

    private DescriptionPaymentView descriptionView;

    protected abstract PaymentType getPaymentType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_payment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.pack_toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getThemeColor(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getPaymentType().getTitleRes());

        descriptionView = new DescriptionPaymentView(this);
        descriptionView.setType(getPaymentType());
        descriptionView.startBilling();

        // A fragment restored after a configuration change gets the new header before its view.
        SuperCategoryPreviewFragment preview = (SuperCategoryPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.pack_preview);
        if (preview == null) {
            preview = new SuperCategoryPreviewFragment();
            Bundle arguments = new Bundle();
            SuperCategoryType unlocked = getPaymentType() == PaymentType.EXPANSION_PACK
                    ? SuperCategoryType.EXPANSION_UNITS : SuperCategoryType.EXPANSION_CONVERTERS;
            arguments.putInt(SuperCategoryPreviewFragment.superCategoryKey, unlocked.ordinal());
            preview.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.pack_preview, preview).commit();
        }
        preview.setHeader(descriptionView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DescriptionPaymentView.PURCHASE_REQUEST_CODE) {
            descriptionView.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        descriptionView.release();
        super.onDestroy();
    }
}
