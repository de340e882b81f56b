/*
 * bindStubApp links com.l to com.p, so switching between the two stops neither of them. Leaving
 * com.p for another app force-stops both. Stops appear as "am force-stop" strings in the board's
 * command list. After unbindStubApp, com.l is treated like any other app, and switching to it
 * stops com.p.
 */
package com.melrovo.appmanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrovo.appmanager.TestSupport;
import com.melrovo.appmanager.aidl.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class LinkedAppsTest {

  @Test
  public void linkedAppsDoNotStopEachOtherAndCloseWithTheirApp() throws Exception {
    Host host = TestSupport.freshHost("com.p", "com.l", "com.x");
    host.boot();
    AppInfo linked = new AppInfo();
    linked.setName("com.l");
    host.provider.bindStubApp("com.p", Collections.singletonList(linked));

    host.provider.forceAccessApp("com.p");
    host.provider.forceAccessApp("com.l");
    assertFalse(host.board.commands.contains("am force-stop com.p"));
    // com.p stays the reported front package after com.l was forced.
    assertEquals("com.p", host.board.frontPackage());

    // leaving com.p closes its linked app too
    host.provider.forceAccessApp("com.x");
    assertTrue(host.board.commands.contains("am force-stop com.p"));
    assertTrue(host.board.commands.contains("am force-stop com.l"));
    assertEquals("com.x", host.board.frontPackage());

    host.provider.unbindStubApp("com.p");
    host.provider.forceAccessApp("com.p");
    // Cleared so that the list holds only the commands from the next switch.
    host.board.commands.clear();
    host.provider.forceAccessApp("com.l");
    // Exactly one stop is recorded, and it is of com.p.
    assertEquals(Collections.singletonList("am force-stop com.p"), host.board.commands);
    assertEquals("com.l", host.board.frontPackage());
  }
}
