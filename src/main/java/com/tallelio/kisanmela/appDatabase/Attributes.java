package com.tallelio.kisanmela.appDatabase;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A field of the post-an-ad form, for one sub-category (catid and subCatid set) or for every
 * one (both empty). Attributes_Table reads and writes the fields directly.
 */
@Table(database = AppDatabase.class)
public class Attributes extends BaseModel {

    /**
     * Assigned by SQLite on the first save; 0 until then.
     */
    @PrimaryKey(autoincrement = true)
    int id;

    /**
     * The server's id of a form-wide attribute.
     */
    @Column
    String idVal;

    @Column
    String subCatid;

    @Column
    String catid;

    @Column
    String metadataName;

    @Column
    String metadata;

    @Column
    String type;

    @Column
    String name;

    @Column
    boolean isOptional;

    @Column
    int sortId;

    public void setIdVal(String idVal) {
        this.idVal = idVal;
    }

    public void setSubCatid(String subCatid) {
        this.subCatid = subCatid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public void setOptional(boolean optional) {
        isOptional = optional;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
