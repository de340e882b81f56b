/*
 * Exercises MainAppUtil and SwitchTimeUtil directly on a fresh greenDAO database, without booting
 * a Host. The main-app part stores the single main-app row, flags it, reads it back and deletes
 * it. The plan part stores three rows for two packages, queries them by package, sets keep-alive
 * per package, and deletes first per package and then in full. DaoManager.initGreenDao must run
 * after cleanDatabase and before any util call.
 */
package com.melrovo.appmanager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrovo.appmanager.TestSupport;
import com.melrovo.appmanager.db.domain.MainApp;
import com.melrovo.appmanager.db.domain.SwitchTime;
import com.melrovo.appmanager.db.util.MainAppUtil;
import com.melrovo.appmanager.db.util.SwitchTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {

  private static SwitchTime plan(String packageName, String startTime) {
    SwitchTime switchTime = new SwitchTime();
    switchTime.setPackageName(packageName);
    switchTime.setStartTime(startTime);
    return switchTime;
  }

  @Test
  public void utilsStoreAndQueryTheDatabase() {
    TestSupport.cleanDatabase();
    DaoManager.initGreenDao(RuntimeEnvironment.getApplication());

    assertNull(MainAppUtil.getMainApp());
    MainApp mainApp = new MainApp();
    mainApp.setPackageName("com.example.main");
    MainAppUtil.save(mainApp);
    // Neither update takes a package name; both change the stored main-app row.
    MainAppUtil.updateBackgroundRun(true);
    MainAppUtil.updateKeepAlive(true);
    // read back from the database, not from the session's cache
    DaoManager.mainAppDao.detachAll();
    MainApp stored = MainAppUtil.getMainApp();
    assertEquals("com.example.main", stored.getPackageName());
    assertTrue(stored.getIsBackgroundRun());
    assertTrue(stored.getIsKeepAlive());
    MainAppUtil.deleteAll();
    assertNull(MainAppUtil.getMainApp());

    SwitchTimeUtil.insertInTx(Arrays.asList(plan("com.a", "08:00:00"), plan("com.a", "12:00:00"),
        plan("com.b", "09:00:00")));
    assertEquals(2, SwitchTimeUtil.getSwitchTime("com.a").size());
    // One name per row, in insertion order, so a package with two plans appears twice.
    assertEquals(Arrays.asList("com.a", "com.a", "com.b"), SwitchTimeUtil.getSwitchApps());
    SwitchTimeUtil.updateSwitchTime("com.a", true);
    DaoManager.switchTimeEntityDao.detachAll();
    // Index 1 is com.a's second row, so the update reached past the first one. com.b's row stays
    // false.
    assertTrue(SwitchTimeUtil.getSwitchTime("com.a").get(1).getIsKeepAlive());
    assertFalse(SwitchTimeUtil.getSwitchTime("com.b").get(0).getIsKeepAlive());
    SwitchTimeUtil.deleteSwitchTime("com.a");
    assertEquals(1, SwitchTimeUtil.getAll().size());
    assertEquals("09:00:00", SwitchTimeUtil.getAll().get(0).getStartTime());
    SwitchTimeUtil.deleteAll();
    // Once the table is empty, getSwitchApps gives null rather than an empty list.
    assertNull(SwitchTimeUtil.getSwitchApps());
  }
}
