/*
 * Holds one sub-category row in the local database. The package-private fields are the table's
 * columns, and the getters and setters are how screens outside the package fill a row before
 * saving it and read it back later.
 */
package com.tallelio.kisanmela.appDatabase;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A sub-category of the category whose id is catId, synced by MainCategoryScreen.
 * SubCategory_Table reads and writes the fields directly.
 */
@Table(database = AppDatabase.class)
public class SubCategory extends BaseModel {

    /**
     * The server's id; set before the first save.
     */
    @PrimaryKey
    String id;

    /**
     * SubCategoryScreen selects rows whose catId equals its category id, so a row whose catId
     * matches no category appears in no grid.
     */
    @Column
    String catId;

    @Column
    String title;

    @Column
    String description;

    @Column
    String url;

    @Column
    String iconBase64;

    @Column
    String iconName;

    @Column
    boolean isDownloaded;

    /**
     * Id equality is what DBFlow uses to tell an update from an insert, so saving a row with an
     * existing id replaces that row.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconBase64(String iconBase64) {
        this.iconBase64 = iconBase64;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }
}
