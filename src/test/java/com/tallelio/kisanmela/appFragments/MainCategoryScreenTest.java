/*
 * Tests the category grid's sync. On start the app fetches categories from the test server, stores
 * categories, sub-categories and attributes in DBFlow tables, and shows the grid. The tests cover
 * the stored rows, the offline warning shown with the stored grid, opening a category's
 * sub-categories, replacing changed rows and dropping stale ones, an error status, and categories
 * whose icons have no URL. serverAnswers, from AppTestBase, is given the status and body of the
 * server's reply, and categoriesFromServer wraps category objects in that reply's shape.
 */
package com.tallelio.kisanmela.appFragments;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.tallelio.kisanmela.AppTestBase;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.appDatabase.Attributes;
import com.tallelio.kisanmela.appDatabase.Attributes_Table;
import com.tallelio.kisanmela.appDatabase.Category;
import com.tallelio.kisanmela.appDatabase.Category_Table;
import com.tallelio.kisanmela.appDatabase.SubCategory;
import com.tallelio.kisanmela.appDatabase.SubCategory_Table;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainCategoryScreenTest extends AppTestBase {

    /**
     * The seed categories in the order the grid shows them.
     */
    private static final List<String> SEED = Arrays.asList("Grains", "Vegetables", "Livestock", "Farm Equipment");

    @Test
    public void gridIsFetchedAndStored() {
        MainActivity activity = startAtCategories();
        assertEquals(SEED, cards(activity.findViewById(R.id.recyclerView)));
        assertEquals(4, SQLite.select().from(Category.class).queryList().size());
        List<String> grains = new ArrayList<>();
        for (SubCategory sub : SQLite.select().from(SubCategory.class).where(SubCategory_Table.catId.eq("cat-grains")).queryList()) {
            grains.add(sub.getTitle());
        }
        assertEquals(Arrays.asList("Wheat", "Rice", "Maize"), grains);
        Attributes variety = SQLite.select().from(Attributes.class).where(Attributes_Table.subCatid.eq("sub-wheat"))
                .and(Attributes_Table.name.eq("Variety")).querySingle();
        assertEquals("meta-wheat-variety", variety.getMetadata());
        // Attributes stored with empty category and sub-category ids form a separate list.
        assertEquals(Arrays.asList("Price (Rs)", "Negotiable", "Details"), attributeNames("", ""));
    }

    @Test
    public void offlineWarnsAndShowsStoredGrid() {
        startAtCategories();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next start work offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The second start must warn and still show the grid stored by the first.
        MainActivity activity = startAtCategories();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.no_internet), shadowOf(alert).getTitle().toString());
        assertEquals(activity.getString(R.string.working_offline), shadowOf(alert).getMessage().toString());
        assertEquals(SEED, cards(activity.findViewById(R.id.recyclerView)));
    }

    @Test
    public void tappingCategoryShowsItsSubCategories() {
        MainActivity activity = startAtCategories();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The card's child index equals its position here, because cards waits until every card is
        // laid out.
        grid.getChildAt(cards(grid).indexOf("Vegetables")).findViewById(R.id.card).performClick();
        runUntil("the sub-categories", () -> shown(activity) instanceof SubCategoryScreen);

        assertEquals(Arrays.asList("Potato", "Onion", "Tomato"), cards(shown(activity).getView().findViewById(R.id.recyclerView)));
        assertEquals("Vegetables", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlBack).getVisibility());
    }

    @Test
    public void syncUpdatesChangedRowsAndDropsStaleOnes() {
        // Rows are stored before the first sync: Grains under an old name, a category,
        // sub-category and attribute the server no longer has, and wheat attributes that include
        // one not on the server.
        Category grains = category("cat-grains", "Old grains");
        grains.setImageUrl("");
        grains.save();
        category("cat-old", "Gone").save();
        SubCategory oldSub = new SubCategory();
        oldSub.setId("sub-old");
        oldSub.setCatId("cat-grains");
        oldSub.setUrl("");
        oldSub.save();
        attribute("cat-old", "sub-old", "Gone");
        attribute("cat-grains", "sub-wheat", "Variety");
        attribute("cat-grains", "sub-wheat", "Moisture");
        attribute("", "", "Price (Rs)");

        // The sync must rename Grains and drop each stale row, so that only the server's
        // categories and attributes remain.
        MainActivity activity = startAtCategories();
        assertEquals(SEED, cards(activity.findViewById(R.id.recyclerView)));
        assertEquals("Grains", SQLite.select().from(Category.class).where(Category_Table.id.eq("cat-grains")).querySingle().getName());
        assertEquals(SEED.size(), SQLite.select().from(Category.class).queryList().size());
        assertEquals(0, SQLite.select().from(SubCategory.class).where(SubCategory_Table.id.eq("sub-old")).queryList().size());
        assertEquals(0, SQLite.select().from(Attributes.class).where(Attributes_Table.name.eq("Gone")).queryList().size());
        assertEquals(Arrays.asList("Variety", "Quantity (quintal)", "Certification"), attributeNames("cat-grains", "sub-wheat"));
        assertEquals(Arrays.asList("Price (Rs)", "Negotiable", "Details"), attributeNames("", ""));
    }

    @Test
    public void anErrorStatusIsShownAndFreesTheGrid() throws Exception {
        serverAnswers(500, "{\"message\":\"Server error\"}");
        MainActivity activity = startAtCategories(); // waits for the progress dialog to go
        assertEquals(activity.getString(R.string.fail_response), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Icons without a URL, as sent and as stored, stop no later sync: Pulses is dropped, then Grains renamed. */
    @Test
    public void iconsWithoutAUrlStopNoLaterSync() throws Exception {
        // The icons carry a name but no URL, and %s takes the category name.
        String grains = "{'_id':'cat-grains','name':'%s','icon':{'name':'grains'},"
                + "'subCategories':[{'_id':'sub-wheat','title':'Wheat','icon':{'name':'wheat'}}]}";
        // The first sync adds Pulses, which has no icon at all; the second drops it; the third
        // renames Grains.
        categoriesFromServer(String.format(grains, "Grains"), "{'_id':'cat-pulses','name':'Pulses'}");
        assertEquals(Arrays.asList("Grains", "Pulses"), cards(startAtCategories().findViewById(R.id.recyclerView)));
        categoriesFromServer(String.format(grains, "Grains"));
        assertEquals(Arrays.asList("Grains"), cards(startAtCategories().findViewById(R.id.recyclerView)));
        categoriesFromServer(String.format(grains, "Cereals"));
        assertEquals(Arrays.asList("Cereals"), cards(startAtCategories().findViewById(R.id.recyclerView)));
    }

    /** The server's categories answer holds these categories, written with ' for ". */
    static void categoriesFromServer(String... categories) throws Exception {
        // Every ' becomes ", so no name passed here can itself contain an apostrophe.
        serverAnswers(200, ("{'categories':[" + String.join(",", categories) + "]}").replace('\'', '"'));
    }

    /** The names on the laid-out cards of a category or sub-category grid. */
    private static List<String> cards(RecyclerView grid) {
        // Waits until the grid has a child view for every adapter item before reading names in
        // child order.
        runUntil("the cards", () -> grid.getChildCount() == grid.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvCatName)).getText().toString());
        }
        return names;
    }

    private static List<String> attributeNames(String catId, String subCatId) {
        List<String> names = new ArrayList<>();
        // The query has no ORDER BY, so the expected lists depend on the order SQLite returns the
        // rows in.
        for (Attributes attribute : SQLite.select().from(Attributes.class).where(Attributes_Table.catid.eq(catId))
                .and(Attributes_Table.subCatid.eq(subCatId)).queryList()) {
            names.add(attribute.getName());
        }
        return names;
    }

    /**
     * Returns an unsaved category, and the caller saves it.
     */
    private static Category category(String id, String name) {
        Category category = new Category();
        category.setId(id);
        category.setName(name);
        return category;
    }

    /**
     * Unlike category, this saves the row at once.
     */
    private static void attribute(String catId, String subCatId, String name) {
        Attributes attribute = new Attributes();
        attribute.setCatid(catId);
        attribute.setSubCatid(subCatId);
        attribute.setName(name);
        attribute.save();
    }
}
