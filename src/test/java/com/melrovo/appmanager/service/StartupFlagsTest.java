/*
 * Starts with startup turned off and the flag at HAS_START, so the boot starts the main app
 * normally. It then creates a second service with the flag at FIRST_START and expects the flag
 * reset to HAS_START, switch plans disabled and no app in front.
 */
package com.melrovo.appmanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemProperties;

import com.melrovo.appmanager.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class StartupFlagsTest {

  @Test
  public void withStartupOffOnlyTheFirstStartQuitsInsteadOfStarting() throws Exception {
    Host host = TestSupport.hostWithMainApp("com.example.main", "com.example.main");
    SystemProperties.set("persist.sys.set.startup", "false");
    SystemProperties.set("sys.appmanager.startup", "HAS_START");
    host.boot();
    TestSupport.await(() -> "com.example.main".equals(host.board.frontPackage()));

    host.board.run("am force-stop com.example.main");
    SystemProperties.set("sys.appmanager.startup", "FIRST_START");
    // Only onCreate runs here, with no start command, which is enough to reach the first-start
    // path.
    Robolectric.buildService(AppManagerService.class).create();
    assertEquals("HAS_START", SystemProperties.get("sys.appmanager.startup"));
    TestSupport.await(() -> !SwitchPlanManager.enabled);
    assertNull(host.board.frontPackage());
  }
}
