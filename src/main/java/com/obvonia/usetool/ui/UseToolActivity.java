package com.obvonia.usetool.ui;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.events.NumeralSystemChangedEvent;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.action.DrawerStateChangedEvent;
import com.obvonia.usetool.ui.activities.AboutUsActivity;
import com.obvonia.usetool.ui.activities.SettingsActivity;
import com.obvonia.usetool.ui.activities.TutorialActivity;
import com.obvonia.usetool.ui.enums.NumeralSystem;
import com.obvonia.usetool.ui.feedback.ChangelogFragment;
import com.obvonia.usetool.ui.feedback.RateFragment;
import com.obvonia.usetool.ui.fragments.CalculatorFragment;
import com.obvonia.usetool.ui.fragments.CategoryMenuFragment;
import com.obvonia.usetool.ui.fragments.ConverterFragment;
import com.obvonia.usetool.ui.fragments.FunctionInputFragment;
import com.obvonia.usetool.ui.fragments.StandardInputFragment;
import com.obvonia.usetool.ui.fragments.SubCategoryMenuFragment;
import com.obvonia.usetool.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import roboguice.activity.RoboActionBarActivity;

/**
 * The main screen: a toolbar with the numeral and angle systems, the calculator or the converter of
 * the chosen category above the keyboards, and a drawer holding the category menus.
 */
public class UseToolActivity extends RoboActionBarActivity {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private TextView numeralSystemButton;
    private Locale createdLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createdLocale = Locale.getDefault();
        setContentView(R.layout.activity_use_tool);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                EventBus.getDefault().post(new DrawerStateChangedEvent(true));
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                EventBus.getDefault().post(new DrawerStateChangedEvent(false));
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);

        numeralSystemButton = (TextView) findViewById(R.id.numeral_system_button);
        showNumeralSystem(PreferenceHelper.getInstance(this).getNumeralSystem());
        numeralSystemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchNumeralSystem();
            }
        });

        // Function keys have their own panel on tablets; phones reach them on the keyboard pager.
        final boolean tablet = DeviceUtils.isTablet(this);
        if (tablet) {
            findViewById(R.id.function_input_container).setVisibility(View.VISIBLE);
        }

        if (savedInstanceState == null) {
            android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction()
                    .add(R.id.category_menu_container, new CategoryMenuFragment())
                    .add(R.id.input_container, new StandardInputFragment());
            if (tablet) {
                transaction.add(R.id.function_input_container, new FunctionInputFragment());
            }
            transaction.commit();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sub_category_menu_container, new SubCategoryMenuFragment())
                    .commit();

            switchToCategory(PreferenceHelper.getInstance(this).getCategoryType());
            showFeedback();
        } else {
            setTitle(PreferenceHelper.getInstance(this).getCategoryType().getDisplayName(this));
        }
    }

    /**
     * The changelog after an install or update; otherwise, now and then, the rate dialog.
     */
    private void showFeedback() {
        android.app.FragmentManager manager = getFragmentManager();
        ChangelogFragment.newInstance().showIfNewVersion(manager,
                PreferenceManager.getDefaultSharedPreferences(this), this);
        manager.executePendingTransactions();
        RateFragment.newInstance().showIfNeeded(manager, PreferenceManager.getDefaultSharedPreferences(this));
    }

    /**
     * Stores the category, shows its screen, closes the menu and posts the category to the menus.
     */
    public void switchToCategory(CategoryType categoryType) {
        PreferenceHelper.getInstance(this).setCategoryType(categoryType);

        Fragment fragment;
        if (categoryType == CategoryType.CALCULATOR) {
            fragment = CalculatorFragment.newInstance();
        } else {
            fragment = ConverterFragment.newInstance(categoryType);
        }
        getFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
        setTitle(categoryType.getDisplayName(this));
        drawerLayout.closeDrawers();

        EventBus.getDefault().post(categoryType);
    }

    private void switchNumeralSystem() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this);
        NumeralSystem previousSystem = preferenceHelper.getNumeralSystem();
        NumeralSystem newSystem = previousSystem.next();
        preferenceHelper.setNumeralSystem(newSystem);
        showNumeralSystem(newSystem);
        EventBus.getDefault().post(new NumeralSystemChangedEvent(previousSystem, newSystem));
    }

    private void showNumeralSystem(NumeralSystem numeralSystem) {
        numeralSystemButton.setText(getString(numeralSystem.getLabelRes()).toUpperCase());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A language chosen in the settings shows here once the user comes back.
        if (!createdLocale.equals(Locale.getDefault())) {
            recreate();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_tutorial:
                startActivity(new Intent(this, TutorialActivity.class));
                return true;
            case R.id.action_contact_us:
                AboutUsActivity.start(this, false);
                return true;
            case R.id.action_other_products:
                AboutUsActivity.start(this, true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
