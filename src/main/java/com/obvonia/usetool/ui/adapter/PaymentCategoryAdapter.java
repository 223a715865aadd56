/*
 * Lists the payment types the user has not bought yet as rows, each opening that type's screen
 * when tapped. The list is fetched from PaymentType on every count or position lookup, and the
 * adapter is empty whenever Google Play services are unavailable. Rows reuse a view holder stored
 * in the view tag. A touch listener swaps the row and icon between an idle look (category
 * background, themed mask icon) and a pressed look (theme-color background, full icon), and starts
 * the activity on release.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.utils.CategoryMenuHelper;
import com.obvonia.usetool.utils.DeviceUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class PaymentCategoryAdapter extends BaseAdapter {
    /**
     * Phones with fewer columns than this hide the row arrow; tablets always keep it.
     */
    public static final int arrowMinColumns = 3;

    private static final int playServicesRequestCode = 9000;

    final Context context;
    private final int columns;
    private final LayoutInflater inflater;

    public PaymentCategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.columns = CategoryMenuHelper.getColumnCount(context);
    }

    /**
     * A new listener is made on each bind so it captures the holder and type currently shown in
     * the row.
     */
    private View.OnTouchListener createTouchListener(final PaymentCategoryAdapter$ViewHolder holder, final PaymentType type) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int bgColor = context.getResources().getColor(R.color.category_bg);

                // Release and cancel both restore the idle look, so a gesture that leaves the row
                // does not stay highlighted.
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    holder.rootView.setBackgroundColor(bgColor);
                    holder.icon.setBackgroundColor(ThemeUtils.getThemeColor(context));

                    holder.icon.setImageResource(type.getMaskRes());
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // createBackground returns a new drawable on each call, so the row and the
                    // icon each get their own instance.
                    holder.rootView.setBackgroundDrawable(createBackground());
                    holder.icon.setBackgroundDrawable(createBackground());

                    holder.icon.setImageResource(type.getIconRes());
                }

                // Only release opens the screen; cancel just resets the look.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(context, type.getActivityClass());
                    context.startActivity(intent);
                }

                // Consuming every event keeps the later UP and CANCEL events coming to this
                // listener after DOWN.
                return true;
            }
        };
    }

    /**
     * On tablets the selected-tablet color is layered over the theme color; phones get the theme
     * color alone.
     */
    public Drawable createBackground() {
        Drawable bg = new ColorDrawable(ThemeUtils.getThemeColor(context));
        if (DeviceUtils.isTablet(context)) {
            Drawable fg = new ColorDrawable(context.getResources().getColor(R.color.selected_tablet_color));
            bg = new LayerDrawable(new Drawable[]{bg, fg});
        }

        return bg;
    }

    public PaymentType getPaymentType(int position) {
        // Position must index the current unpurchased list, which is rebuilt on each call.
        return PaymentType.listUnpurchased(context).get(position);
    }

    @Override
    public int getCount() {
        // Without Play services the adapter reports no rows at all.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return 0;
        }

        return PaymentType.listUnpurchased(context).size();
    }

    @Override
    public Object getItem(int position) {
        return getPaymentType(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentCategoryAdapter$ViewHolder holder;
        // A view whose tag is not this holder type is not reused, and a fresh row is inflated.
        if (convertView == null || !(convertView.getTag() instanceof PaymentCategoryAdapter$ViewHolder)) {
            convertView = inflater.inflate(R.layout.payment_category_item, parent, false);
            holder = new PaymentCategoryAdapter$ViewHolder(convertView);
            convertView.setTag(holder);

            // Example: a phone with 2 columns hides the arrow, while a phone with 3 or more keeps
            // it. This runs only when a row is inflated; because columns is fixed for the adapter,
            // reused rows already have the right visibility.
            if (!DeviceUtils.isTablet(context) && columns < arrowMinColumns) {
                holder.arrow.setVisibility(View.GONE);
            }
        }

        holder = (PaymentCategoryAdapter$ViewHolder) convertView.getTag();
        PaymentType type = getPaymentType(position);

        holder.title.setText(type.getTitleRes());
        holder.shortDescription.setText(type.getSubtitleRes());
        // Binding resets the icon to the idle mask, so a reused row never shows a pressed state
        // left over from another type.
        holder.icon.setImageResource(type.getMaskRes());
        holder.icon.setBackgroundColor(ThemeUtils.getThemeColor(context));
        convertView.setOnTouchListener(createTouchListener(holder, type));

        return convertView;
    }

}
