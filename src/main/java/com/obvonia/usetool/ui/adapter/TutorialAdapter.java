/*
 * Feeds a ViewPager with one page per TutorialScreen value, in enum order, followed by a plain
 * white page. instantiateItem inflates each screen's layout, places its image by the highlighted
 * flag, styles its description text and adds the page to the container. destroyItem removes the
 * page again, and isViewFromObject matches pages by identity. The first page gets a visible skip
 * button that finishes the hosting activity. For the FUNCTIONS screen, a posted runnable records
 * the container width and starts animateImage, which slides a keyboard image left and back in a
 * loop.
 */
package com.obvonia.usetool.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.enums.TutorialScreen;
import com.obvonia.usetool.utils.StringToSpannable;

public class TutorialAdapter extends PagerAdapter {

    /**
     * Set only when the FUNCTIONS page's posted runnable runs; animateImage reads it, so it stays
     * 0 until then.
     */
    int screenWidth;
    final Context context;

    /**
     * Milliseconds for each slide and for the pause before each slide.
     */
    private static final int animationDuration = 800;
    private static final int startDelay = 1000;

    private final LayoutInflater inflater;

    public TutorialAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * With three screens getCount is 4, so only position 3, the blank page, counts as last.
     */
    public boolean isLastPage(int position) {
        return getCount() - 1 == position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // one extra blank page after the tutorial screens
        return TutorialScreen.values().length + 1;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final View itemView;
        // The blank last page has no layout, text or listeners; it is a bare white view.
        if (isLastPage(position)) {
            itemView = new View(context);
            itemView.setBackgroundColor(Color.WHITE);
        } else {
            TutorialScreen item = TutorialScreen.values()[position];
            itemView = inflater.inflate(R.layout.tutorial_item, container, false);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            // Highlighted screens pin the image to the bottom with the keyboard margin above it;
            // the others keep the layout's placement with that margin below.
            if (item.isHighlighted()) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.tutorial_keyboard_margin);
                params.bottomMargin = 0;
            } else {
                params.topMargin = 0;
                params.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.tutorial_keyboard_margin);
            }
            iconView.setLayoutParams(params);
            iconView.setBackgroundResource(item.getIconRes());

            if (item == TutorialScreen.FUNCTIONS) {
                // wait for the container to be laid out so its width is known
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        screenWidth = container.getWidth();
                        animateImage(itemView);
                    }
                });
            }

            TextView textView = (TextView) itemView.findViewById(R.id.tutorial_text);
            textView.setText(new StringToSpannable(context, context.getString(item.getDescRes()))
                    .setColor(context.getResources().getColor(R.color.holo_blue))
                    .setStyle(Typeface.BOLD)
                    .build());

            // Only the first page shows the skip button, whose click casts the context to
            // Activity; the other pages centre their text instead.
            if (position == 0) {
                View skipView = itemView.findViewById(R.id.skip);
                skipView.setVisibility(View.VISIBLE);
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) context).finish();
                    }
                });
            } else {
                textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            }
        }

        container.addView(itemView);
        return itemView;
    }

    private void animateImage(View v) {
        final View containerAnimatorView = v.findViewById(R.id.animate_image_container);
        containerAnimatorView.setVisibility(View.VISIBLE);
        // Both the container and the image are made twice the slide distance wide.
        int size = context.getResources().getDimensionPixelOffset(R.dimen.animate_view_width);
        final ViewGroup.LayoutParams containerLayoutParams = containerAnimatorView.getLayoutParams();
        containerLayoutParams.width = size * 2;
        containerAnimatorView.setLayoutParams(containerLayoutParams);

        // Centres a slice one size wide: with screenWidth 1080 and size 400, startPos is 340 and
        // slideLeft moves the image to -60.
        final int startPos = (screenWidth - size) / 2;

        final ImageView image = (ImageView) v.findViewById(R.id.animate_image);
        image.setTranslationX(startPos);
        final ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = size * 2;
        image.setLayoutParams(layoutParams);
        image.setImageResource(R.drawable.tutorial_1_kayboard);

        final ObjectAnimator slideLeft = ObjectAnimator.ofFloat(image, View.TRANSLATION_X, startPos, startPos - size);
        slideLeft.setDuration(animationDuration);
        slideLeft.setStartDelay(startDelay);
        slideLeft.start();

        // Not started here; it starts only from slideLeft's end listener and then waits its own
        // 1000 ms delay.
        final ObjectAnimator slideBack = ObjectAnimator.ofFloat(image, View.TRANSLATION_X, startPos - size, startPos);
        slideBack.setDuration(animationDuration);
        slideBack.setStartDelay(startDelay);

        // the two animators restart each other, sliding the image back and forth while the page is
        // on screen; once the page is destroyed or the tutorial closes, the slide under way is the
        // last
        slideLeft.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // A null window token means the image is no longer attached, which ends the loop.
                if (image.getWindowToken() != null) {
                    slideBack.start();
                }
            }
        });

        slideBack.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (image.getWindowToken() != null) {
                    slideLeft.start();
                }
            }
        });
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, since instantiateItem returns the view it added.
        return view == object;
    }

}
