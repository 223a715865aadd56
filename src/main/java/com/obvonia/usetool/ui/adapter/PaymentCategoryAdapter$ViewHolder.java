/*
 * Holds the views of one payment category row, filled by Butter Knife on construction, plus the
 * row root so touch handling can recolor the whole row.
 */
package com.obvonia.usetool.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obvonia.usetool.pro.R;

class PaymentCategoryAdapter$ViewHolder {
    @InjectView(R.id.short_description) TextView shortDescription;
    /**
     * Null when the inflated layout has no arrow view.
     */
    @Optional @InjectView(R.id.arrow_view) View arrow;
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.icon) ImageView icon;
    View rootView;

    PaymentCategoryAdapter$ViewHolder(View convertView) {
        ButterKnife.inject(this, convertView);
        rootView = convertView;
    }

}
