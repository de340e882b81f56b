/*
 * Sets the main app through the provider and follows it through execute, background mode and
 * clearing. Only one main-app row exists at a time, because a later setMainApp replaces the
 * earlier one. With background mode on, a plan app coming to front does not force-stop the main
 * app. The test checks this through the commands the board recorded.
 */
package com.melrovo.appmanager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.melrovo.appmanager.TestSupport;
import com.melrovo.appmanager.db.DaoManager;
import com.melrovo.appmanager.db.util.MainAppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

  @Test
  public void mainAppIsKeptBroughtToFrontSparedInBackgroundAndCleared() throws Exception {
    TestSupport.middayClock();
    Host host = TestSupport.freshHost("com.example.main", "com.example.plan");
    host.boot();

    // An empty name stores nothing.
    host.provider.setMainApp("");
    assertNull(MainAppUtil.getMainApp());
    host.provider.setMainApp("com.example.old");
    host.provider.setMainApp("com.example.main");
    // Two calls leave one row, holding the second name.
    assertEquals(1, DaoManager.mainAppDao.count());
    assertEquals("com.example.main", MainAppUtil.getMainApp().getPackageName());

    host.provider.execute();
    TestSupport.await(() -> "com.example.main".equals(host.board.frontPackage())
        && !host.board.statusBarEnabled && !host.board.navigationBarEnabled);

    // kept in the background, the main app is not stopped when a plan app comes to front
    host.provider.enableMainAppInBackground(true);
    // The window runs from one minute ago to one minute ahead, so the plan holds now.
    host.provider.addSwitchPlan("com.example.plan", TestSupport.plan(-60000, 60000));
    TestSupport.await(() -> "com.example.plan".equals(host.board.frontPackage()));
    // Checked only after the plan app is in front, when the switch has already happened.
    assertFalse(host.board.commands.contains("am force-stop com.example.main"));

    host.provider.clearMainApp();
    assertNull(MainAppUtil.getMainApp());
  }
}
