package com.obvonia.usetool.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvonia.aboutus.ContactUsFragment;
import com.obvonia.aboutus.OtherProductsFragment;

import roboguice.activity.RoboActionBarActivity;

/**
 * Hosts the contact-us or the other-products screen; each fragment sets up its own toolbar and
 * sends home to onBackPressed.
 */
public class AboutUsActivity extends RoboActionBarActivity {

    private static final String EXTRA_OTHER_PRODUCTS = "other_products";

    public static void start(Context context, boolean otherProducts) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        intent.putExtra(EXTRA_OTHER_PRODUCTS, otherProducts);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            boolean otherProducts = getIntent().getBooleanExtra(EXTRA_OTHER_PRODUCTS, false);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, otherProducts ? new OtherProductsFragment() : new ContactUsFragment())
                    .commit();
        }
    }
}
