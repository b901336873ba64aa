/*
 * Drives the ad detail screen under Robolectric against the test server and checks several things:
 * what the screen shows, where its map, seller button and pictures lead, and how Back restores the
 * title and the share icon's tag. Two tests log in a fresh user, post an ad with
 * AdvertisementsTest's helpers and delete it from the detail screen, once normally and once after
 * the server copy is already gone. Two more tests deliver the ad link as a view intent to
 * MainActivity, once at launch and once through newIntent while it runs. Every test reaches the
 * screen through the private detail helper, which returns only after the category text has been
 * filled in.
 */
package com.tallelio.kisanmela.appFragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.tallelio.kisanmela.AppTestBase;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.tallelio.kisanmela.appFragments.AdvertisementsTest.ids;
import static com.tallelio.kisanmela.appFragments.AdvertisementsTest.postJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-9: an ad's detail with its pictures, map, banner and seller; deleting one's own ad; sharing and links. */
public class AdvertiseDetailTest extends AppTestBase {

    /**
     * Appending an ad id gives the URL that MainActivity resolves in the link tests, and the share
     * text must start with that same URL.
     */
    private static final String LINK = "https://produce-exchange.example/detail?ad_id=";

    @Test
    public void detailShowsTheAdWithPicturesPropertiesMapBannerAndSeller() throws Exception {
        MainActivity activity = startAtCategories();
        AdvertisementScreen list = AdvertisementsTest.openSubCategory(activity, "Grains", "Wheat");
        // The row is found by the ad's id, not by a fixed position, because the list order comes
        // from the server.
        int row = ids(list).indexOf("ad-wheat-indore");
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this row
        // must be on screen.
        list.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        AdvertiseDetailScreen detail = detail(activity);
        assertEquals("Grains", text(detail.tvCategoty));
        assertEquals("Wheat", text(detail.tvSubCategoty));
        assertEquals("Chhoti Gwaltoli, Indore, Madhya Pradesh", text(detail.tvDetails));
        StringBuilder properties = new StringBuilder();
        // The label and value texts are joined with nothing between them and a bar after each row,
        // so the ": " in the expected string comes from the row texts themselves.
        for (int i = 0; i < detail.llProperty.getChildCount(); i++) {
            View property = detail.llProperty.getChildAt(i);
            properties.append(text(property.findViewById(R.id.tvProperty))).append(text(property.findViewById(R.id.tvValue))).append('|');
        }
        assertEquals("Price (Rs): 2200|Variety: Sharbati|Quantity (quintal): 40|Negotiable: true|", properties.toString());
        assertEquals(2, detail.viewPager.getAdapter().getCount());
        assertNotNull(((AdView) detail.getView().findViewById(R.id.adView)).getLoadedRequest());
        // The share icon carries the shown ad's id as its tag.
        assertEquals("ad-wheat-indore", activity.findViewById(R.id.img_menu_icon).getTag());

        GoogleMap map = map(detail);
        assertEquals(new LatLng(22.7196, 75.8577), map.getMarkers().get(0).getPosition());
        // Tapping the map must start a view intent for directions to the marker.
        detail.getChildFragmentManager().findFragmentById(R.id.map).getView().performClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The coordinates appear with six decimals, so 22.7196 becomes 22.719600.
        assertTrue(directions.getDataString().startsWith("http://maps.google.com/maps?daddr=22.719600,75.857700"));

        // The title is kept so it can be compared after returning from the seller and picture
        // screens.
        String title = text(activity.findViewById(R.id.tv_title));
        detail.btnOwnerDetail.performClick();
        runUntil("the seller", () -> shown(activity) instanceof SellerDetailScreen);
        assertEquals("Ramesh Kumar", text(activity.findViewById(R.id.tvSellerName)));
        assertEquals("+919876543210", text(activity.findViewById(R.id.tvSellerPhone)));
        // Back must return to the same detail instance, with its share tag and title as before.
        activity.onBackPressed();
        runUntil("the detail again", () -> shown(activity) == detail);
        assertEquals("ad-wheat-indore", activity.findViewById(R.id.img_menu_icon).getTag()); // the share icon is back
        assertEquals(title, text(activity.findViewById(R.id.tv_title)));

        // Idling the main looper lets the pager lay out its pages before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        detail.viewPager.getChildAt(0).findViewById(R.id.imageView).performClick();
        runUntil("the full-screen pictures", () -> shown(activity) instanceof AdvertiseImagePagerScreen);
        assertEquals(title, text(activity.findViewById(R.id.tv_title)));
        // The full-screen pager is looked up inside the content frame and must hold the same two
        // pictures as the detail.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.rl_content_frame).findViewById(R.id.viewPager)).getAdapter().getCount());
        activity.onBackPressed();
        runUntil("the detail again", () -> shown(activity) == detail);
        assertEquals("ad-wheat-indore", activity.findViewById(R.id.img_menu_icon).getTag());
    }

    @Test
    public void deletingMyOwnAdRemovesItFromTheServer() throws Exception {
        // A fresh user owns the ad posted next, so the detail offers delete instead of seller
        // details.
        logIn(newUser("Owner"), "4321");
        String id = AdvertisementsTest.postAd();
        MainActivity activity = startAtCategories();
        AdvertisementScreen list = AdvertisementsTest.openMyAds(activity);
        // The user's list must hold only the ad just posted.
        assertEquals(java.util.Collections.singletonList(id), ids(list));
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AdvertiseDetailScreen detail = detail(activity);
        assertEquals(activity.getString(R.string.delete), text(detail.btnOwnerDetail));

        detail.btnOwnerDetail.performClick();
        // The first press only opens a confirmation; nothing is deleted until its positive button
        // is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete_ad), text(confirm.findViewById(android.R.id.message)));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait lasts until a new dialog replaces the confirmation and the progress dialog is
        // gone.
        runUntil("the deleted alert", () -> ShadowDialog.getLatestDialog() != confirm && !activity.isProgressDialogShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ad_deleted), text(done.findViewById(android.R.id.message)));
        // The server is asked directly, so the deletion is checked at its source and not only in
        // the app.
        assertTrue(ids(postJson("/api/seller/advertise/thisuser/fetch", "{userId:'" + prefs().getUserId() + "'}")).isEmpty());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the done alert returns the app to the category grid.
        runUntil("the category grid", () -> shown(activity) instanceof MainCategoryScreen);
    }

    /** Job 9: a link at start opens the ad; its share icon asks for storage, then shares the link; Back leads home. */
    @Test
    public void deletingAnAdThatIsAlreadyGoneSaysItWasNotDeleted() throws Exception {
        logIn(newUser("Owner"), "4321");
        String id = AdvertisementsTest.postAd();
        MainActivity activity = startAtCategories();
        AdvertisementsTest.openMyAds(activity).recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AdvertiseDetailScreen detail = detail(activity);
        api("/api/seller/advertise/delete", "advertiseId=" + id); // say, from the owner's other phone

        // The screen still shows the ad, but the server no longer has it.
        detail.btnOwnerDetail.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil("the answer", () -> ShadowDialog.getLatestDialog() != confirm && !activity.isProgressDialogShowing());
        // The app must report the failure and stay on the same detail screen.
        assertEquals(activity.getString(R.string.unable_to_delete_ad), text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        assertSame(detail, shown(activity));
    }

    @Test
    public void linkAtStartOpensTheAdWhichSharesItsLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "ad-cow-anand"));
        // The manifest's intent filter must route the ad link to MainActivity.
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        AdvertiseDetailScreen detail = detail(activity);
        assertEquals("Livestock", text(detail.tvCategoty));
        assertEquals("Cows", text(detail.tvSubCategoty));

        // On the detail screen the rlTrack view acts as the share action, and it first asks for
        // storage write permission.
        activity.findViewById(R.id.rlTrack).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The test grants the permission and then calls the result callback itself, with request
        // code 1000.
        activity.onRequestPermissionsResult(1000, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, and its text starts with the ad's link
        // followed by a newline.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(LINK + "ad-cow-anand\n"));

        // After an ad opened from a link, Back leads to the category grid with the app name as
        // title, no back button and no share tag.
        activity.onBackPressed();
        runUntil("the category grid", () -> shown(activity) instanceof MainCategoryScreen);
        assertEquals(activity.getString(R.string.app_name), text(activity.findViewById(R.id.tv_title)));
        assertEquals(View.GONE, activity.findViewById(R.id.rlBack).getVisibility());
        assertNull(activity.findViewById(R.id.img_menu_icon).getTag());
    }

    @Test
    public void linkWhileTheAppRunsOpensTheAd() {
        // The app is started without the splash, so the grid appears before the link arrives.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_WITH_SPLASH, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        runUntil("the category grid", () -> shown(controller.get()) instanceof MainCategoryScreen);
        // newIntent hands the link to the running activity instead of creating a new one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "ad-tractor-ludhiana")));
        AdvertiseDetailScreen detail = detail(controller.get());
        assertEquals("Farm Equipment", text(detail.tvCategoty));
        assertEquals("Tractors", text(detail.tvSubCategoty));
    }

    /**
     * Waits until a detail screen is shown, no progress dialog is up and its category text is
     * non-empty, which means the ad's data has been bound.
     */
    private static AdvertiseDetailScreen detail(MainActivity activity) {
        runUntil("the ad detail", () -> shown(activity) instanceof AdvertiseDetailScreen && !activity.isProgressDialogShowing()
                && !text(((AdvertiseDetailScreen) shown(activity)).tvCategoty).isEmpty());
        return (AdvertiseDetailScreen) shown(activity);
    }

    /**
     * getMapAsync reports through a callback, so the map is stored in a one-element array that the
     * lambda can write; idling the looper lets the callback run, and null is returned if it never
     * did.
     */
    private static GoogleMap map(AdvertiseDetailScreen detail) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) detail.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /**
     * The view must be a TextView, or the cast fails.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
