/*
 * Shows categories as boxes in a RecyclerView, each with a tinted icon, a title and two aligned
 * columns of abbreviations and values, optionally preceded by a header view at position 0. The
 * constructor inflates one spare box only to read its margins and padding, and derives the column
 * pixel widths from screen width and span count. It then builds every title and content item,
 * truncating their texts to those widths, so the widths must exist first. filter narrows the
 * visible title items and remembers the search text. Binding then uses that text both to drop
 * non-matching content lines and to color matched characters.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.widget.DescriptionPaymentView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentExpansionPreviewAdapter extends RecyclerView.Adapter {
    /**
     * Width shares of the abbreviation and value columns within a box.
     */
    public static final double ABBR_WIDTH_RATIO = 0.3;
    private static final int VIEW_TYPE_ITEM = 0;
    private static final float VALUE_WIDTH_RATIO = 0.7f;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final String ELLIPSIS = "...";
    /**
     * Complete list built once; visibleTitleItems is either this same list or a filtered copy of
     * it.
     */
    private final ArrayList<PaymentExpansionPreviewAdapter$TitleItem> allTitleItems;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Never attached to a parent; used only to read layout margins and padding when computing
     * column widths.
     */
    private final View boxView;
    private ArrayList<PaymentExpansionPreviewAdapter$TitleItem> visibleTitleItems;
    private int abbrWidth;
    private int valueWidth;
    private int highlightColor;

    /**
     * When set, position 0 is the header and every title item sits one position later.
     */
    private DescriptionPaymentView header;
    /**
     * Null when no filter is active.
     */
    private String searchText;

    public PaymentExpansionPreviewAdapter(Context context, List<CategoryType> categories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.boxView = inflater.inflate(R.layout.expansion_payment_box, null);

        // These must run before buildTitleItems, because content items truncate their texts to
        // these widths.
        abbrWidth = computeAbbrWidth();
        valueWidth = computeValueWidth();
        allTitleItems = buildTitleItems(context, categories);
        visibleTitleItems = allTitleItems;
        highlightColor = context.getResources().getColor(R.color.searched_text_color);
    }

    /**
     * Returns a spannable copy of original with every character that appears anywhere in the
     * search text colored, not only whole occurrences of it. With no search text, or an empty
     * original, it comes back without spans.
     */
    private Spannable highlightMatches(String original) {
        Spannable spannable = new SpannableString(original);

        if (TextUtils.isEmpty(searchText) || spannable.length() == 0) {
            return spannable;
        }

        // Example: searching "km" gives the class [km], so in "Kilometre" both the K and the m are
        // colored.
        char[] characters = searchText.toLowerCase().toCharArray();
        StringBuilder regex = new StringBuilder();
        regex.append('[');
        for (char character : characters) {
            // escape regex metacharacters so the search text is matched literally
            if (!Character.isLetterOrDigit(character)) {
                regex.append('\\');
            }
            regex.append(character);
        }
        regex.append(']');

        Pattern pattern = Pattern.compile(regex.toString());
        // Matching runs on a lowercased copy so that it ignores case, while the spans are set on
        // the original at the same indices.
        String lcOriginal = spannable.toString().toLowerCase();
        Matcher matcher = pattern.matcher(lcOriginal);

        int lastStart = -1;
        while (matcher.find()) {
            if (matcher.start() == lastStart)
                break;
            if (lastStart < 0) {
                lastStart = matcher.start();
            }
            // Each match is a single character of the class, so each span covers one character.
            spannable.setSpan(new ForegroundColorSpan(highlightColor), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    private ArrayList<PaymentExpansionPreviewAdapter$TitleItem> buildTitleItems(Context context, List<CategoryType> categories) {
        ArrayList<PaymentExpansionPreviewAdapter$TitleItem> titleItems = new ArrayList<PaymentExpansionPreviewAdapter$TitleItem>();
        // One title item per category, in input order.
        for (CategoryType category : categories) {
            // Display name and icon come from the category; content items come from its value and
            // abbreviation arrays.
            PaymentExpansionPreviewAdapter$TitleItem titleItem = new PaymentExpansionPreviewAdapter$TitleItem(category.getDisplayName(context), category.getIconResId(), buildContentItems(category));
            titleItems.add(titleItem);
        }
        return titleItems;
    }

    private List<PaymentExpansionPreviewAdapter$ContentItem> buildContentItems(CategoryType category) {
        ArrayList<PaymentExpansionPreviewAdapter$ContentItem> contentItems = new ArrayList<PaymentExpansionPreviewAdapter$ContentItem>();

        // Values and abbreviations are paired by index, so the abbreviations array must be at
        // least as long as values; extra abbreviations are ignored.
        String[] values = category.getValues(context);
        String[] abbreviations = category.getAbbreviations(context);

        for (int i = 0; i < values.length; i++) {
            // Each item is truncated here to the widths computed in the constructor.
            PaymentExpansionPreviewAdapter$ContentItem contentItem = new PaymentExpansionPreviewAdapter$ContentItem(abbreviations[i], values[i], context, abbrWidth, valueWidth);
            contentItems.add(contentItem);
        }

        return contentItems;
    }

    /**
     * Example: a 1080 px screen with span_count 3 gives 360 px boxes. 30% of that is 108, less the
     * abbr margins and the box's right padding. The result is also stored in abbrWidth.
     */
    public int computeAbbrWidth() {
        int spanCount = context.getResources().getInteger(R.integer.span_count);
        int boxWidth = context.getResources().getDisplayMetrics().widthPixels / spanCount;
        // Cast precondition: in the box layout, the abbreviation container's parent must be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) boxView.findViewById(R.id.abbr_container).getLayoutParams();
        abbrWidth = (int) (boxWidth * ABBR_WIDTH_RATIO) - layoutParams.leftMargin - layoutParams.rightMargin - boxView.getPaddingRight();

        return abbrWidth;
    }

    /**
     * The title background color sits underneath and the icon on top, tinted with the theme color.
     * SRC_ATOP recolors only the icon's drawn pixels, so its shape is kept.
     */
    public Drawable createIconDrawable(PaymentExpansionPreviewAdapter$TitleItem titleItem) {
        int color = ThemeUtils.getThemeColor(context);
        ColorDrawable background = new ColorDrawable(context.getResources().getColor(R.color.title_background));
        Drawable foreground = context.getResources().getDrawable(titleItem.getIconResId());
        foreground.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return new LayerDrawable(new Drawable[]{background, foreground});
    }

    /**
     * Maps an adapter position to a visible title item, returning null for the header position or
     * for any position outside the visible list.
     */
    public PaymentExpansionPreviewAdapter$TitleItem getTitleItem(int position) {
        if (header != null) {
            // Removes the header's slot: with a header, position 1 is the first title item.
            position--;
        }

        if (position < 0 || position >= visibleTitleItems.size()) {
            return null;
        }
        return visibleTitleItems.get(position);
    }

    /**
     * Counts, view types and position mapping read this field on every call, so setting it changes
     * them all at once. No change notification is sent here.
     */
    public void setHeader(DescriptionPaymentView view) {
        this.header = view;
    }

    /**
     * A title item stays visible when its own matchesFilter accepts the term; an empty term
     * restores the full list.
     */
    public void filter(CharSequence term) {
        if (TextUtils.isEmpty(term)) {
            searchText = null;
            visibleTitleItems = allTitleItems;
        } else {
            searchText = term.toString();
            // A fresh list is made for each search, so allTitleItems itself is never modified.
            visibleTitleItems = new ArrayList<PaymentExpansionPreviewAdapter$TitleItem>(allTitleItems.size());
            for (PaymentExpansionPreviewAdapter$TitleItem titleItem : allTitleItems) {
                if (titleItem.matchesFilter(term)) {
                    visibleTitleItems.add(titleItem);
                }
            }
        }
        // All rows rebind, so highlighting and content-line filtering use the new search text even
        // in boxes that stayed visible.
        notifyDataSetChanged();
    }

    /**
     * Same as computeAbbrWidth with a 70% share: a 360 px box gives 251, less the value margins
     * and the box's left padding.
     */
    public int computeValueWidth() {
        int spanCount = context.getResources().getInteger(R.integer.span_count);
        int boxWidth = context.getResources().getDisplayMetrics().widthPixels / spanCount;
        // Same RelativeLayout cast precondition as for the abbreviation column, here for the value
        // container.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) boxView.findViewById(R.id.value_container).getLayoutParams();
        valueWidth = (int) (boxWidth * 0.7) - layoutParams.leftMargin - layoutParams.rightMargin - boxView.getPaddingLeft();

        return valueWidth;
    }

    @Override
    public int getItemCount() {
        int size = visibleTitleItems.size();
        // Example: 5 visible items plus a header give 6 rows.
        return header != null ? size + 1 : size;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only these two view types are ever returned.
        return (header != null && position == 0) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null for the header row, but it is used only in the item branch below.
        PaymentExpansionPreviewAdapter$TitleItem titleItem = getTitleItem(position);

        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            PaymentExpansionPreviewAdapter$ContentBoxViewHolder vh = (PaymentExpansionPreviewAdapter$ContentBoxViewHolder) holder;
            // A non-positive id means no icon. The view is hidden and its drawable cleared, so a
            // recycled holder does not keep an earlier box's icon.
            if (titleItem.getIconResId() > 0) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.icon.setImageDrawable(createIconDrawable(titleItem));
            } else {
                vh.icon.setVisibility(View.GONE);
                vh.icon.setImageDrawable(null);
            }

            vh.title.setTextColor(ThemeUtils.getThemeColor(context));
            vh.title.setText(highlightMatches(titleItem.getTitle()));

            List<PaymentExpansionPreviewAdapter$ContentItem> contentItems = titleItem.getContentItems();

            SpannableStringBuilder abbrString = new SpannableStringBuilder();
            SpannableStringBuilder valueString = new SpannableStringBuilder();
            // A matching content item adds a line to both columns together, keeping abbreviations
            // level with their values. Lines are separated, so no box ends with an empty line.
            boolean firstLine = true;
            for (int i = 0; i < contentItems.size(); i++) {
                // A null search text matches every line, so an unfiltered box lists all of its
                // items.
                if (contentItems.get(i).matchesFilter(searchText)) {
                    PaymentExpansionPreviewAdapter$ContentItem item = contentItems.get(i);

                    if (!firstLine) {
                        abbrString.append("\n");
                        valueString.append("\n");
                    }
                    firstLine = false;

                    abbrString.append(highlightMatches(item.getAbbr()));
                    valueString.append(highlightMatches(item.getValue()));
                }
            }

            // If no content line matches, both columns are set to empty text.
            vh.abbrs.setText(abbrString);
            vh.values.setText(valueString);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(R.layout.expansion_payment_box, parent, false);
            PaymentExpansionPreviewAdapter$ContentBoxViewHolder contentVH = new PaymentExpansionPreviewAdapter$ContentBoxViewHolder(view);

            // Ensure static widths for expansion boxes
            ViewGroup.LayoutParams abbrLayoutParams = contentVH.abbrs.getLayoutParams();
            // computeAbbrWidth also refreshes the stored abbrWidth, while the value column reuses
            // the width stored by the constructor.
            abbrLayoutParams.width = computeAbbrWidth();
            contentVH.abbrs.setLayoutParams(abbrLayoutParams);

            ViewGroup.LayoutParams valueLayoutParams = contentVH.values.getLayoutParams();
            valueLayoutParams.width = valueWidth;
            contentVH.values.setLayoutParams(valueLayoutParams);

            vh = contentVH;

        } else if (viewType == VIEW_TYPE_HEADER) {
            // The header view is wrapped as it is; with no header set, getItemViewType never asks
            // for this type.
            vh = new RecyclerView.ViewHolder(header) {
            };
        } else {
            // Fallback for any other type, which getItemViewType never returns.
            vh = new RecyclerView.ViewHolder(new ImageView(context)) {
            };
        }

        return vh;
    }

}
