/*
 * Builds the single greenDAO session for the app and exposes its DAOs and database through static
 * fields. GreenDaoContext.init must run first, because getInstance throws until it has. The helper
 * then opens the file through that wrapper. The static fields stay null until initGreenDao has
 * run.
 */
package com.melrovo.appmanager.db;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import android.content.Context;

import com.melrovo.appmanager.db.domain.DaoMaster;
import com.melrovo.appmanager.db.domain.DaoSession;
import com.melrovo.appmanager.db.domain.MainAppDao;
import com.melrovo.appmanager.db.domain.SwitchTimeDao;

public class DaoManager {

  public static SwitchTimeDao switchTimeEntityDao;
  public static MainAppDao mainAppDao;
  public static Database db;
  private static DaoSession daoSession;
  private static boolean ENCRYPTED = false;

  private static String DB_NAME = "display_appmanager-db";
  private static String DB_NAME_ENCRYPTED = "display_appmanager-db-encrypted";

  public static void initGreenDao(Context context) {
    GreenDaoContext.init(context);

    // The helper opens the database through GreenDaoContext, in /secret/appmanager.
    DatabaseOpenHelper helper =
        new CustomDbOpenHelper(GreenDaoContext.getInstance(), ENCRYPTED ? DB_NAME_ENCRYPTED : DB_NAME);
    // ENCRYPTED is false, so the plain file name and the unencrypted writable database are used.
    db = ENCRYPTED ? helper.getEncryptedWritableDb("<db-password>") : helper.getWritableDb();

    daoSession = new DaoMaster(db).newSession();
    switchTimeEntityDao = daoSession.getSwitchTimeDao();
    mainAppDao = daoSession.getMainAppDao();
  }
}
