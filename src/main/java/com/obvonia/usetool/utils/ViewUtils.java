/*
 * Static view helpers: darkening a colour through its HSV value, drawables and colour lists for
 * pressed and normal states, vibration gated by a preference, keeping the soft keyboard away from
 * an EditText, swapping the cursor drawable through reflection, and moving the cursor to the end.
 * The Vibrator and the reflected editor field are cached in static fields after first use and
 * shared by every caller.
 */
package com.obvonia.usetool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.obvonia.usetool.pro.R;

import java.lang.reflect.Field;

public class ViewUtils {

  /**
   * Fetched from the context passed on the first call and reused for every later call.
   */
  private static Vibrator vibrator;

  public static int darkenColor(int color) {
    // Brightness is multiplied by 0.8, for example from 1.0 to 0.8; hue and saturation stay the
    // same.
    return scaleColorValue(color, 0.8f);
  }

  public static StateListDrawable createColorStateDrawable(int pressedColor, int normalColor) {
    return createStateDrawable(new ColorDrawable(pressedColor), new ColorDrawable(normalColor));
  }

  public static ColorStateList createColorStateList(int pressedColor, int normalColor) {
    // The first matching state wins, so the empty catch-all entry must stay last or the pressed
    // colour would never show.
    int[][] states = new int[][]{
        new int[]{android.R.attr.state_pressed},
        new int[]{}
    };
    int[] colors = new int[]{
        pressedColor,
        normalColor
    };
    return new ColorStateList(states, colors);
  }

  public static StateListDrawable createStateDrawable(Drawable pressed, Drawable normal) {
    StateListDrawable statedDrawable = new StateListDrawable();
    // Same ordering rule: the pressed state is added before the empty catch-all state.
    statedDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
    statedDrawable.addState(new int[]{}, normal);
    return statedDrawable;
  }

  public static void vibrateIfEnabled(Context context) {
    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // Vibration counts as enabled when the preference has never been stored.
    final boolean state = preferences.getBoolean(context.getString(R.string.settings_key_vibe_state), true);
    // The service is looked up before the preference is checked, so it is cached even while
    // vibration is off.
    if (vibrator == null) {
      vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
    if (state) {
      // A fixed 50 ms pulse.
      vibrator.vibrate(50);
    }
  }

  public static void suppressSoftKeyboard(EditText editText) {
    editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    // The text stays selectable, so the cursor and selection still work without the keyboard.
    editText.setTextIsSelectable(true);
    // setShowSoftInputOnFocus is public only from API 21; older versions get only the first two
    // steps.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      editText.setShowSoftInputOnFocus(false);
    }
  }

  /**
   * Cached after the first successful lookup and shared across all calls.
   */
  private static Field editorField;

  // Replaces the cursor drawable through TextView's hidden editor; failures are ignored
  public static void setCursorDrawable(EditText editText, int resid) {
    try {
      if (editorField == null) {
        editorField = TextView.class.getDeclaredField("mEditor");
        editorField.setAccessible(true);
      }
      // The TextView's internal editor is read, then its cursor drawable array is replaced with a
      // one-element array holding the new drawable. Any failure, such as a field that does not
      // exist on the running platform, is swallowed and leaves the cursor unchanged.
      Object editor = editorField.get(editText);
      Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
      cursorDrawableField.setAccessible(true);
      cursorDrawableField.set(editor, new
          Drawable[]{
          editText.getContext().getResources().getDrawable(resid)
      }
      );
    } catch (Throwable ugly) {
    }
  }

  /**
   * HSVToColor returns a fully opaque colour, so any input alpha is lost; a factor above 1 can
   * push the value past 1, and that value is pinned to 1.
   */
  public static int scaleColorValue(int color, float scaleFactor) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    hsv[2] *= scaleFactor;
    return Color.HSVToColor(hsv);
  }

  public static void moveCursorToEnd(EditText result) {
    // A collapsed selection at the text length places the cursor after the last character.
    result.setSelection(result.length());
  }
}
