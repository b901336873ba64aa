/*
 * Declares the DBFlow database name and schema version used when the database is created and
 * upgraded.
 */
package com.tallelio.kisanmela.appDatabase;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "KishanAppDatabase";

    public static final int VERSION = 1;
}
