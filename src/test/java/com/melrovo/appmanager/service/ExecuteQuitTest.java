/*
 * Checks that quit turns plans off and drops keep-alive protection, and that execute turns them
 * back on. Protection is read from AppProtectManager's protectedPackages set, and the on state
 * from SwitchPlanManager.enabled. The app's threads use both of these.
 */
package com.melrovo.appmanager.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrovo.appmanager.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ExecuteQuitTest {

  @Test
  public void quitStopsPlansAndKeepAliveAndExecuteResumes() throws Exception {
    TestSupport.middayClock();
    Host host = TestSupport.hostWithMainApp("com.example.main", "com.example.main", "com.plan");
    host.boot();
    TestSupport.await(() -> "com.example.main".equals(host.board.frontPackage()));
    host.provider.enableKeepAlive("com.example.main", true);
    // The window runs from one minute ago to an hour ahead, so com.plan takes the front from the
    // main app.
    host.provider.addSwitchPlan("com.plan", TestSupport.plan(-60000, 3600000));
    host.provider.enableKeepAlive("com.plan", true);
    TestSupport.await(() -> "com.plan".equals(host.board.frontPackage()));
    AppProtectManager protect = AppProtectManager.getInstance();
    assertTrue(protect.protectedPackages.contains("com.plan"));

    host.provider.quit();
    assertFalse(SwitchPlanManager.enabled);
    assertFalse(protect.protectedPackages.contains("com.plan"));
    assertFalse(protect.protectedPackages.contains("com.example.main"));
    // plans stay off: a refresh does not bring the stopped plan app back
    host.board.run("am force-stop com.plan");
    host.provider.refreshSwitchPlan();
    // A fixed wait is used here, because await can only show that something happens. 200 ms gives
    // a refresh time to act if plans were still on.
    Thread.sleep(200);
    assertFalse("com.plan".equals(host.board.frontPackage()));

    host.provider.execute();
    TestSupport.await(() -> "com.plan".equals(host.board.frontPackage()));
    // execute also restores the plan app's protection.
    assertTrue(protect.protectedPackages.contains("com.plan"));
  }
}
