/*
 * Boots a Host whose database already names a main app, and checks the chain that follows. The
 * boot is handled by starting AppManagerService, and the host's provider is the
 * AppManagerProviderImpl singleton for the app. The main app then ends up in front with both bars
 * off. The last check polls, because the front app and the bars change on the app's own threads.
 */
package com.melrovo.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.melrovo.appmanager.impl.AppManagerProviderImpl;
import com.melrovo.appmanager.service.AppManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

  @Test
  public void bootCompletedStartsTheServiceWhichBringsTheMainAppToFront() throws Exception {
    // The package is both stored as the main app and listed as installed, so the board can start
    // it.
    Host host = TestSupport.hostWithMainApp("com.example.main", "com.example.main");

    host.boot();

    assertEquals(AppManagerService.class, host.service.getClass());
    assertSame(AppManagerProviderImpl.getInstance(host.app), host.provider);
    // in front, with the status and navigation bars turned off
    TestSupport.await(() -> "com.example.main".equals(host.board.frontPackage())
        && !host.board.statusBarEnabled && !host.board.navigationBarEnabled);
  }
}
