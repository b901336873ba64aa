package com.tallelio.kisanmela.appDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The database definition DBFlow generates for AppDatabase: registers the five table adapters
 * with the holder. Checked in like the *_Table files, since no annotation processor runs.
 */
public final class AppDatabase_Database extends DatabaseDefinition {

  public AppDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new AdvertImages_Table(this), holder);
    addModelAdapter(new Attributes_Table(this), holder);
    addModelAdapter(new Category_Table(this), holder);
    addModelAdapter(new SubCategory_Table(this), holder);
    addModelAdapter(new User_Table(this), holder);
  }

  @Override
  public final String getDatabaseName() {
    return AppDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    return AppDatabase.VERSION;
  }
}
