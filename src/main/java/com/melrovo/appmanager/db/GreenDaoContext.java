/*
 * Wraps the application context so that SQLite databases opened through it live under
 * /secret/appmanager instead of the app's default database directory. A caller must call init
 * once, which stores the application context; getInstance then lazily creates one shared wrapper
 * around it. DaoManager passes that wrapper to the open helper, so getDatabasePath and both
 * openOrCreateDatabase overrides decide where the file sits.
 */
package com.melrovo.appmanager.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

public class GreenDaoContext extends ContextWrapper {
  private String MANAGER_RES_PATH = "app_manager";
  private static Context mContext;
  private static GreenDaoContext greenDaoContext;

  public GreenDaoContext(Context base) {
    super(base);
    mContext = base;
  }

  /**
   * Throws if init has not stored a context; otherwise it returns the same wrapper on every later
   * call.
   */
  public static GreenDaoContext getInstance() {
    if (mContext == null)
      throw new NullPointerException("请先调用init()方法");
    if (greenDaoContext == null) {
      greenDaoContext = new GreenDaoContext(mContext);
    }
    return greenDaoContext;
  }

  private String getPath() {
    String sdcardPath = "/secret/appmanager";
    File mFile = new File(sdcardPath);
    if (!mFile.exists()) {
      mFile.mkdirs();
    }
    return sdcardPath;
  }

  public static void init(Context context) {
    mContext = context.getApplicationContext();
  }

  @Override
  public File getDatabasePath(String name) {

    String dbDirPath = getPath();

    File baseFile = new File(dbDirPath);
    if (!baseFile.exists()) {
      baseFile.mkdirs();
    }

    StringBuffer buffer = new StringBuffer();
    buffer.append(baseFile.getPath());
    String dbResPathFold = buffer.toString();

    String fileName = buffer.append(File.separator).append(name).toString();

    File dbResPathFile = new File(dbResPathFold);
    if (!dbResPathFile.exists()) {
      dbResPathFile.mkdirs();
    }

    boolean success = false;
    File file = new File(fileName);

    if (!file.exists()) {
      try {
        success = file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      success = true;
    }

    if (success) {
      return file;
    } else {
      return super.getDatabasePath(name);
    }
  }

  @Override
  public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
    // The mode is ignored and the file is opened at the redirected path from getDatabasePath.
    return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
  }

  @Override
  public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
    // The error handler is not passed on, so SQLite's default corruption handling applies.
    return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
  }
}
