package com.obvonia.aboutus;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.Stroke;
import com.balysv.materialmenu.extras.toolbar.MaterialMenuIconCompat;
import com.google.inject.Inject;

import roboguice.event.EventManager;
import roboguice.fragment.RoboFragment;

/**
 * Base fragment that turns a layout's toolbar into the host activity's support action bar and
 * handles the up button. A subclass either lets onCreateView inflate getLayoutId and find the
 * toolbar, or sets the toolbar field itself. setupToolbar then installs the toolbar, calls
 * configureActionBar, and creates an arrow icon when home-as-up is on. The icon state is restored
 * in onActivityCreated and saved in onSaveInstanceState, and the home item triggers the activity's
 * back handling.
 */
public abstract class ToolBarRoboFragment extends RoboFragment {
    
    /**
     * Null until a view with R$id.toolbar is found or a subclass assigns it; setupToolbar does
     * nothing while it is null.
     */
    protected Toolbar toolbar;
    protected ActionBar actionBar;
    protected MaterialMenuIconCompat menuIcon;
    
    
    /**
     * Filled by RoboGuice injection rather than by this class.
     */
    @Inject protected ConfigurationHelper configHelper;
    @Inject protected EventManager eventManager;
    
    protected abstract int getLayoutId();
    
    protected void configureActionBar() {
        
    }
    
    protected void setupToolbar() {
        if (toolbar != null) {
            
            ((ActionBarActivity) getActivity()).setSupportActionBar(toolbar);
            // The casts require the host to be an ActionBarActivity; any other activity type
            // throws ClassCastException.
            actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
            
            // Must run before the flag check below, because subclasses enable home-as-up here;
            // checking first would leave menuIcon unset.
            configureActionBar();
            
            // Show an arrow icon when home-as-up is enabled
            if ((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP) {
                // Each run replaces menuIcon, so repeated setupToolbar calls keep only the latest
                // icon.
                menuIcon = new MaterialMenuIconCompat((ActionBarActivity) getActivity(), Color.WHITE, Stroke.THIN);
                menuIcon.setState(MaterialMenuDrawable.IconState.ARROW);
            }
        }
    }
    
    @Override
    public void onActivityCreated(@Nullable final Bundle bundle) {
        super.onActivityCreated(bundle);
        if (menuIcon != null) menuIcon.syncState(bundle);
    }
    
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        
        eventManager.fire(new FragmentCreatedEvent(getClass()));
        
        int layoutId = getLayoutId();
        
        // Inflating id 0 fails, so a subclass returning 0 from getLayoutId overrides this method,
        // as both subclasses here do.
        final View view = inflater.inflate(layoutId, container, false);
        
        final View toolbarView = view.findViewById(R$id.toolbar);
        if (toolbarView != null) {
            toolbar = (Toolbar) toolbarView;
        }
        
        ButterKnife.inject(this, view);
        
        return view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The override below acts only on true, so these calls just clear the menu flag and never
        // run setupToolbar.
        setHasOptionsMenu(false);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setHasOptionsMenu(false);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            
            // Returns true even when no activity is attached, marking the home press as handled.
            if (getActivity() != null) getActivity().onBackPressed();
            
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (menuIcon != null) menuIcon.onSaveInstanceState(bundle);
    }
    
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        
        setupToolbar();
    }
    
    @Override
    public void setHasOptionsMenu(final boolean hasMenu) {
        super.setHasOptionsMenu(hasMenu);
        
        // Only true triggers setupToolbar; when called from a constructor, the toolbar is still
        // null and nothing happens.
        if (hasMenu) setupToolbar();
    }
}
