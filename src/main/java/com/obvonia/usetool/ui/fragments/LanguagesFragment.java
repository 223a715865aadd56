/*
 * Lists every SupportedLanguage and bolds the one saved in preferences under
 * SELECTED_LANGUAGE_KEY. A tap returns the chosen enum name to the host activity as a result extra
 * with RESULT_OK and finishes it. The fragment itself never writes preferences. On phones it also
 * posts a toolbar title event when resumed.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.utils.DeviceUtils;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import roboguice.RoboGuice;

public class LanguagesFragment extends PreferenceFragment {

  /**
   * Used both as the preferences key read for the bold row and as the result extra name.
   */
  public static final String SELECTED_LANGUAGE_KEY = "KEY_SELECTED_LANGUAGE";
  @Inject
  SharedPreferences preferences;
  @Inject
  Resources resources;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_languages, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!DeviceUtils.isTablet(getActivity())) {
      EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.settings_language_title));
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ListView listView = (ListView) view;

    // Rows appear in the enum's declaration order.
    listView.setAdapter(new ArrayAdapter<SupportedLanguage>(getActivity(), R.layout.preference_list_item, SupportedLanguage.values()) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        TextView textView = (TextView) view.findViewById(android.R.id.title);
        // Read for every row on each getView. When nothing is saved, DEFAULT is the one shown in
        // bold.
        String language = preferences.getString(SELECTED_LANGUAGE_KEY, SupportedLanguage.DEFAULT.name());
        if (getItem(position).name().equals(language)) {
          textView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        } else {
          textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }

        textView.setText(getItem(position).getLocalizedName(getActivity()));
        return view;
      }
    });

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        SupportedLanguage language = (SupportedLanguage) parent.getItemAtPosition(position);
        data.putExtra(SELECTED_LANGUAGE_KEY, language.name());
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
      }
    });

    // Paints the view two levels above this list, so the list needs at least two ancestors.
    View rootSettingsView = (View) view.getParent().getParent();
    rootSettingsView.setBackgroundResource(R.color.settings_background);
  }

  /**
   * DEFAULT stores Locale.getDefault() once, when the enum is first initialized, so a later change
   * of the default locale does not reach it.
   */
  public enum SupportedLanguage {
    DEFAULT(Locale.getDefault()),
    ENGLISH(Locale.ENGLISH),
    GERMAN(Locale.GERMAN),
    SPANISH(new Locale("es")),
    RUSSIAN(new Locale("ru")),
    CHINESE(Locale.SIMPLIFIED_CHINESE),
    POLISH(new Locale("pl")),
    ITALIAN(Locale.ITALIAN),
    PORTUGUESE(new Locale("pt"));

    public final Locale locale;

    SupportedLanguage(Locale locale) {
      this.locale = locale;
    }

    /**
     * Names the language in its own locale and uppercases the first letter, for example
     * Locale("es") gives "español" and then "Español".
     */
    private String getDisplayName() {
      StringBuilder stringBuilder = new StringBuilder(locale.getDisplayLanguage(locale));
      // Guards charAt(0) against an empty name, which a locale with no language would give.
      if (!TextUtils.isEmpty(stringBuilder)) {
        stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
      }
      return stringBuilder.toString();
    }

    /**
     * DEFAULT wraps its display name in a format string. Every other value returns the bare name.
     */
    public String getLocalizedName(final Context context) {
      switch (this) {
        case DEFAULT:
          return context.getString(R.string.settings_default_language_title, getDisplayName());
        default:
          return getDisplayName();
      }
    }
  }

}
