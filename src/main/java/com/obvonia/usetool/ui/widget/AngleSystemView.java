/*
 * Shows the stored angle measurement system as an uppercase label on a button sized to the action
 * bar, and lets the user pick another system. A click builds a chooser from every AngleType: a
 * PopupMenu on Honeycomb and later, and a themed AlertDialog with a ListView before that. Both
 * paths share one listener. It maps the item id back to an AngleType by ordinal, stores that type
 * through PreferenceHelper and relabels the button, so the label and the preference stay in step.
 */
package com.obvonia.usetool.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.utils.AngleType;

/**
 * A button showing the current angle measurement system. It is made of a
 * {@link android.widget.TextView} sized like an action bar item, so it can be placed on the action bar.
 */
public class AngleSystemView extends FrameLayout {
    @InjectView(R.id.action_bar_text_button)
    TextView actionBarTextButton;

    public AngleSystemView(Context context) {
        super(context);
        initView();
    }

    public AngleSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AngleSystemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Called from every constructor. Inflation must come first, since injection, the label and the
     * height all need the inflated text button.
     */
    private void initView() {
        // Associate view
        LayoutInflater.from(getContext()).inflate(R.layout.action_bar_text_button, this);
        ButterKnife.inject(this, this);

        actionBarTextButton = (TextView) findViewById(R.id.action_bar_text_button);

        // Get AngleType from shared preferences
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getContext());
        AngleType angleType = preferenceHelper.getAngleMeasurementSystem();
        actionBarTextButton.setText(getResources().getString(angleType.getResId()).toUpperCase());

        // Runs after the text is set; only the height is taken from the theme.
        applyActionBarHeight();


        // On devices with a hardware menu key, the divider in the inflated layout is hidden.
        if (ViewConfiguration.get(getContext()).hasPermanentMenuKey()) {
            findViewById(R.id.divider).setVisibility(GONE);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser needs an Activity; with any other context the click does nothing.
                if (getContext() instanceof Activity) {
                    final Activity activity = (Activity) getContext();

                    // The declaration order of AngleType sets the order of entries in both the
                    // popup and the list.
                    List<AngleType> possibleAngleTypes = Arrays.asList(AngleType.values());

                    PopupMenu.OnMenuItemClickListener listener = new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // In the popup and in the list alike the item id is the AngleType
                            // ordinal; other items are ignored but still reported as handled.
                            if (item.getItemId() >= 0 && item.getItemId() < AngleType.values().length) {
                                AngleType angleType = AngleType.values()[item.getItemId()];

                                // Change shared preferences
                                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(activity);
                                preferenceHelper.setAngleMeasurementSystem(angleType);

                                // Display button after update
                                actionBarTextButton.setText(activity.getResources().getString(angleType.getResId()).toUpperCase());
                            }
                            return true;
                        }
                    };

                    // PopupMenu exists only from Honeycomb on, so older devices get the dialog
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        PopupMenu popup = new PopupMenu(activity, actionBarTextButton);

                        // Populate menu
                        for (AngleType possibleAngleType : possibleAngleTypes) {
                            // Each item's id is the AngleType ordinal and its title is the AngleType
                            // string resource.
                            popup.getMenu().add(1, possibleAngleType.ordinal(), Menu.NONE, possibleAngleType.getResId());
                        }
                        // Item single selection
                        popup.getMenu().setGroupCheckable(1, true, true);
                        // Checks the entry of the stored system; it is always found because every
                        // ordinal was added above.
                        popup.getMenu().findItem(PreferenceHelper.getInstance(activity).getAngleMeasurementSystem().ordinal()).setChecked(true);
                        popup.setOnMenuItemClickListener(listener);
                        popup.show();
                    } else {

                        // Put possible AngleType in a list
                        final List<AngleTypeMenuItem> menuContent = new ArrayList<AngleTypeMenuItem>();
                        // Each entry is handed the shared listener and the activity.
                        for (final AngleType possibleAngleType : possibleAngleTypes) {
                            menuContent.add(new AngleTypeMenuItem(possibleAngleType, listener, activity));
                        }

                        // The wrapper applies the dark or light style, matching what ThemeUtils
                        // reports for the activity, to the dialog and the list built from it.
                        Context themedContext;
                        //Adapt style depending on theme
                        if (ThemeUtils.isDarkTheme(activity)) {
                            themedContext = new android.view.ContextThemeWrapper(activity, R.style.Theme_Default);
                        } else {
                            themedContext = new android.view.ContextThemeWrapper(activity, R.style.Theme_Default_Light);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
                        builder.setTitle(R.string.choose_angle_system);
                        // Created before the item listener so that the listener can dismiss it
                        // once a choice is made.
                        final AlertDialog dialog = builder.create();
                        ListView listView = new ListView(themedContext);
                        listView.setBackgroundResource(R.drawable.popupmenu_background);
                        listView.setPadding(0, 0, 0, 0);

                        // Create menu item
                        ArrayAdapter<AngleTypeMenuItem> adapter = new ArrayAdapter<AngleTypeMenuItem>(
                                themedContext,
                                android.R.layout.simple_list_item_1,
                                menuContent) {

                            // simple_list_item_1 shows each entry's toString() text.
                            public View getView(int position, View convertView, ViewGroup parent) {
                                TextView v = (TextView) super.getView(position, convertView, parent);

                                // Halves the vertical padding of the standard row to make the rows
                                // more compact; for example, a top padding of 16 px becomes 8 px.
                                v.setPadding(v.getPaddingLeft(), v.getPaddingTop() / 2,
                                        v.getPaddingRight(), v.getPaddingBottom() / 2);
                                return v;
                            }
                        };

                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped entry is passed itself as the menu item, and then the
                                // dialog closes.
                                menuContent.get(position).onMenuItemClick(menuContent.get(position));
                                dialog.dismiss();
                            }
                        });
                        // Zero spacing on all four sides lets the list fill the dialog body.
                        dialog.setView(listView, 0, 0, 0, 0);
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Use the action bar height for the button
     */
    private void applyActionBarHeight() {
        // Reads the theme's action bar height so the button matches the height of action bar
        // items.
        TypedArray attr = getContext().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        // Falls back to -1 when the theme has no actionBarSize value.
        int actionBarSize = attr.getDimensionPixelSize(0, -1);
        actionBarTextButton.setHeight(actionBarSize);
        // Recycled only after the value is read; the TypedArray must not be used afterwards.
        attr.recycle();
    }
}
