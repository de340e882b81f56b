/*
 * Opens the app manager's greenDAO database and, when the stored schema version is lower than the
 * code's, logs the change and hands the SwitchTime and MainApp tables to MigrationHelper. Because
 * onUpgrade does not call super, this replaces the parent's upgrade behaviour.
 */
package com.melrovo.appmanager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melrovo.appmanager.db.domain.DaoMaster;
import com.melrovo.appmanager.db.domain.MainAppDao;
import com.melrovo.appmanager.db.domain.SwitchTimeDao;
import com.melrovo.logfile.LogChannel;

public class CustomDbOpenHelper extends DaoMaster.DevOpenHelper {

  private final LogChannel LOGGER = LogChannel.getChannel("ProviderImpl", "AppManagerService");

  public CustomDbOpenHelper(Context context, String name) {
    super(context, name);
  }

  public CustomDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, factory);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Equal versions and downgrades fall through without touching the schema.
    if (oldVersion < newVersion) {
      LOGGER.error("old version is " + oldVersion + " uptate to new version is " + newVersion);
      MigrationHelper.getInstance().migrate(db, SwitchTimeDao.class, MainAppDao.class);
    }
  }
}
