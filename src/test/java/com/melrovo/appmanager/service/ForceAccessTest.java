/*
 * Shows that a forced app holds the front while plans wait. Each way of ending the force gives the
 * front back to the plan that holds now: execute, cancelForceAccess, or a timed force running out.
 */
package com.melrovo.appmanager.service;

import static org.junit.Assert.assertEquals;

import com.melrovo.appmanager.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ForceAccessTest {

  @Test
  public void aForcedAppHoldsPlansOffUntilItEnds() throws Exception {
    TestSupport.middayClock();
    Host host = TestSupport.freshHost("com.forced", "com.plan");
    host.boot();

    host.provider.forceAccessApp("com.forced");
    TestSupport.await(() -> "com.forced".equals(host.board.frontPackage()));
    // A plan that holds now, added while com.forced is in front.
    host.provider.addSwitchPlan("com.plan", TestSupport.plan(-60000, 3600000));
    // After 200 ms com.forced is still in front, so a plan change alone does not end a forced app.
    Thread.sleep(200);
    assertEquals("com.forced", host.board.frontPackage());
    host.provider.execute();
    TestSupport.await(() -> "com.plan".equals(host.board.frontPackage()));

    // untimed with millis <= 0, until cancelForceAccess
    host.provider.forceAccessAppInTime("com.forced", 0, false);
    TestSupport.await(() -> "com.forced".equals(host.board.frontPackage()));
    // The app stays forced past the 300 ms that the timed case below uses.
    Thread.sleep(300);
    assertEquals("com.forced", host.board.frontPackage());
    host.provider.cancelForceAccess();
    TestSupport.await(() -> "com.plan".equals(host.board.frontPackage()));

    // timed: ends by itself and the plan comes back
    host.provider.forceAccessAppInTime("com.forced", 300, false);
    TestSupport.await(() -> "com.forced".equals(host.board.frontPackage()));
    // The plan app returns with no further call once the 300 ms have run out.
    TestSupport.await(() -> "com.plan".equals(host.board.frontPackage()));
  }
}
