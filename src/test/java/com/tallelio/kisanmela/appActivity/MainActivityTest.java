/*
 * Drives MainActivity through the drawer's language switch, the change-location picker, the footer
 * links and back navigation. Most tests start at the grid without the splash. The language test
 * keeps one ActivityController, so after each recreation controller.get() returns the new
 * instance. The JVM default locale is restored after each test here; the preferences singleton is
 * cleared in the base class.
 */
package com.tallelio.kisanmela.appActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.tallelio.kisanmela.AppTestBase;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appFragments.MainCategoryScreen;
import com.tallelio.kisanmela.appFragments.SplashScreen;
import com.tallelio.kisanmela.appFragments.SubCategoryScreen;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Read when each test instance is built, before the test runs, so restoreLocale puts back
     * whatever locale the JVM had.
     */
    private final Locale startLocale = Locale.getDefault();

    /** The app sets the JVM's default locale; later test classes must not inherit Hindi. */
    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String drawerItem(MainActivity activity, int id) {
        return activity.navigationView.getMenu().findItem(id).getTitle().toString();
    }

    /** Taps one side of the drawer header's language switch and waits for the recreated grid. */
    private static MainActivity tapLanguage(ActivityController<MainActivity> controller, int side) {
        MainActivity before = controller.get();
        ViewGroup toggle = before.navigationView.getHeaderView(0).findViewById(R.id.toggle_switch);
        toggle.getChildAt(side).performClick();
        runUntil("the recreation", () -> controller.get() != before);
        final MainActivity after = controller.get();
        assertTrue(shown(after) instanceof MainCategoryScreen); // no splash
        runUntil("the recreated grid", () -> !after.isProgressDialogShowing());
        ViewGroup labels = after.navigationView.getHeaderView(0).findViewById(R.id.toggle_switch);
        // This line count depends on real text measuring, which is why the calling test asks for
        // NATIVE graphics.
        for (int i = 0; i < labels.getChildCount(); i++) assertEquals(1, ((TextView) labels.getChildAt(i)).getLineCount());
        return after;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, for the switch's labels
    public void languageSwitchRecreatesInHindiKeptAcrossStartsAndBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_WITH_SPLASH, false);
        // One controller is kept, so tapLanguage can find the recreated activity through it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        runUntil("the grid", () -> shown(controller.get()) instanceof MainCategoryScreen);
        assertEquals("Kisan Mela", title(controller.get()));

        MainActivity hindi = tapLanguage(controller, 1);
        assertEquals("किसान मेला", title(hindi));
        assertEquals("स्थान बदलें", drawerItem(hindi, R.id.action_change_location));
        // The choice is stored as index 1 under "pref_language_index".
        assertEquals(1, prefs().getInt("pref_language_index"));

        // A fresh start, with the JVM back in English, reads the choice from preferences.
        Locale.setDefault(Locale.ENGLISH);
        // A second, separate activity, started with the splash; the controller still holds the
        // Hindi one, which is switched back below.
        final MainActivity fresh = (MainActivity) launch();
        assertTrue(shown(fresh) instanceof SplashScreen);
        runUntil("the grid", () -> shown(fresh) instanceof MainCategoryScreen && !fresh.isProgressDialogShowing());
        assertEquals("किसान मेला", title(fresh));

        MainActivity english = tapLanguage(controller, 0);
        assertEquals("Kisan Mela", title(english));
        assertEquals("Change location", drawerItem(english, R.id.action_change_location));
        // Read back through getCurrentLanguage, the same setting, now 0.
        assertEquals(0, prefs().getCurrentLanguage());
    }

    @Test
    public void changeLocationSavesThePickedPlace() {
        MainActivity activity = startAtCategories();
        // Runs the drawer item's handler as a tap would.
        activity.navigationView.getMenu().performIdentifierAction(R.id.action_change_location, 0);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(121, picker.requestCode);
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.intent.getAction());
        // A result carrying latitude and longitude extras; the activity is expected to store them
        // as one LatLng.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_LATITUDE, 22.7196).putExtra(PlacePicker.EXTRA_LONGITUDE, 75.8577));

        assertEquals(new LatLng(22.7196, 75.8577), prefs().getLocation());
        assertEquals("Location updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void footerLinksStartRateShareAndPrivacyIntents() {
        MainActivity activity = startAtCategories();
        // The share text must contain the Play Store web link for the app's package.
        String playUrl = "https://play.google.com/store/apps/details?id=com.tallelio.kisanmela";

        activity.findViewById(R.id.txt_rate_us).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.tallelio.kisanmela"), rate.getData());

        // ButterKnife blocks further clicks until a posted message runs; idling the main looper
        // lets the next click through.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife debounce
        activity.findViewById(R.id.txt_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Download the app: " + playUrl, send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife debounce
        activity.findViewById(R.id.txt_privacy_policy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy_url)), privacy.getData());
    }

    @Test
    public void backPopsAVisibleBackThenFinishesOnTheGrid() {
        final MainActivity activity = startAtCategories();
        // The first row's category name becomes the sub-category screen's title.
        View row = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0);
        row.performClick();
        runUntil("the sub-categories", () -> shown(activity) instanceof SubCategoryScreen);
        assertEquals(((TextView) row.findViewById(R.id.tvCatName)).getText().toString(), title(activity));

        activity.onBackPressed();
        runUntil("the grid again", () -> shown(activity) instanceof MainCategoryScreen);
        assertEquals("Kisan Mela", title(activity));
        // One entry is left at the grid, so the next back finishes the activity instead of
        // popping.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheSplashWithOneEntryLeftOpensTheGrid() throws Exception {
        final MainActivity activity = (MainActivity) launch();
        assertTrue(shown(activity) instanceof SplashScreen);

        // Back on the splash screen does not finish the activity; it moves on to the grid, leaving
        // one back-stack entry.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        runUntil("the grid", () -> shown(activity) instanceof MainCategoryScreen && !activity.isProgressDialogShowing());
        assertEquals("Kisan Mela", title(activity));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
