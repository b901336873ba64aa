package com.tallelio.kisanmela.appDatabase;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An image of an advert. AdvertImages_Table reads and writes the fields directly.
 */
@Table(database = AppDatabase.class)
public class AdvertImages extends BaseModel {

    /**
     * Assigned by SQLite on the first save; 0 until then.
     */
    @PrimaryKey(autoincrement = true)
    int id;

    @Column
    String idVal;

    @Column
    String imageUrl;

    @Column
    String imageName;

    @Column
    String imageBase64;

    @Column
    boolean isDownloaded;
}
