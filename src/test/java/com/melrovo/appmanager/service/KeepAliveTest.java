/*
 * Covers enableKeepAlive for the main app and for plan apps, and the protect thread that restarts
 * protected apps whose process is gone. The flag is stored on the MainApp row or on the package's
 * SwitchTime rows, and mirrored in AppProtectManager's protectedPackages set. The thread reads
 * that set while provider calls change it. A real process named com.live marks that package as
 * running, so only com.dead should be started.
 */
package com.melrovo.appmanager.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melrovo.appmanager.TestSupport;
import com.melrovo.appmanager.db.util.MainAppUtil;
import com.melrovo.appmanager.db.util.SwitchTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

  @Test
  public void protectedAppsAreRestartedWhenTheirProcessIsGone() throws Exception {
    TestSupport.middayClock();
    Host host = TestSupport.hostWithMainApp("com.example.main",
        "com.example.main", "com.plan", "com.dead", "com.live");
    host.boot();
    TestSupport.await(() -> "com.example.main".equals(host.board.frontPackage()));
    AppProtectManager protect = AppProtectManager.getInstance();

    host.provider.enableKeepAlive("com.example.main", true);
    // For the main app, the flag is stored on the MainApp row.
    assertTrue(MainAppUtil.getMainApp().getIsKeepAlive());
    assertTrue(protect.protectedPackages.contains("com.example.main"));
    host.provider.enableKeepAlive("com.example.main", false);
    assertFalse(protect.protectedPackages.contains("com.example.main"));

    host.provider.addSwitchPlan("com.plan", TestSupport.plan(3600000, 7200000));
    host.provider.enableKeepAlive("com.plan", true);
    // For a plan app, the flag is stored on the package's SwitchTime rows.
    assertTrue(SwitchTimeUtil.getSwitchTime("com.plan").get(0).getIsKeepAlive());
    assertTrue(protect.protectedPackages.contains("com.plan"));
    host.provider.enableKeepAlive("com.plan", false);
    assertFalse(protect.protectedPackages.contains("com.plan"));

    // a process whose command line is the package name, as on the board
    Process live = TestSupport.namedProcess("com.live");
    try {
      // Neither package is the main app or has plans; both only enter the protected set.
      host.provider.enableKeepAlive("com.live", true);
      host.provider.enableKeepAlive("com.dead", true);
      // the protect thread looks every 3 s
      TestSupport.await(8000, () -> "com.dead".equals(host.board.frontPackage()));
      // getNextStartedActivity drains Robolectric's record of started activities. No start may
      // target com.live, whose process exists.
      for (Intent started; (started = shadowOf(host.app).getNextStartedActivity()) != null; ) {
        assertFalse(started.getComponent().getPackageName().equals("com.live"));
      }

      // protection taken and given back while the thread looks (every 3 s) does not end it
      for (long until = System.currentTimeMillis() + 4000; System.currentTimeMillis() < until; ) {
        // Each pass adds and removes a package that never needs starting. The loop runs for 4 s,
        // so at least one 3 s pass meets the set while it changes.
        host.provider.enableKeepAlive("com.other", true);
        host.provider.enableKeepAlive("com.other", false);
      }
      // The thread must still be running after those changes for com.dead to come back a second
      // time.
      host.board.run("am force-stop com.dead");
      TestSupport.await(8000, () -> "com.dead".equals(host.board.frontPackage()));
    } finally {
      // Ends the cat process even when an assertion failed, so it does not outlive the test.
      live.destroy();
    }
  }
}
