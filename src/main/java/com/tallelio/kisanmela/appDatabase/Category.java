package com.tallelio.kisanmela.appDatabase;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A category synced from the server by MainCategoryScreen. Category_Table reads and writes the
 * fields directly, so they keep its names and stay package-private.
 */
@Table(database = AppDatabase.class)
public class Category extends BaseModel {

    /**
     * The server's id; set before the first save.
     */
    @PrimaryKey
    String id;

    @Column
    String name;

    @Column
    String description;

    @Column
    String imageUrl;

    @Column
    String imageName;

    @Column
    String imageBase64;

    @Column
    boolean isDownloaded;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }
}
