package com.obvonia.usetool.ui.activities;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.inject.Inject;
import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.fragments.AcknowledgementsFragment;
import com.obvonia.usetool.ui.fragments.CurrenciesFragment;
import com.obvonia.usetool.ui.fragments.LanguagesFragment;
import com.obvonia.usetool.ui.fragments.LegalFragment;
import com.obvonia.usetool.ui.fragments.UpdateThemeFragment;
import com.obvonia.usetool.ui.fragments.UserExpFragment;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import roboguice.activity.RoboActionBarActivity;

/**
 * Started without extras it lists the settings entries; each entry opens another SettingsActivity
 * that shows the entry's fragment. The language entry is started for result, because
 * LanguagesFragment returns its choice and finishes its activity.
 */
public class SettingsActivity extends RoboActionBarActivity {

    public static final String EXTRA_ENTRY = "settings_entry";
    private static final int REQUEST_LANGUAGE = 1;

    public enum Entry {
        LANGUAGE(R.string.settings_language_title),
        CURRENCIES(R.string.currency),
        THEME(R.string.theme_settings_title),
        USER_EXPERIENCE(R.string.user_exp_title),
        USED_LIBRARIES(R.string.settings_used_libraries),
        ACKNOWLEDGEMENTS(R.string.settings_acknowledgements);

        final int titleRes;

        Entry(int titleRes) {
            this.titleRes = titleRes;
        }

        Fragment createFragment() {
            switch (this) {
                case LANGUAGE:
                    return new LanguagesFragment();
                case CURRENCIES:
                    return new CurrenciesFragment();
                case THEME:
                    return new UpdateThemeFragment();
                case USER_EXPERIENCE:
                    return new UserExpFragment();
                case USED_LIBRARIES:
                    return new LegalFragment();
                default:
                    return new AcknowledgementsFragment();
            }
        }
    }

    @Inject
    SharedPreferences preferences;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String entryName = getIntent().getStringExtra(EXTRA_ENTRY);
        if (entryName == null) {
            toolbar.setTitle(R.string.settings_title);
            showEntries();
        } else {
            Entry entry = Entry.valueOf(entryName);
            toolbar.setTitle(entry.titleRes);
            if (savedInstanceState == null) {
                getFragmentManager().beginTransaction().add(R.id.settings_content, entry.createFragment()).commit();
            }
        }
    }

    private void showEntries() {
        findViewById(R.id.settings_root).setBackgroundResource(R.color.settings_background);
        final Entry[] entries = Entry.values();
        String[] titles = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            titles[i] = getString(entries[i].titleRes);
        }
        ListView listView = (ListView) findViewById(R.id.settings_entries);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.preference_list_item, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SettingsActivity.this, SettingsActivity.class);
                intent.putExtra(EXTRA_ENTRY, entries[position].name());
                if (entries[position] == Entry.LANGUAGE) {
                    startActivityForResult(intent, REQUEST_LANGUAGE);
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LANGUAGE && resultCode == RESULT_OK) {
            String name = data.getStringExtra(LanguagesFragment.SELECTED_LANGUAGE_KEY);
            preferences.edit().putString(LanguagesFragment.SELECTED_LANGUAGE_KEY, name).commit();
            applyLanguage(LanguagesFragment.SupportedLanguage.valueOf(name));
        }
    }

    /**
     * Switches the running app to the language; DEFAULT goes back to the system language the app
     * started with.
     */
    private void applyLanguage(LanguagesFragment.SupportedLanguage language) {
        Locale.setDefault(language.locale);
        Resources resources = getApplication().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = language.locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        recreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar.setBackgroundColor(ThemeUtils.getThemeColor(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ChangeToolbarTitleEvent event) {
        toolbar.setTitle(event.getTitleRes());
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
