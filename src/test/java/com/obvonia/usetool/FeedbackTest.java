/*
 * Covers the feedback screens around UseToolActivity: the changelog dialog, the rate prompt, the
 * tutorial and the about screen's contact and product entries. startApp sets the app up and drains
 * the main looper so that dialog fragments are attached, and a dialog is driven by clicking views
 * inside its fragment's view and idling again. Preferences outlast each activity within a test,
 * and the changelog and rate checks depend on that. openFromMenu clicks an options item, checks
 * the class named by the started intent and builds that screen; the tutorial test pauses frames,
 * and they are resumed after every test.
 */
package com.obvonia.usetool;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.obvonia.aboutus.R$id;
import com.obvonia.aboutus.R$string;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.UseToolActivity;
import com.obvonia.usetool.ui.activities.AboutUsActivity;
import com.obvonia.usetool.ui.activities.TutorialActivity;
import com.obvonia.usetool.ui.enums.TutorialScreen;
import com.obvonia.usetool.ui.feedback.ChangelogFragment;
import com.obvonia.usetool.ui.feedback.RateFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @After
    public void resumeFrames() {
        // Resumes frames even when the tutorial test fails, so no later test runs with them
        // stopped.
        ShadowChoreographer.setPaused(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity startApp() {
        Activity activity = Robolectric.buildActivity(UseToolActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Clicks a view inside the fragment's own view, then idles so that whatever the click starts
     * has run before the caller checks.
     */
    private static void click(android.app.Fragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        idle();
    }

    /** Asks the rate prompt to show until it does (1 in 20 per try); null if it never does. */
    private static RateFragment tryRatePrompt(FragmentManager manager, SharedPreferences preferences) {
        // At the stated 1 in 20 each try, 500 misses in a row have a chance of 0.95 to the 500th,
        // about 7 in a trillion, so null means the prompt has stopped for good.
        for (int i = 0; i < 500; i++) {
            RateFragment.newInstance().showIfNeeded(manager, preferences);
            idle();
            // A new fragment is made on each try; the one that actually shows is found by its tag.
            RateFragment shown = (RateFragment) manager.findFragmentByTag(RateFragment.TAG);
            if (shown != null) return shown;
        }
        return null;
    }

    @Test
    public void changelogShowsOnTheFirstStartOnly() {
        Activity first = startApp();
        android.app.Fragment changelog = first.getFragmentManager().findFragmentByTag(ChangelogFragment.TAG);
        assertNotNull(changelog);
        click(changelog, R.id.close_button);
        assertNull(first.getFragmentManager().findFragmentByTag(ChangelogFragment.TAG));

        // A second start in the same test finds what the first start stored and shows no
        // changelog.
        Activity second = startApp();
        assertNull(second.getFragmentManager().findFragmentByTag(ChangelogFragment.TAG));
    }

    @Test
    public void ratePromptStopsForGoodAfterTwoClosesOrARating() {
        Activity activity = startApp();
        FragmentManager manager = activity.getFragmentManager();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The first start's changelog is dismissed before the rate prompt is tried.
        click(manager.findFragmentByTag(ChangelogFragment.TAG), R.id.close);

        // remind later and the first close only close; the second close stops it
        RateFragment prompt = tryRatePrompt(manager, preferences);
        // the lowest buttons lie inside the dialog's window
        View later = prompt.getView().findViewById(R.id.remind_later);
        int[] at = new int[2];
        later.getLocationInWindow(at);
        // The button's bottom edge, its y in the window plus its height, must not go past the root
        // view's height.
        assertTrue(at[1] + later.getHeight() <= later.getRootView().getHeight());
        click(prompt, R.id.remind_later);
        click(tryRatePrompt(manager, preferences), R.id.not_rate);
        click(tryRatePrompt(manager, preferences), R.id.close);
        // After remind later, one close and a second close, none of 500 tries shows the prompt.
        assertNull(tryRatePrompt(manager, preferences));

        // rating from the changelog of a new version opens the store (none here: toast) and
        // stops the rate prompt too
        preferences.edit().clear().commit();
        Activity updated = startApp();
        click(updated.getFragmentManager().findFragmentByTag(ChangelogFragment.TAG), R.id.rate);
        // No store app is installed, so the rate button shows the no_market_app toast.
        assertEquals(updated.getString(R$string.no_market_app), ShadowToast.getTextOfLatestToast());
        assertNull(tryRatePrompt(updated.getFragmentManager(), preferences));
    }

    /** Opens a screen from the main screen's options menu, as a user does. */
    private static <T extends Activity> T openFromMenu(int itemId, Class<T> activityClass) {
        Activity main = startApp();
        shadowOf(main).clickMenuItem(itemId);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails if the menu item opened some other screen.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void tutorialPagesThroughAndSkipClosesIt() {
        // the first page slides its keyboard picture back and forth for ever: frames run only
        // as the clock is moved on
        ShadowChoreographer.setPaused(true);
        Activity activity = openFromMenu(R.id.action_tutorial, TutorialActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
        // The tutorial shows as a dialog; 100 ms of clock lets the pager lay out its pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Page 0's picture is kept so its movement can be watched after the pager has left that
        // page.
        View slidingImage = pager.getChildAt(0).findViewById(R.id.animate_image);
        int count = pager.getAdapter().getCount();
        // One page per TutorialScreen plus one more.
        assertEquals(TutorialScreen.values().length + 1, count);

        Set<String> expected = new HashSet<>();
        for (TutorialScreen screen : TutorialScreen.values()) {
            // Descriptions are compared with their asterisks removed, and each shown text must
            // carry exactly one ForegroundColorSpan.
            expected.add(activity.getString(screen.getDescRes()).replace("*", ""));
        }
        Set<String> seen = new HashSet<>();
        // Visits every page without animation; the pager keeps neighbouring pages laid out, so the
        // same text may be read more than once, which the Set absorbs.
        for (int position = 0; position < count; position++) {
            pager.setCurrentItem(position, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView text = (TextView) pager.getChildAt(i).findViewById(R.id.tutorial_text);
                // Pages without a tutorial_text view are skipped.
                if (text == null) continue;
                seen.add(text.getText().toString());
                assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class).length);
            }
        }
        assertEquals(expected, seen);
        // the first page is gone now, and its picture stops after the slide under way
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Its position is read once, then must not change over forty further steps of 100 ms, four
        // seconds in all.
        float stoppedAt = slidingImage.getTranslationX();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(stoppedAt, slidingImage.getTranslationX(), 0);
        }

        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View skip = null;
        // Looks through the laid-out pages for a visible skip view; the last visible one found is
        // the one clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View candidate = pager.getChildAt(i).findViewById(R.id.skip);
            if (candidate != null && candidate.getVisibility() == View.VISIBLE) skip = candidate;
        }
        skip.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactEntriesFireTheirIntentsOrTheToast() {
        AboutUsActivity about = openFromMenu(R.id.action_contact_us, AboutUsActivity.class);
        int[] entries = {R$id.contact_rate, R$id.contact_community, R$id.contact_twitter,
                R$id.contact_facebook, R$id.contact_email};
        for (int id : entries) about.findViewById(id).performClick();
        // With nothing to handle their intents, each of the five entries shows a toast, five in
        // all.
        assertEquals(entries.length, ShadowToast.shownToastCount());
        assertEquals(about.getString(R$string.no_app_to_open_link), ShadowToast.getTextOfLatestToast());

        ShadowPackageManager packageManager = shadowOf(about.getPackageManager());
        // One component with a VIEW filter for market, http and https and a SENDTO filter for
        // mailto, so every entry's intent finds a handler.
        ComponentName handler = new ComponentName("org.example.links", "org.example.links.Open");
        packageManager.addActivityIfNotPresent(handler);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("market");
        view.addDataScheme("http");
        view.addDataScheme("https");
        packageManager.addIntentFilterForActivity(handler, view);
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        mail.addDataScheme("mailto");
        packageManager.addIntentFilterForActivity(handler, mail);

        // Records the action and scheme of each click in entry order; the toast count stays at
        // five, so no entry falls back to the toast once handlers exist.
        List<String> opened = new ArrayList<>();
        for (int id : entries) {
            about.findViewById(id).performClick();
            Intent started = shadowOf(about).getNextStartedActivity();
            opened.add(started.getAction() + " " + started.getData().getScheme());
        }
        // In entry order: rate opens a market link, community http, the next two https, and email
        // a mailto address.
        assertEquals(List.of(Intent.ACTION_VIEW + " market", Intent.ACTION_VIEW + " http",
                Intent.ACTION_VIEW + " https", Intent.ACTION_VIEW + " https",
                Intent.ACTION_SENDTO + " mailto"), opened);
        assertEquals(entries.length, ShadowToast.shownToastCount());
    }

    @Test
    public void otherProductsHideTheRunningAppAndHomeGoesBack() {
        AboutUsActivity about = openFromMenu(R.id.action_other_products, AboutUsActivity.class);
        // The running app's own product row is gone while the other two stay visible.
        assertEquals(View.GONE, about.findViewById(R$id.product_usetool).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R$id.product_loans_deposits).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R$id.product_icons_white).getVisibility());

        about.findViewById(R$id.product_loans_deposits).performClick();
        // The row leads to the store, and with none installed the no_market_app toast shows.
        assertEquals(about.getString(R$string.no_market_app), ShadowToast.getTextOfLatestToast());

        // The toolbar's home item finishes the screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
