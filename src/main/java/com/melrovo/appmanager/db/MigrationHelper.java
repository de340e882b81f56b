/*
 * Used during a database upgrade with the DAO classes whose tables should keep their rows. Each
 * class is handled alone, in the given order. DaoConfig supplies the table name and properties
 * from the DAO class, and the DAO's static createTable, found by reflection, supplies the create
 * statement.
 */
package com.melrovo.appmanager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries each DAO's table across a schema upgrade: the rows are moved to a temporary table, the
 * table is created anew from its DAO, the columns both have are copied back (a new column that
 * may not be null gets 0), and the temporary table is dropped.
 */
public class MigrationHelper {

  private static MigrationHelper instance;

  /**
   * A lazily made shared instance; synchronized so that two threads never make two. The helper
   * holds no state of its own.
   */
  public static synchronized MigrationHelper getInstance() {
    if (instance == null) {
      instance = new MigrationHelper();
    }
    return instance;
  }

  @SafeVarargs
  public final void migrate(SQLiteDatabase sqLiteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
    // Wraps the platform database so that DaoConfig and the DAOs' createTable, which take
    // greenDAO's Database, can use it.
    Database db = new StandardDatabase(sqLiteDatabase);
    for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
      DaoConfig config = new DaoConfig(db, daoClass);
      // Table names are quoted, so a name that is also an SQL keyword still works.
      String table = "\"" + config.tablename + "\"";
      String temp = "\"" + config.tablename + "_TEMP\"";
      boolean existed = tableExists(db, config.tablename);
      // Clears a temporary table left by an earlier run; otherwise the rename below would fail.
      db.execSQL("DROP TABLE IF EXISTS " + temp);
      if (existed) {
        db.execSQL("ALTER TABLE " + table + " RENAME TO " + temp);
      }
      try {
        // Passes false because the old table has just been renamed away or never existed, so a
        // plain CREATE TABLE is expected to succeed. createTable is static, hence the null target.
        daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("cannot create table " + table, e);
      }
      // A table that did not exist has no rows to copy, so the fresh table is all it needs.
      if (!existed) {
        continue;
      }
      List<String> oldColumns = getColumns(db, temp);
      StringBuilder columns = new StringBuilder();
      StringBuilder values = new StringBuilder();
      for (Property property : config.properties) {
        String column = "\"" + property.columnName + "\"";
        boolean kept = oldColumns.contains(property.columnName);
        // A new column whose type is an object is skipped and left NULL. A new primitive column,
        // declared NOT NULL in MainAppDao and SwitchTimeDao, gets 0 instead. Example: if MAIN_APP
        // had only _id, PACKAGE_NAME and IS_KEEP_ALIVE, the copy lists all four columns and
        // selects 0 for "IS_BACKGROUND_RUN".
        if (!kept && !property.type.isPrimitive()) {
          continue;
        }
        if (columns.length() > 0) {
          columns.append(',');
          values.append(',');
        }
        columns.append(column);
        values.append(kept ? column : "0");
      }
      // Old columns that the DAO no longer has are not listed, so their data goes with the
      // temporary table.
      db.execSQL("INSERT INTO " + table + " (" + columns + ") SELECT " + values + " FROM " + temp);
      db.execSQL("DROP TABLE " + temp);
    }
  }

  private static boolean tableExists(Database db, String tableName) {
    Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
        new String[] {tableName});
    try {
      // COUNT(*) always yields one row; a count above zero means a table of that name exists. The
      // name is passed unquoted, as sqlite_master stores it.
      return cursor.moveToFirst() && cursor.getInt(0) > 0;
    } finally {
      cursor.close();
    }
  }

  private static List<String> getColumns(Database db, String tableName) {
    List<String> columns = new ArrayList<>();
    // table_info gives one row per column, with the column's name in the "name" field. tableName
    // arrives already quoted from migrate.
    Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
    try {
      int nameIndex = cursor.getColumnIndex("name");
      while (cursor.moveToNext()) {
        columns.add(cursor.getString(nameIndex));
      }
    } finally {
      cursor.close();
    }
    return columns;
  }
}
