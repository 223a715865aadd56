/*
 * Holds the views of one expansion box in the RecyclerView, with Butter Knife filling the fields
 * right after the base holder is built. The values and abbrs TextViews each hold one column of
 * newline-separated lines.
 */
package com.obvonia.usetool.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.pro.R;

public class PaymentExpansionPreviewAdapter$ContentBoxViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.icon) ImageView icon;
    @InjectView(R.id.value_container) TextView values;
    @InjectView(R.id.abbr_container) TextView abbrs;


    public PaymentExpansionPreviewAdapter$ContentBoxViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
