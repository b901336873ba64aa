/*
 * Tests the ad list screen in its three uses: a sub-category's ads, ads near a location, and the
 * logged-in user's own ads. It compares the list with what the server returns and checks the
 * paging by skipIndex. The file also holds static helpers that AdvertiseDetailTest uses: opening
 * each list, waiting for it to settle, tapping a card by its text, reading ad ids from the screen
 * or from a JSON reply, and posting JSON straight to the test server. settle reads the screen's
 * private isLoading flag by reflection. It runs after each action that may start a request, so
 * later assertions see the list with no request in flight.
 */
package com.tallelio.kisanmela.appFragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallelio.kisanmela.AppTestBase;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.db.AppPreferences;
import com.tallelio.kisanmela.interfaces.IAdType;
import com.tallelio.kisanmela.model.AdvertisementDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-6: the ads of a sub-category, near-by ads and my ads, with the paging rule. */
public class AdvertisementsTest extends AppTestBase {

    @Test
    public void subCategoryListShowsItsAdsAndPullToRefreshReloadsPageZero() throws Exception {
        MainActivity activity = startAtCategories();
        final AdvertisementScreen list = openSubCategory(activity, "Grains", "Wheat");
        assertEquals("Wheat", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The expected ids come from the same fetch the screen makes for its first page: 20 ads
        // from skipIndex 0.
        List<String> expected = ids(postJson("/api/seller/advertise/custom/fetch",
                "{categoryId:'cat-grains',subCategoryId:'sub-wheat',limit:20,skipIndex:0}"));
        assertTrue(expected.contains("ad-wheat-indore"));
        assertEquals(expected, ids(list));
        assertEquals(expected.size(), list.recyclerView.getAdapter().getItemCount());

        // After the refresh the list must equal page zero again and not hold it twice.
        pull(list.swipeRefreshLayout);
        runUntil("the reloaded page", () -> !list.swipeRefreshLayout.isRefreshing());
        settle(list);
        assertEquals(expected, ids(list));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, for the titles' lines
    public void nearByUsesTheSavedLocationAndFiltersByCategoryAndSubCategory() throws Exception {
        // With a saved location the screen does not ask for the device's location.
        prefs().setLocation(new LatLng(19.9975, 73.7898)); // the Nashik onion ad
        MainActivity activity = startAtCategories();
        AdvertisementScreen list = openNearBy(activity);
        assertEquals(activity.getString(R.string.near_by_ads), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, list.cardView.getVisibility());
        assertEquals("ad-onion-nashik", ids(list).get(0));
        // Only the rows now laid out are checked.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            TextView title = list.recyclerView.getChildAt(i).findViewById(R.id.tvTitle);
            if (title == null) continue; // a banner
            // Line counts and ellipses are only real with native graphics, which is why the test
            // uses that mode.
            assertEquals(title.getText() + " on one line", 1, title.getLineCount());
            assertEquals(title.getText() + " whole", 0, title.getLayout().getEllipsisCount(0));
        }

        // llMain opens a category picker, and each ad left in the list must belong to Livestock.
        list.llMain.performClick();
        choose("Livestock");
        settle(list);
        for (IAdType ad : list.adList) assertEquals("Livestock", ((AdvertisementDetail) ad).getTitle());
        // llSub then narrows the list to a sub-category within the chosen category.
        list.llSub.performClick();
        choose("Cows");
        settle(list);
        assertEquals("ad-cow-anand", ids(list).get(0));
        for (IAdType ad : list.adList) assertEquals("Cows", ((AdvertisementDetail) ad).getSubcategoryTitle());
    }

    @Test
    public void nearByWithoutSavedLocationUsesTheDeviceLocationOnceGranted() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.9010); // the Ludhiana tractor ad
        here.setLongitude(75.8573);
        here.setTime(System.currentTimeMillis());
        // The shadow LocationManager is given an enabled GPS provider whose last known fix lies at
        // the Ludhiana ad.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity activity = startAtCategories();
        activity.findViewById(R.id.rlTrack).performClick();
        runUntil("the near-by screen", () -> shown(activity) instanceof AdvertisementScreen);

        // Opening near-by with no saved location asks for location permission, with coarse
        // location first.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Request code 1 is what the screen's permission callback must receive.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        AdvertisementScreen list = (AdvertisementScreen) shown(activity);
        runUntil("the near-by ads", () -> !list.adList.isEmpty());
        settle(list);
        assertEquals("ad-tractor-ludhiana", ids(list).get(0));
    }

    @Test
    public void nearByWithNoLocationAtAllFreesTheScreen() throws Exception {
        MainActivity activity = startAtCategories();
        activity.findViewById(R.id.rlTrack).performClick();
        runUntil("the near-by screen", () -> shown(activity) instanceof AdvertisementScreen);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        runUntil("the progress dialog to go", () -> !activity.isProgressDialogShowing());
    }

    /** My ads (job 6) with the paging rule: pages of 20 by skipIndex, one request at a time, stop at an empty page. */
    @Test
    public void myAdsListsTheUsersOwnAdsPageByPage() throws Exception {
        logIn(newUser("Pager"), "4321");
        List<String> posted = new ArrayList<>();
        try {
            // Twenty-one ads make one full page of 20 plus one more, and inserting each at index 0
            // keeps posted newest first.
            for (int i = 0; i < 21; i++) posted.add(0, postAd()); // the server lists the newest first
            MainActivity activity = startAtCategories();
            AdvertisementScreen list = openMyAds(activity);
            assertEquals(activity.getString(R.string.my_ads), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(posted.subList(0, 20), ids(list));
            assertEquals(0, list.skipIndex);
            // Back from an ad's full-screen pictures finds the list as it was: page 0 is not appended again
            list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            runUntil("the ad detail", () -> shown(activity) instanceof AdvertiseDetailScreen && !activity.isProgressDialogShowing());
            shadowOf(Looper.getMainLooper()).idle();
            ((AdvertiseDetailScreen) shown(activity)).viewPager.getChildAt(0).findViewById(R.id.imageView).performClick();
            runUntil("the pictures", () -> shown(activity) instanceof AdvertiseImagePagerScreen);
            // The first Back leaves the pictures and the second leaves the detail, returning to
            // the list.
            activity.onBackPressed();
            activity.onBackPressed();
            settle(list);
            assertEquals(posted.subList(0, 20), ids(list));

            list.recyclerView.scrollBy(0, 100000); // to the end: the next page is asked for
            assertEquals(1, list.skipIndex);
            list.recyclerView.scrollBy(0, -10); // still at the end while that request runs: no second request
            assertEquals(1, list.skipIndex);
            settle(list);
            // Page 1 adds the single oldest ad, giving all 21 in server order.
            assertEquals(posted, ids(list));

            list.recyclerView.scrollBy(0, 100000); // a short page keeps paging on; the empty one after it stops it
            settle(list);
            // The request for page 2 has run and come back empty.
            assertEquals(2, list.skipIndex);
            // Scrolling away and back to the end must not ask for a page 3.
            list.recyclerView.scrollBy(0, -10);
            list.recyclerView.scrollBy(0, 10);
            assertEquals(2, list.skipIndex);
            assertEquals(posted, ids(list));
        } finally {
            // Every posted ad is deleted even if an assertion failed, so later tests see only the
            // seed ads.
            for (String id : posted) api("/api/seller/advertise/delete", "advertiseId=" + id);
        }
    }

    // ------------------------------------------------------------------ helpers (also used by AdvertiseDetailTest)

    static AdvertisementScreen openSubCategory(MainActivity activity, String category, String subCategory) {
        // Taps the category card, waits for the sub-category screen, then taps the sub-category
        // card.
        tap(shown(activity), category);
        runUntil("the sub-categories", () -> shown(activity) instanceof SubCategoryScreen);
        tap(shown(activity), subCategory);
        return settled(activity);
    }

    /**
     * From the category grid, rlTrack opens the near-by list.
     */
    static AdvertisementScreen openNearBy(MainActivity activity) {
        activity.findViewById(R.id.rlTrack).performClick();
        return settled(activity);
    }

    static AdvertisementScreen openMyAds(MainActivity activity) {
        // The My ads entry must be visible in the drawer menu before it is triggered.
        assertTrue(activity.navigationView.getMenu().findItem(R.id.action_my_ads).isVisible());
        activity.navigationView.getMenu().performIdentifierAction(R.id.action_my_ads, 0);
        return settled(activity);
    }

    /**
     * Waits for a non-empty ad list, so a list that stays empty keeps it waiting in runUntil.
     */
    private static AdvertisementScreen settled(MainActivity activity) {
        runUntil("the ad list", () -> shown(activity) instanceof AdvertisementScreen
                && !((AdvertisementScreen) shown(activity)).adList.isEmpty());
        AdvertisementScreen list = (AdvertisementScreen) shown(activity);
        settle(list);
        return list;
    }

    /** Waits until no request runs, no progress dialog shows and the list is laid out (which may start the next page). */
    static void settle(AdvertisementScreen list) {
        // Layout is part of the check because laying out a list that reaches its end can start a
        // request for the next page.
        runUntil("the ad list to settle", () -> !loading(list) && !list.recyclerView.isLayoutRequested()
                && !list.getMActivity().isProgressDialogShowing());
    }

    /**
     * Reads the screen's private isLoading field, and a missing or renamed field turns into an
     * AssertionError.
     */
    private static boolean loading(AdvertisementScreen list) {
        try {
            Field field = AdvertisementScreen.class.getDeclaredField("isLoading");
            field.setAccessible(true);
            return field.getBoolean(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the card that shows this text. */
    static void tap(Fragment screen, String text) {
        // Idling first lets the screen lay out its views before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(screen.getView(), text);
        while (view.getId() != R.id.card) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * the given text, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks an entry of the single-choice dialog on screen and presses its positive button. */
    private static void choose(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by the text of their toString.
            if (item.equals(items.getItemAtPosition(i).toString())) items.performItemClick(null, i, i);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
    }

    /**
     * A completed pull: the spinner shows and the layout calls the screen's refresh listener (its
     * spinner animation, which calls it on a device, does not run under Robolectric).
     */
    private static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // The screen's refresh listener is read from the private mListener field of the layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first means the later wait for isRefreshing to turn false only ends
        // once the screen has finished its reload.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static List<String> ids(AdvertisementScreen list) {
        List<String> ids = new ArrayList<>();
        // Each entry in adList is cast to AdvertisementDetail to read its id.
        for (IAdType ad : list.adList) ids.add(((AdvertisementDetail) ad).getId());
        return ids;
    }

    static List<String> ids(JsonObject reply) {
        List<String> ids = new ArrayList<>();
        // Reads the _id of each object in the reply's advertisement array.
        for (JsonElement ad : reply.getAsJsonArray("advertisement")) ids.add(ad.getAsJsonObject().get("_id").getAsString());
        return ids;
    }

    /** Posts an ad in sub-maize, far from the seed ads, as the logged-in user; returns its id. */
    static String postAd() throws Exception {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // The JSON is written with single quotes, and postJson turns it into standard JSON through
        // Gson's lenient parser.
        return postJson("/api/seller/advertise", "{userId:'" + prefs.getUserId() + "',token:'" + prefs.getUserToken()
                + "',title:'Grains',category:'cat-grains',subcategory:'sub-maize',subcategoryTitle:'Maize',"
                + "properties:{'Price (Rs)':'1800'},pictures:['" + server.baseUrl() + "/static/maize.png'],location:{lat:'11.6234',lng:'92.7265',city:'Port Blair',"
                + "country:'India',address:'Aberdeen Bazaar, Port Blair',pincode:'744101'}}").get("_id").getAsString();
    }

    static JsonObject postJson(String path, String json) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST with this body.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            // Parsing and printing again turns the single-quoted text into standard JSON before it
            // is sent.
            out.write(new JsonParser().parse(json).toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an error status, so a failed call ends the test with an
        // exception.
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }
}
