/*
 * Finds the launcher activity as the system does, by asking the package manager which activity
 * answers the main launcher intent for this package. It then builds that activity and checks that
 * the calculator, its keyboard pager and the result view are showing. Native graphics let it
 * measure, lay out and draw the decor view at 480 by 800 into a bitmap, which is written out as a
 * PNG.
 */
package com.obvonia.usetool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.fragments.CalculatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as a device does: the application from the manifest, then its launcher activity,
 * and saves a picture of the main screen as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsToTheCalculatorWithItsKeyboard() throws Exception {
        // Robolectric builds the application class named in the manifest, so this checks that the
        // manifest names ConverterApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ConverterApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one activity may answer the launcher intent. The one found is loaded by class
        // name and started with that intent.
        assertEquals(1, found.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();

        boolean calculatorShown = false;
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            // Any visible CalculatorFragment among the fragments is enough, and |= keeps the flag
            // once it is set.
            calculatorShown |= fragment instanceof CalculatorFragment && fragment.isVisible();
        }
        assertTrue(calculatorShown);
        View keyboard = activity.findViewById(R.id.calc_keyboard_pager);
        assertNotNull(keyboard);
        assertTrue(keyboard.isShown());
        assertTrue(activity.findViewById(R.id.result).isShown());

        View root = activity.getWindow().getDecorView();
        // Exact specs force 480 by 800 whatever size the window has, and layout must follow
        // measure before the draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the directory the tests run in. try-with-resources closes the
        // stream even when compress throws.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A nonzero length shows that compress wrote the picture.
        assertTrue(png.length() > 0);
    }
}
