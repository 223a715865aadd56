/*
 * Holds a sub-category row's TextView, which ButterKnife fills from the given row view when the
 * holder is constructed.
 */
package com.obvonia.usetool.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.pro.R;

final class SubCategoriesAdapter$ViewHolder {

		@InjectView(R.id.textView)
		TextView textView;

		SubCategoriesAdapter$ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
}
