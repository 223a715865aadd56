package com.obvonia.aboutus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Lists other apps and opens each one's store page on tap, hiding an entry when it matches the
 * package of the running app. onCreateView inflates the layout, binds it with ButterKnife, and
 * sets visibility and a click handler for each entry from the Product enum's package names. It
 * then stores the toolbar and runs setupToolbar, and the inherited onViewCreated runs setupToolbar
 * a second time. openMarketPage is static and needs only a Context; it falls back to a toast when
 * no store app can handle the URI.
 */
public class OtherProductsFragment extends ToolBarRoboFragment {
    
    public OtherProductsFragment() {
        setHasOptionsMenu(true);
    }
    
    public static void openMarketPage(final Context context, final String packageName) {
        final Uri uri = Uri.parse("market://details?id=" + packageName);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // No browsable category is added, so any activity handling a view intent for this URI
        // qualifies. Without the resolve check, startActivity would throw when none exists.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R$string.no_market_app), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected int getLayoutId() {
        // Not used for inflation here, since onCreateView is overridden without calling the base
        // version.
        return 0;
    }
    
    @Override
    protected void configureActionBar() {
        actionBar.setTitle(R$string.other_products_title);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle bundle) {
        final View view = inflater.inflate(R$layout.fragment_other_products, container, false);
        ButterKnife.inject(this, view);
        
        // Each product entry is hidden when it is the app currently running
        final View usetoolView = view.findViewById(R$id.product_usetool);
        final String packageName = getActivity().getPackageName();
        // contains, not equals: a running package such as "com.obvonia.usetool.pro" also
        // hides this entry.
        usetoolView.setVisibility(packageName.contains(Product.USETOOL.packageName) ? View.GONE : View.VISIBLE);
        usetoolView.setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                  openMarketPage(getActivity(), Product.USETOOL.packageName);
              }
          }
          );
        
        final View iconsView = view.findViewById(R$id.product_icons_white);
        // This is an exact match, unlike the usetool entry. A running package whose name only
        // extends this product's package name keeps the entry visible.
        iconsView.setVisibility(getActivity().getPackageName().equals(Product.MINIMALISTIC_ICONS_WHITE.packageName) ? View.GONE : View.VISIBLE);
        
        iconsView.setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                  openMarketPage(getActivity(), Product.MINIMALISTIC_ICONS_WHITE.packageName);
              }
          }
          );
        
        final View loansView = view.findViewById(R$id.product_loans_deposits);
        // A package name equal to LOANS_DEPOSITS.packageName gives View.GONE; any other package
        // leaves the entry VISIBLE.
        loansView.setVisibility(getActivity().getPackageName().equals(Product.LOANS_DEPOSITS.packageName) ? View.GONE : View.VISIBLE);
        loansView.setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                  openMarketPage(getActivity(), Product.LOANS_DEPOSITS.packageName);
              }
          }
          );
        
        toolbar = (Toolbar) view.findViewById(R$id.toolbar);
        
        // Runs after the toolbar field is set. Because onViewCreated is not overridden here, the
        // base onViewCreated calls setupToolbar again, fetching actionBar anew and replacing
        // menuIcon.
        setupToolbar();
        
        return view;
    }
    
    /**
     * Each constant carries the package name used both to hide its own entry and to build its
     * store URI in openMarketPage.
     */
    enum Product {
        USETOOL("com.obvonia.usetool"),
        LOANS_DEPOSITS("com.obvonia.loansdeposits"),
        MINIMALISTIC_ICONS_WHITE("com.obvonia.iconpack.white");
        
        final String packageName;
        
        Product(final String packageName) {
            this.packageName = packageName;
        }
    }
}
