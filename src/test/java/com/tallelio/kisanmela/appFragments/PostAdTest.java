/*
 * Drives posting an ad end to end through MainActivity under Robolectric, against the server named
 * by the inherited server field: the add button, the category and sub-category cards, the
 * attribute form, the picture picker and the location confirmation. Each test chains the helpers
 * in the order a user taps. toAttributes reaches the form, type and choose fill its rows, next
 * moves to the pictures screen and pick answers the picker; the test then presses Next and waits
 * with runUntil. Afterwards the ad is read back with postJson, and uploaded fetches and measures
 * each stored picture. The helpers share only the main looper, which idle drains, and
 * Robolectric's record of the latest dialog.
 */
package com.tallelio.kisanmela.appFragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallelio.kisanmela.AppTestBase;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10, posting an ad: add button, category, sub-category, attributes, pictures, location, post. */
public class PostAdTest extends AppTestBase {

    @Test
    public void postsAnAdWithAttributesPicturesAndLocation() throws Exception {
        // Logs in first so the upload is not stopped by the log-in prompt that
        // notLoggedInAsksToLogInBeforeUploading expects; the user is new, so the server holds
        // exactly one ad for it afterwards.
        logIn(newUser("Poster"), "4321");
        // The location kept in prefs is what the ad carries back, as lat 22.72 and lng 75.86.
        prefs().setLocation(new LatLng(22.72, 75.86));
        MainActivity activity = startAtCategories();
        AddAttributesScreen form = toAttributes(activity, "Farm Equipment", "Water Pumps");
        // Price (Rs), Brand, Horsepower, Condition, Negotiable, Details: by sortId, then name.
        type(form, 0, "12000");
        type(form, 1, "Kirloskar");
        type(form, 2, "7.5");
        // Row 3 is an option list: choose returns the four options offered and picks index 2, so
        // "Used" is expected in the ad's properties.
        assertEquals(Arrays.asList("New", "Like new", "Used", "Needs repair"), choose(form, 3, 2));
        ((CheckBox) form.llMain.getChildAt(4)).setChecked(true);
        AddImagesScreen pictures = next(activity, form);

        // Two PNGs of different sizes, 64x32 and 24x48, so the order of the stored URLs can be
        // told apart.
        pick(activity, pictures, picture("first", 64, 32), picture("second", 24, 48));
        pictures.btnNext.performClick();
        // latestAlert gives "" while no dialog shows, so this stays false until the confirmation
        // opens; startsWith lets the rest of its message vary.
        runUntil("the location confirmation", () -> latestAlert().startsWith(activity.getString(R.string.ad_address_confirmation)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button sends the ad; the test then waits for the fragment swap, not for a
        // dialog.
        runUntil("the success screen", () -> shown(activity) instanceof SuccessScreen);
        // The success text names the sub-category's title.
        assertTrue(((TextView) activity.findViewById(R.id.tvSuccess)).getText().toString().contains("Water Pumps"));

        JsonObject query = new JsonObject();
        query.addProperty("userId", prefs().getUserId());
        // Reads back every ad of the logged-in user; the new user should have exactly one.
        JsonArray mine = postJson("/api/seller/advertise/thisuser/fetch", query).getAsJsonArray("advertisement");
        assertEquals(1, mine.size());
        JsonObject ad = mine.get(0).getAsJsonObject();
        // The ad stores the sub-category's id, not the title tapped on its card.
        assertEquals("sub-pump", ad.get("subcategory").getAsString());
        // The ticked box goes as true; the optional Details left blank as "".
        assertEquals(new JsonParser().parse("{\"Price (Rs)\":\"12000\",\"Brand\":\"Kirloskar\",\"Horsepower\":\"7.5\","
                + "\"Condition\":\"Used\",\"Negotiable\":\"true\",\"Details\":\"\"}"), ad.get("properties"));
        // Coordinates are compared as strings, exactly as stored in prefs.
        assertEquals("22.72", ad.getAsJsonObject("location").get("lat").getAsString());
        assertEquals("75.86", ad.getAsJsonObject("location").get("lng").getAsString());
        // Each picture uploaded once, compressed, in the order picked: 64x32 then 24x48.
        JsonArray urls = ad.getAsJsonArray("pictures");
        assertEquals(2, urls.size());
        // Both sizes go into one string so that a failure shows both pictures at once.
        assertEquals("64x32 24x48", uploaded(urls.get(0).getAsString()) + " " + uploaded(urls.get(1).getAsString()));
    }

    /** A picture gone before the upload is reported and the next one still goes; an answer with only a message is shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding, which finds no picture in a missing file
    public void aPictureThatCannotBeReadIsReportedAndTheRestGo() throws Exception {
        // Same set-up as the first test; only the picture list and the server's answer differ.
        logIn(newUser("Poster"), "4321");
        prefs().setLocation(new LatLng(22.72, 75.86));
        MainActivity activity = startAtCategories();
        AddAttributesScreen form = toAttributes(activity, "Vegetables", "Tomato");
        type(form, 0, "900");
        type(form, 1, "300");
        AddImagesScreen pictures = next(activity, form);
        // The file is picked while it exists and deleted before Next, so the screen holds a URI
        // that no longer resolves to a file.
        File gone = picture("gone", 32, 32);
        pick(activity, pictures, gone, picture("kept", 32, 32));
        // Guards the premise: if the delete failed, the test would not be exercising a missing
        // picture.
        assertTrue(gone.delete());
        pictures.btnNext.performClick();
        runUntil("the location confirmation", () -> latestAlert().startsWith(activity.getString(R.string.ad_address_confirmation)));
        // Reaching the confirmation and this toast together show that one file failed while the
        // kept one still went up.
        assertEquals(activity.getString(R.string.one_file_failed_upload), ShadowToast.getTextOfLatestToast());

        // Makes the server's next reply a 200 that holds only a message, with no ad in it.
        serverAnswers(200, "{\"message\":\"Your ad waits for review\"}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The app shows that message in an alert; the test waits for the exact text.
        runUntil("the server's message", () -> latestAlert().equals("Your ad waits for review"));
    }

    @Test
    public void anAttributeWithoutATypeGetsATextFieldOfItsOwn() throws Exception {
        // Replaces the categories with one sub-category whose Grade attribute has no type, while
        // Weight (kg) has type int; sortId puts Grade first.
        MainCategoryScreenTest.categoriesFromServer("{'_id':'cat-grains','name':'Grains','subCategories':[{'_id':'sub-wheat',"
                + "'title':'Wheat','attributes':[{'name':'Grade','isOptional':true,'sortId':1},{'name':'Weight (kg)','type':'int','sortId':2}]}]}");
        MainActivity activity = startAtCategories();
        AddAttributesScreen form = toAttributes(activity, "Grains", "Wheat");
        // Two rows for two attributes shows that the untyped Grade still got a row of its own.
        assertEquals(2, form.llMain.getChildCount());
        // Row 1 is the second attribute by sortId, so its hint is Weight (kg).
        assertEquals("Weight (kg)", ((TextInputLayout) form.llMain.getChildAt(1)).getHint().toString());
    }

    @Test
    public void notLoggedInAsksToLogInBeforeUploading() throws Exception {
        // No logIn call, so the upload finds no logged-in user.
        MainActivity activity = startAtCategories();
        AddAttributesScreen form = toAttributes(activity, "Vegetables", "Tomato");
        type(form, 0, "900");
        type(form, 1, "300");
        AddImagesScreen pictures = next(activity, form);
        pick(activity, pictures, picture("tomato", 32, 32));
        pictures.btnNext.performClick();

        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.login_to_post), shadowOf(login).getMessage().toString());
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper so the start of LoginActivity that the button posts has happened
        // before it is read.
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // The log-in screen is asked to keep the session and return here, with request code 1,
        // instead of restarting the app.
        assertTrue(started.intent.getBooleanExtra("maintain_session", false));
        assertEquals(1, started.requestCode);
    }

    @Test
    public void requiredAttributesAreRefusedWithTheirName() throws Exception {
        MainActivity activity = startAtCategories();
        // Goats has a required text field first and a required option list second.
        AddAttributesScreen form = toAttributes(activity, "Livestock", "Goats");
        // Price (Rs), Breed (option list), Number of goats, Vaccinated, Negotiable, Details.
        form.btnNext.performClick();
        assertEquals("Price (Rs) " + activity.getString(R.string.required), latestAlert());

        // Rows 0 and 2 are filled and row 1, Breed, is left empty, so Breed becomes the first
        // missing attribute.
        type(form, 0, "8000");
        type(form, 2, "4");
        idle();
        form.btnNext.performClick();
        assertEquals("Breed " + activity.getString(R.string.required), latestAlert());

        // Opening Breed and pressing Done without a choice gives a different message, "please"
        // plus " Select Breed".
        choose(form, 1, -1);
        assertEquals(activity.getString(R.string.please) + " Select Breed", latestAlert());
        // After all three refusals the form is still the fragment shown.
        assertSame("nothing pushed", form, shown(activity));
    }

    /** The add button, then the category and sub-category cards, as the user taps them. */
    private static AddAttributesScreen toAttributes(MainActivity activity, String category, String subCategory) {
        // Keeps the current fragment so the wait below can tell when a new one has replaced it.
        final android.support.v4.app.Fragment grid = shown(activity);
        activity.findViewById(R.id.fab).performClick();
        // Waits for a different fragment that is a MainCategoryScreen and for the progress dialog
        // to close, so the cards tapped next are in place.
        runUntil("the category choice", () -> shown(activity) != grid && shown(activity) instanceof MainCategoryScreen
                && !activity.isProgressDialogShowing());
        assertEquals(activity.getString(R.string.select_category), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        tapCard(shown(activity).getView(), category);
        runUntil("the sub-categories", () -> shown(activity) instanceof SubCategoryScreen);
        tapCard(shown(activity).getView(), subCategory);
        // llMain is also checked, since type and choose read it and it can still be null when the
        // fragment first shows.
        runUntil("the attributes", () -> shown(activity) instanceof AddAttributesScreen && ((AddAttributesScreen) shown(activity)).llMain != null);
        return (AddAttributesScreen) shown(activity);
    }

    private static void tapCard(View screen, String name) {
        // Drains the looper so the RecyclerView has laid out its rows; only attached children are
        // searched, so a card that was never laid out ends in the AssertionError.
        idle();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvCatName)).getText().toString())) {
                row.findViewById(R.id.card).performClick();
                return;
            }
        }
        throw new AssertionError("no card " + name);
    }

    /**
     * The row index doubles as the text field's view id: the field in row 2 has id 2, so
     * findViewById(child) finds that row's own field.
     */
    private static void type(AddAttributesScreen form, int child, String text) {
        ((EditText) ((ViewGroup) form.llMain.getChildAt(child)).findViewById(child)).setText(text);
    }

    /** Opens an option list, picks an option (-1: none) and presses Done; answers the options shown. */
    private static java.util.List<String> choose(AddAttributesScreen form, int child, int option) {
        // Tapping the row opens its option dialog; the wait accepts only a support-library
        // AlertDialog that is showing.
        form.llMain.getChildAt(child).performClick();
        runUntil("the options", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Options are read from the adapter before any click, so the list returned is the full
        // list shown.
        String[] options = new String[list.getAdapter().getCount()];
        for (int i = 0; i < options.length; i++) options[i] = String.valueOf(list.getAdapter().getItem(i));
        // With -1 no item is clicked, so Done is pressed with nothing chosen.
        if (option >= 0) list.performItemClick(null, option, option);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return Arrays.asList(options);
    }

    private static AddImagesScreen next(MainActivity activity, AddAttributesScreen form) {
        // Drains the looper before pressing Next, so anything the earlier typing or choosing
        // posted has run.
        idle();
        form.btnNext.performClick();
        runUntil("the pictures screen", () -> shown(activity) instanceof AddImagesScreen);
        return (AddImagesScreen) shown(activity);
    }

    /** Opens the picker from the screen and answers it with the given files, in order. */
    private static void pick(MainActivity activity, AddImagesScreen screen, File... files) {
        idle();
        // Tapping the top area starts the picker for a result; the next line takes that request.
        screen.rlTop.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The first file starts the ClipData and the rest are appended in order; at least one file
        // must be given, since files[0] is read.
        ClipData clip = ClipData.newRawUri("pictures", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers the files as the picker's RESULT_OK answer to the request it started, so the
        // activity handles them as a real pick.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
    }

    private static File picture(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // One solid colour fills the bitmap; only its size matters to the checks.
        bitmap.eraseColor(0xff336699);
        // The app's files directory, so the app can read the file through a file URI.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The size of an uploaded picture, which must be a JPEG (the picks are PNG files). */
    private static String uploaded(String url) throws Exception {
        // Downloads the stored picture from its URL and lets ImageIO find a reader for its
        // contents.
        try (ImageInputStream in = ImageIO.createImageInputStream(new URL(url).openStream())) {
            // next() throws NoSuchElementException if no reader recognises the bytes.
            ImageReader reader = ImageIO.getImageReaders(in).next();
            // The picks were PNG files, so a JPEG here shows that the app re-encoded them before
            // upload.
            assertEquals("jpeg", reader.getFormatName().toLowerCase());
            reader.setInput(in);
            // Width and height of the first image, e.g. "64x32".
            return reader.getWidth(0) + "x" + reader.getHeight(0);
        }
    }

    private static String latestAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" rather than null when no dialog is showing, so callers can call startsWith or
        // equals on the result directly.
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject postJson(String path, JsonObject body) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send a POST with the JSON body written below.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for an error status, so a failed query fails the
        // test at this point.
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }
}
