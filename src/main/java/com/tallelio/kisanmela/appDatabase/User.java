/*
 * Holds one user profile as a local table row, keyed by a string id, with the profile values
 * stored as text columns.
 */
package com.tallelio.kisanmela.appDatabase;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A user profile. User_Table reads and writes the fields directly.
 */
@Table(database = AppDatabase.class)
public class User extends BaseModel {

    /**
     * Not autoincrement, so the id must be set before the first save.
     */
    @PrimaryKey
    String id;

    @Column
    String displayName;

    @Column
    String provider;

    @Column
    String username;

    @Column
    String phoneNumber;

    @Column
    String profileImageURL;

    @Column
    String email;

    @Column
    String lastName;

    @Column
    String firstName;
}
