package com.obvonia.aboutus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Shows a contact screen whose rows each open an outside destination: a store rating page built
 * from the running app's package name, three web profile pages, and an email draft with a preset
 * subject. onCreateView inflates its own layout instead of using the base class inflation.
 * onViewCreated wires the click listeners, stores the toolbar and then runs the inherited
 * setupToolbar, which calls back into configureActionBar for the title and up arrow. Every launch
 * first checks that some installed activity can handle the intent, and shows a short toast when
 * none can.
 */
public class ContactUsFragment extends ToolBarRoboFragment {
    
    public ContactUsFragment() {
        // The base class override of setHasOptionsMenu also calls setupToolbar, but the toolbar
        // field is still null during construction, so that call does nothing.
        setHasOptionsMenu(true);
    }
    
    /**
     * Launches a view intent for the given URI string, limited to activities that accept the
     * browsable category. Resolving first avoids the exception startActivity throws when nothing
     * matches.
     */
    final void openUrl(final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getString(R$string.no_app_to_open_link), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected int getLayoutId() {
        // Not used for inflation on this screen, because onCreateView below is overridden without
        // calling the base version that inflates this id.
        return 0;
    }
    
    @Override
    protected void configureActionBar() {
        actionBar.setTitle(R$string.contact_us_title);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle bundle) {
        return inflater.inflate(R$layout.fragment_contact_us, container, false);
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        
        view.findViewById(R$id.contact_rate).setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                  // Builds the store details URI from the running app's package name, so the
                  // listing follows whatever package the app is installed as.
                  openUrl("market://details?id=" + getActivity().getPackageName());
              }
          }
          );
        view.findViewById(R$id.contact_community).setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                  openUrl("http://plus.google.com/communities/100000000000000000000");
              }
          }
          );
        view.findViewById(R$id.contact_twitter).setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                  openUrl("https://twitter.com/example_person");
              }
          }
          );
        view.findViewById(R$id.contact_facebook).setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                  openUrl("https://facebook.com/exampleapps");
              }
          }
          );
        view.findViewById(R$id.contact_email).setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                  // Uri.encode turns the subject's spaces into %20, giving
                  // subject=Feedback%20and%20suggestions. SENDTO with a mailto URI targets email
                  // apps, and unlike openUrl no browsable category is added.
                  final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:exampleapps@mail.example?subject="+Uri.encode("Feedback and suggestions")));
                  if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                      startActivity(intent);
                  } else {
                      Toast.makeText(getActivity(), getString(R$string.no_app_to_open_link), Toast.LENGTH_SHORT).show();
                  }
              }
          }
          );
        
        // The toolbar must be stored before setupToolbar, which returns without doing anything
        // while the field is null. On first creation, the super.onViewCreated call above ran
        // setupToolbar before this assignment, so only this call does the work.
        toolbar = (Toolbar) view.findViewById(R$id.toolbar);
        
        setupToolbar();
    }
}
