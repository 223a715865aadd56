/*
 * A single keypad button view that shows a key's label from KeyboardItemProperties and locks or
 * annotates digit keys according to the numeral system stored in preferences. The constructor runs
 * init (inflate, bind views, font, deferred touch listener) and then applyTheme; setProperties
 * sets label, text size and blackout, then refreshes the lock overlay and hex letter through
 * updateLockView and updateHexDigit. While attached, it listens on the default EventBus for
 * NumeralSystemChangedEvent and re-evaluates that state with animation. Touches pass through a
 * TapLongPressDetector that turns them into performClick or performLongClick, and the size set by
 * setSize is enforced exactly in onMeasure.
 */
package com.obvonia.usetool.ui.widget.keyboard;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.events.NumeralSystemChangedEvent;
import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.InputTheme;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.enums.NumeralSystem;
import com.obvonia.usetool.ui.widget.CustomTypefaceTextView;
import com.obvonia.usetool.ui.widget.TapLongPressDetector;
import com.obvonia.usetool.utils.ButtonAnimator;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class KeyboardItem extends FrameLayout {

  /**
   * Milliseconds; applied only while animationsEnabled is true, otherwise animations run with
   * duration 0.
   */
  private static final long animationDuration = 200;
  private static final String DECIMAL_DIGITS = "0123456789";

  /**
   * Every touch event is handed to the detector, and its return value decides whether the event
   * counts as consumed.
   */
  final View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override public boolean onTouch(View v, MotionEvent event) {
      return tapLongPressDetector.onTouchEvent(event);
    }
  };
  // Digit keys that additionally show a hex letter in hex mode
  private static final Map<String, String> HEX_LETTERS = new HashMap<>();
  /**
   * Null until setProperties; hasHexValue, getHexValue and updateHexDigit dereference it, so they
   * may only run after properties are set.
   */
  KeyboardItemProperties properties;
  /**
   * Target size in pixels from setSize; both stay 0 until it is called, so onMeasure would measure
   * the item as 0x0.
   */
  private int width;
  private int height;

  boolean locked = true;
  /**
   * Written by every updateHexDigit call and kept afterwards, so a later direct setLocked call
   * animates or not according to the last update.
   */
  private boolean animationsEnabled;
  private boolean withHex = true;

  static {
    // Keys are matched against properties.getName(), not getValue(), so a key's label decides
    // whether it gets a letter.
    HEX_LETTERS.put("7", "A");
    HEX_LETTERS.put("8", "B");
    HEX_LETTERS.put("9", "C");
    HEX_LETTERS.put("4", "D");
    HEX_LETTERS.put("5", "E");
    HEX_LETTERS.put("6", "F");
  }
  ButtonAnimator buttonAnimator;

  /**
   * Routing taps and long presses through performClick and performLongClick lets ordinary click
   * and long-click listeners on this view fire.
   */
  private TapLongPressDetector.TapLongPressDetectorListener longPressListener =
      new TapLongPressDetector.TapLongPressDetectorListener() {
        @Override public void onLongPress(int x, int y) {
          performLongClick();
        }

        @Override public void onTap(int x, int y) {
          performClick();
        }
      };

  TapLongPressDetector tapLongPressDetector = new TapLongPressDetector(longPressListener);
  @InjectView(R.id.name) CustomTypefaceTextView name;
  @InjectView(R.id.margin_view) View marginView;
  @InjectView(R.id.animate_view) ImageView animateView;
  @InjectView(R.id.hex_digit) TextView hexDigit;
  @InjectView(R.id.blackout) View blackout;
  @InjectView(R.id.lock_view) View lockView;

  /**
   * init must come first because applyTheme uses the bound name and marginView views.
   */
  public KeyboardItem(Context context) {
    super(context);
    init();
    applyTheme();
  }

  /**
   * ArgbEvaluator blends each colour channel separately; with a duration of 0 the text jumps
   * straight to the end colour.
   */
  private void animateTextColor(TextView view, int from, int to) {
    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
    colorAnimation.setDuration(getAnimationDuration());
    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override public void onAnimationUpdate(ValueAnimator animator) {
        view.setTextColor((Integer) animator.getAnimatedValue());
      }
    });
    colorAnimation.start();
  }

  // Locks digits not valid in the current numeral system and shows/hides the hex letter
  private void updateHexDigit(boolean animated) {
    // Stored so that getAnimationDuration, which is used by setLocked and the alpha animators
    // below, reflects this call.
    animationsEnabled = animated;
    // Only keys whose value is a decimal digit can be locked; every other key is forced unlocked.
    // The test is a substring check, so a value such as "45" also passes.
    if (DECIMAL_DIGITS.contains(properties.getValue())) {
      // A digit is locked when the current numeral system rejects it; for example, a system that
      // does not accept "9" locks the 9 key.
      setLocked(!PreferenceHelper.getInstance(getContext()).getNumeralSystem().acceptsDigits(properties.getValue()));
      // The letter appears only in hex mode, for keys listed in HEX_LETTERS, and while withHex is
      // on; otherwise it fades out.
      if (isHexMode() && hasHexValue()) {
        hexDigit.setText(getHexValue());
        // The alpha check keeps an already visible letter from restarting its fade-in.
        if (hexDigit.getAlpha() != 1f) {
          ObjectAnimator.ofFloat(hexDigit, ALPHA, 0, 1f).setDuration(getAnimationDuration()).start();
        }
      } else {
        if (hexDigit.getAlpha() != 0f) {
          ObjectAnimator.ofFloat(hexDigit, ALPHA, 1f, 0f).setDuration(getAnimationDuration()).start();
        }
      }
    } else {
      setLocked(false);
    }
  }

  /**
   * Starts from the dark colour and switches to the light one only for InputTheme.LIGHT; any other
   * theme keeps the dark colour.
   */
  private int getLockedButtonColor() {
    int lockedButtonColor = getResources().getColor(R.color.locked_buttons_color_dark);
    if(ThemeUtils.getInputTheme(getContext()) == InputTheme.LIGHT) {
      lockedButtonColor = getResources().getColor(R.color.locked_buttons_color_light);
    }
    return lockedButtonColor;
  }

  private int getLockedTextColor() {
    int lockedTextColor = getResources().getColor(R.color.locked_text_color_dark);
    if(ThemeUtils.getInputTheme(getContext()) == InputTheme.LIGHT) {
      lockedTextColor = getResources().getColor(R.color.locked_text_color_light);
    }
    return lockedTextColor;
  }

  private long getAnimationDuration() {
    return animationsEnabled ? animationDuration : 0;
  }

  final boolean hasHexValue() {
    // Requires both a mapped letter and withHex; setWithHex(false) hides letters even in hex mode.
    return HEX_LETTERS.get(properties.getName()) != null && withHex;
  }

  final String getHexValue() {
    return HEX_LETTERS.get(properties.getName());
  }

  final boolean isHexMode() {
    return PreferenceHelper.getInstance(getContext()).getNumeralSystem() == NumeralSystem.HEX;
  }

  public KeyboardItemProperties getProperties() {
    return properties;
  }

  /**
   * Only stores the values; they take effect at the next measure pass or through applyLayoutSize.
   */
  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void setBlackoutVisible(boolean visible) {
    blackout.setVisibility(visible ? VISIBLE : GONE);
  }

  void init() {
    // The layout is inflated into this view itself, so ButterKnife can find its children using
    // this as the source.
    LayoutInflater.from(getContext()).inflate(R.layout.keyboard_item, this);
    ButterKnife.inject(this, this);
    name.setCustomFontStyle(ThemeUtils.getFontStyle(getContext()));
    // Attaching the listener through post delays it until the message queue reaches this runnable.
    post(new Runnable() {
      @Override public void run() {
        setOnTouchListener(touchListener);
      }
    });
    // During construction properties is still null, so this branch matters only when init runs
    // again after setProperties.
    if (properties != null) {
      setProperties(properties);
    }
  }

  /**
   * Locking fades the overlay in and blends the text to the locked colour, or sets that colour
   * directly if the overlay is already opaque. Unlocking acts only while the overlay is not yet
   * transparent; otherwise the text colour is left unchanged.
   */
  public void setLocked(boolean locked) {
    this.locked = locked;
    int defaultTextColor = getResources().getColor(R.color.default_text_color);
    int lockedTextColor = this.getLockedTextColor();
    if(locked) {
      if (lockView.getAlpha() != 1f) {
        ObjectAnimator.ofFloat(lockView, ALPHA, 0, 1f).setDuration(getAnimationDuration()).start();
        animateTextColor(name, defaultTextColor, lockedTextColor);
      } else {
        name.setTextColor(lockedTextColor);
      }
    } else {
      if (lockView.getAlpha() != 0f) {
        ObjectAnimator.ofFloat(lockView, ALPHA, 1f, 0f).setDuration(getAnimationDuration()).start();
        animateTextColor(name, lockedTextColor, defaultTextColor);
      }
    }
  }

  /**
   * Recolours the overlay for the current input theme, then re-evaluates the lock and the hex
   * letter without animation once properties exist.
   */
  public void updateLockView() {
    lockView.setBackgroundColor(getLockedButtonColor());
    if (properties != null) {
      updateHexDigit(false);
    }
  }

  public void applyTheme() {
    final FontStyle fontStyle = ThemeUtils.getFontStyle(getContext());
    setBackgroundColor(ThemeUtils.getThemeColor(getContext()));

    name.setCustomFontStyle(fontStyle);
    updateLockView();
    // Only the DARK input theme gets a margin around the key; every other theme uses 0 padding.
    final int margins = ThemeUtils.getInputTheme(getContext()) == InputTheme.DARK
        ? getResources().getDimensionPixelOffset(R.dimen.calc_button_margin)
        : 0;
    marginView.setPadding(margins, margins, margins, margins);
  }

  public int getDesiredHeight() {
    return height;
  }

  public void applyLayoutSize() {
    // Layout params change only when the desired height differs from the current height by more
    // than 10 px; for example, 120 against 115 is left alone, while 120 against 108 applies both
    // width and height. A change in width alone is never applied, and the view needs existing
    // layout params.
    if (Math.abs(height - getHeight()) > 10) {
      ViewGroup.LayoutParams params = getLayoutParams();
      params.height = height;
      params.width = width;
      setLayoutParams(params);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Paired with the unregister in onDetachedFromWindow, so the bus delivers events only while
    // the view is attached.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
  }

  /**
   * The default EventBus calls this method by its onEvent name; the key re-evaluates with
   * animation so that the lock and letter fade.
   */
  public void onEvent(NumeralSystemChangedEvent event) {
    updateHexDigit(true);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The parent's specs are ignored; the child views are measured at exactly the size from
    // setSize.
    super.onMeasure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
    );
    setMeasuredDimension(width, height);
  }

  public void setBlackoutColorResource(int blackoutColorResource) {
    blackout.setBackgroundResource(blackoutColorResource);
  }

  public void setProperties(KeyboardItemProperties properties) {
    this.properties = properties;
    // name is null only before init has bound the views; in that case only the properties
    // reference and the lock colour are updated.
    if (name != null) {
      name.setText(properties.getName());
      updateHexDigit(false);
      final KeyboardItemProperties.ActionType actionType = this.properties.getActionType();
      float textSize = getResources().getDimension(R.dimen.calc_button_default_text_size);
      // Function keys use their own text size dimension; every other action type uses the default
      // size.
      if (actionType == KeyboardItemProperties.ActionType.FUNCTION) {
        textSize = getResources().getDimension(R.dimen.calc_button_function_text_size);
      }
      name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      setBlackoutVisible(this.properties.isBlackoutVisible());
    }
    // This runs updateHexDigit a second time without animation, and it also runs when name is
    // still null.
    updateLockView();
  }

  public void setTextSize(final int size) {
    name.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  /**
   * Refreshes the letter immediately without animation, so properties must already be set.
   */
  public void setWithHex(final boolean withHex) {
    this.withHex = withHex;
    updateHexDigit(false);
  }
}
