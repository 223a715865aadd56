/*
 * Holds a group row's optional icon and its title text view; ButterKnife fills both when the
 * holder is built, and icon stays null if the layout has no such view.
 */
package com.obvonia.usetool.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obvonia.usetool.pro.R;

public final class SuperCategoryTitleAdapter$ViewHolder {

        @InjectView(R.id.icon)
        @Optional
        ImageView icon;

        @InjectView(R.id.textView)
        TextView text;

        public SuperCategoryTitleAdapter$ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

}
