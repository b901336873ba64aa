package com.raizlabs.android.dbflow.config;

import com.tallelio.kisanmela.appDatabase.AppDatabase_Database;

/**
 * The app's database holder that DBFlow generates and FlowManager.init loads by this name. It
 * registers AppDatabase. Checked in like the *_Table files, since no annotation processor runs.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    new AppDatabase_Database(this);
  }
}
