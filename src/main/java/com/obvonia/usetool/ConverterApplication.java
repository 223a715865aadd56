/*
 * Sets up the app process when it starts: it installs crash reporting, fills its injected fields
 * through RoboGuice, sets up the shared storage instance, runs the history cleaner and applies the
 * user's chosen interface language. The language choice is read from shared preferences and pushed
 * into the default locale and the app resources. It is applied again on every configuration change
 * so that it stays in force.
 */
package com.obvonia.usetool;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.persistence.CalculationsHistoryCleaner;
import com.obvonia.usetool.ui.fragments.LanguagesFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;

import java.util.Locale;

import roboguice.RoboGuice;

public class ConverterApplication extends Application {

    @com.google.inject.Inject
    private SharedPreferences preferences;
    @com.google.inject.Inject
    private Resources resources;
    @com.google.inject.Inject
    private CalculationsHistoryCleaner cleaner;

    private Locale currentLocale = null;

    /*
    Applies the language the user selected in preferences, if any was selected
     */
    private void applySelectedLanguage() {
        // The stored value is a SupportedLanguage name, as LanguagesFragment returns it. DEFAULT
        // (or nothing stored) leaves the system locale untouched.
        String selectedLanguage = preferences.getString(LanguagesFragment.SELECTED_LANGUAGE_KEY, LanguagesFragment.SupportedLanguage.DEFAULT.name());
        if (!LanguagesFragment.SupportedLanguage.DEFAULT.name().equals(selectedLanguage)) {
            final LanguagesFragment.SupportedLanguage language = LanguagesFragment.SupportedLanguage.valueOf(selectedLanguage);

            Locale.setDefault(language.locale);
            Configuration config = new Configuration();
            config.locale = language.locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    private void installCrashReporter() {
        // The current default handler is read before it is replaced and handed to the reporter, so
        // the earlier handler is wrapped rather than lost.
        Thread.setDefaultUncaughtExceptionHandler(
            new ExceptionReporter(
                EasyTracker.getInstance(this),
                GAServiceManager.getInstance(),
                Thread.getDefaultUncaughtExceptionHandler(),
                this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed before injection and cleanup so that exceptions thrown by those steps also
        // reach the reporter.
        RoboGuice.setUseAnnotationDatabases(false);
        installCrashReporter();

        // Must run before anything below it, because the preferences, resources and cleaner fields
        // stay null until members are injected.
        RoboGuice.getInjector(this).injectMembers(this);

        // The return value is discarded; the call only makes sure the shared instance exists
        // before later code asks for it.
        StorageManager.getInstance(this);
        cleaner.clean();

        applySelectedLanguage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration from the system carries the system locale, so the user's choice is
        // applied again after the superclass handles the change.
        super.onConfigurationChanged(newConfig);
        applySelectedLanguage();
    }
}
