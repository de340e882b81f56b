package com.melrovo.appmanager.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melrovo.appmanager.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ServiceBroadcastsTest {

  private static final String MAIN = "com.example.main";

  private static void assertBroadcastBringsMainBack(Host host, String action) throws InterruptedException {
    host.board.run("am force-stop " + MAIN);
    host.app.sendBroadcast(new Intent(action));
    TestSupport.await(() -> MAIN.equals(host.board.frontPackage()));
  }

  private static void assertBroadcastLeavesMainStopped(Host host, String action) throws InterruptedException {
    host.board.run("am force-stop " + MAIN);
    host.app.sendBroadcast(new Intent(action));
    shadowOf(Looper.getMainLooper()).idle();
    // Draining the looper only covers main-thread work, so the short sleep gives work started
    // elsewhere time to show before the check that nothing is in front.
    Thread.sleep(200);
    assertNull(host.board.frontPackage());
  }

  @Test
  public void broadcastsRunTheSequenceAgainUntilTheServiceIsDestroyed() throws Exception {
    Host host = TestSupport.hostWithMainApp(MAIN, MAIN);
    host.boot();
    TestSupport.await(() -> MAIN.equals(host.board.frontPackage()));

    // a sender without the permission is not heard
    assertBroadcastLeavesMainStopped(host, "com.melrovo.startup");
    shadowOf(host.app).grantPermissions("com.melrovo.appmanager.permission.SEND_ACTION");
    assertBroadcastBringsMainBack(host, "com.melrovo.startup");
    assertBroadcastBringsMainBack(host, Intent.ACTION_TIME_CHANGED);
    assertBroadcastBringsMainBack(host, "com.hikvision.sadp.service.ACTIVATE_SADP");
    // Silent is switched through the AIDL provider that boot() bound, so with it off the silent
    // broadcast is ignored even though the permission is now held.
    host.provider.enableSilent(false);
    assertBroadcastLeavesMainStopped(host, "com.melrovo.silent");
    host.provider.enableSilent(true);
    assertBroadcastBringsMainBack(host, "com.melrovo.silent");

    host.service.onDestroy();
    assertFalse(AppProtectManager.getInstance().running);
    assertBroadcastLeavesMainStopped(host, "com.melrovo.startup");
  }
}
