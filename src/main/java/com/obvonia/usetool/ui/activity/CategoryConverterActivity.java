package com.obvonia.usetool.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.fragments.ConverterFragment;
import com.obvonia.usetool.ui.fragments.FunctionInputFragment;
import com.obvonia.usetool.ui.fragments.StandardInputFragment;
import com.obvonia.usetool.utils.DeviceUtils;

import roboguice.activity.RoboActionBarActivity;

/**
 * Opens the converter of one category, given as the extra "category", above the keyboards that
 * feed its input, as on the main screen.
 */
public class CategoryConverterActivity extends RoboActionBarActivity {

    public static final String EXTRA_CATEGORY = "category";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_converter);

        CategoryType categoryType = (CategoryType) getIntent().getSerializableExtra(EXTRA_CATEGORY);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(categoryType.getDisplayName(this));

        boolean tablet = DeviceUtils.isTablet(this);
        if (tablet) {
            findViewById(R.id.function_input_container).setVisibility(View.VISIBLE);
        }

        if (savedInstanceState == null) {
            android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction()
                    .add(R.id.content_container, ConverterFragment.newInstance(categoryType))
                    .add(R.id.input_container, new StandardInputFragment());
            if (tablet) {
                transaction.add(R.id.function_input_container, new FunctionInputFragment());
            }
            transaction.commit();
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
}
