/*
 * Builds a version-1 database by hand with raw SQLite, then lets DaoManager.initGreenDao open it.
 * The checks show that the upgrade to version 2 keeps the old rows and that the added columns read
 * false. The raw connection is closed before greenDAO opens the same file.
 */
package com.melrovo.appmanager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.melrovo.appmanager.TestSupport;
import com.melrovo.appmanager.db.domain.SwitchTime;
import com.melrovo.appmanager.db.util.MainAppUtil;
import com.melrovo.appmanager.db.util.SwitchTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

  @Test
  public void anOlderDatabaseKeepsItsRowsThroughTheUpgrade() {
    TestSupport.cleanDatabase();
    Application app = RuntimeEnvironment.getApplication();
    // Must come before getInstance below, which resolves the path of the file that initGreenDao
    // later opens.
    GreenDaoContext.init(app);
    // version 1: no keep-alive of plans, no background run of the main app
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
        GreenDaoContext.getInstance().getDatabasePath("display_appmanager-db"), null);
    old.execSQL("CREATE TABLE \"SWITCH_TIME\" (\"_id\" INTEGER PRIMARY KEY, \"PACKAGE_NAME\" TEXT,"
        + " \"START_DATE\" TEXT, \"END_DATE\" TEXT, \"START_TIME\" TEXT, \"END_TIME\" TEXT, \"DAY_OF_WEEKS\" TEXT)");
    old.execSQL("INSERT INTO SWITCH_TIME VALUES (7, 'com.a', '2026-01-01', '2026-12-31', '08:00:00',"
        + " '18:00:00', 'Monday,Friday')");
    old.execSQL("CREATE TABLE \"MAIN_APP\" (\"_id\" INTEGER PRIMARY KEY, \"PACKAGE_NAME\" TEXT,"
        + " \"IS_KEEP_ALIVE\" INTEGER NOT NULL)");
    old.execSQL("INSERT INTO MAIN_APP VALUES (1, 'com.example.main', 1)");
    // setVersion writes SQLite's user version, which the open helper compares with its schema
    // version to choose between create and upgrade. Left at 0, the file would be treated as new.
    old.setVersion(1);
    old.close();

    DaoManager.initGreenDao(app);

    SwitchTime plan = SwitchTimeUtil.getSwitchTime("com.a").get(0);
    // The row keeps its key 7 and its old values, so rows are carried over, not re-inserted.
    assertEquals(Long.valueOf(7), plan.getId());
    assertEquals("2026-01-01", plan.getStartDate());
    assertEquals("2026-12-31", plan.getEndDate());
    assertEquals("08:00:00", plan.getStartTime());
    assertEquals("18:00:00", plan.getEndTime());
    assertEquals("Monday,Friday", plan.getDayOfWeeks());
    // The added column reads false for the old row, while the old MAIN_APP flag 1 reads true.
    assertFalse(plan.getIsKeepAlive());
    assertEquals("com.example.main", MainAppUtil.getMainApp().getPackageName());
    assertTrue(MainAppUtil.getMainApp().getIsKeepAlive());
    assertFalse(MainAppUtil.getMainApp().getIsBackgroundRun());
    // getRawDatabase yields the Android SQLiteDatabase, whose version after the upgrade is 2.
    assertEquals(2, ((SQLiteDatabase) DaoManager.db.getRawDatabase()).getVersion());
  }
}
