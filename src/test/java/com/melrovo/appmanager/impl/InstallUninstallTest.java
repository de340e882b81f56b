/*
 * Drives install and uninstall through the provider of a booted Host. Install reports each outcome
 * only through its OperateListener. The results list is read right after the four calls, so the
 * outcomes must arrive in call order before that point. Uninstall returns whether it removed the
 * package, and it also drops that package's stored plans.
 */
package com.melrovo.appmanager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrovo.appmanager.TestSupport;
import com.melrovo.appmanager.aidl.OperateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class InstallUninstallTest {

  @Test
  public void installReportsThroughItsListenerAndUninstallDropsPlans() throws Exception {
    // plan builds times around now, which must not cross midnight.
    TestSupport.middayClock();
    Host host = TestSupport.freshHost("com.a");
    host.boot();
    List<String> results = new ArrayList<>();
    // The stub records each outcome as a string, in the order the listener is called.
    OperateListener listener = new OperateListener.Stub() {
      public void onComplete() {
        results.add("complete");
      }

      public void onError(int code) {
        results.add("error " + code);
      }
    };
    File notAnApk = File.createTempFile("notAnApk", ".apk");
    Files.write(notAnApk.toPath(), "text".getBytes());

    // the apk that aapt packaged from this app's manifest
    host.provider.install(new File("target/app.apk").getAbsolutePath(), listener);
    host.provider.install(notAnApk.getPath(), listener);
    host.provider.install(notAnApk.getPath() + ".missing", listener);
    host.provider.install("", listener);
    // Only a real apk completes. A text file, a missing path and an empty path all report code -1.
    assertEquals(Arrays.asList("complete", "error -1", "error -1", "error -1"), results);
    notAnApk.delete();

    host.provider.addSwitchPlan("com.a", TestSupport.plan(3600000, 7200000));
    assertFalse(host.provider.uninstall(""));
    // A package name carrying a shell separator is refused.
    assertFalse(host.provider.uninstall("com.a; reboot"));
    assertTrue(host.provider.uninstall("com.a"));
    assertNull(host.provider.getSwitchPlan("com.a"));
    // Uninstalling the already removed package returns false.
    assertFalse(host.provider.uninstall("com.a"));
  }
}
