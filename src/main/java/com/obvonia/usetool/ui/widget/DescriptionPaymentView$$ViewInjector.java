/*
 * Binds the five views of a DescriptionPaymentView and wires the price view's click to
 * onPriceClicked; reset clears the five fields. Each findRequiredView fails if its view is
 * missing, and each castView fails if the view does not match the field's type.
 */
package com.obvonia.usetool.ui.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.pro.R;

public class DescriptionPaymentView$$ViewInjector<T extends DescriptionPaymentView> implements Injector<T> {

    @Override
    public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = finder.castView(view, R.id.description, "field 'description'");
        view = finder.findRequiredView(source, R.id.price, "field 'price' and method 'onPriceClicked'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        // Registered on the looked-up view itself, so clicks reach onPriceClicked through the view
        // regardless of the field.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onPriceClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.purchase_description, "field 'purchaseDescription'");
        target.purchaseDescription = finder.castView(view, R.id.purchase_description, "field 'purchaseDescription'");
    }

    @Override
    public void reset(T target) {
        target.icon = null;
        target.title = null;
        target.description = null;
        target.price = null;
        target.purchaseDescription = null;
    }
}
