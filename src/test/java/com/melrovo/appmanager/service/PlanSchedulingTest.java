/*
 * Checks how SwitchPlanManager picks the front app from plan windows, and how long a delay it sets
 * on its timer. A RecordingTimer replaces the manager's scheduler after boot. The test can then
 * read each requested delay and fire the timeout by hand instead of waiting. middayClock keeps now
 * near local noon, so offsets of up to three hours stay within today and only deliberately ordered
 * windows cross midnight.
 */
package com.melrovo.appmanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrovo.appmanager.TestSupport;
import com.melrovo.appmanager.aidl.SwitchPlan;
import com.melrovo.appmanager.timer.CountdownTimer;
import com.melrovo.appmanager.timer.TimeoutListener;
import com.melrovo.appmanager.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class PlanSchedulingTest {

  /** Records what SwitchPlanManager schedules, so that its delays can be read and fired. */
  static class RecordingTimer implements CountdownTimer {
    /**
     * Set by the manager through setListener. scheduled holds the listener captured at the last
     * schedule, and pause clears it.
     */
    TimeoutListener listener;
    TimeoutListener scheduled;
    /**
     * Stays -1 until the first schedule.
     */
    long delay = -1;

    public void setListener(TimeoutListener listener) {
      this.listener = listener;
    }

    /**
     * Records the request without starting any countdown; repeat is ignored.
     */
    public void schedule(boolean repeat, long delayMillis) {
      scheduled = listener;
      delay = delayMillis;
    }

    public void pause() {
      scheduled = null;
    }

    public void onDestroy() {
    }
  }

  private static final long HOUR = 3600000;

  private static void assertNear(long expected, long actual) {
    // Allows 5 s, since the manager and the test read the clock at slightly different moments.
    assertTrue("expected about " + expected + " but was " + actual, Math.abs(expected - actual) < 5000);
  }

  @Test
  public void planWindowsDecideTheFrontAppAndTheTimer() throws Exception {
    TestSupport.middayClock();
    Host host = TestSupport.hostWithMainApp("com.example.main", "com.example.main", "com.a", "com.b");
    host.boot();
    TestSupport.await(() -> "com.example.main".equals(host.board.frontPackage()));
    RecordingTimer timer = new RecordingTimer();
    // Replaced after boot, so anything scheduled during boot went to the timer the manager already
    // had.
    SwitchPlanManager.getInstance(host.app).scheduler = timer;

    // in the window: the plan app comes to front, the main app is stopped, the timer goes to the end
    host.provider.addSwitchPlan("com.a", TestSupport.plan(-HOUR, HOUR));
    TestSupport.await(() -> "com.a".equals(host.board.frontPackage()));
    assertTrue(host.board.commands.contains("am force-stop com.example.main"));
    // The delay runs to the window's end, one hour from now.
    assertNear(HOUR, timer.delay);

    // the timer fires: the check runs again
    host.board.run("am force-stop com.a");
    // Fires the captured listener as the timer would. com.a was stopped first, so its return shows
    // that the check ran again.
    timer.scheduled.onTimeout();
    TestSupport.await(() -> "com.a".equals(host.board.frontPackage()));

    // a window that ends before it starts runs past midnight
    host.provider.coverSwitchPlan("com.a", TestSupport.plan(-HOUR, -2 * HOUR));
    // Worked example at 12:00: the window starts at 11:00 and ends at 10:00, so it runs from 11:00
    // today to 10:00 tomorrow. Now lies inside it, and the end is 22 hours away. The delay is read
    // at once, so the timer is already set when coverSwitchPlan returns.
    assertNear(22 * HOUR, timer.delay);
    assertEquals("com.a", host.board.frontPackage());
    // ... and, before its end, holds since yesterday's start
    host.provider.coverSwitchPlan("com.a", TestSupport.plan(2 * HOUR, HOUR));
    // At 12:00, start is 14:00 and end is 13:00. The window began at 14:00 yesterday and ends at
    // 13:00 today, one hour away.
    assertNear(HOUR, timer.delay);
    assertEquals("com.a", host.board.frontPackage());

    // before the window: the main app, and the timer to the plan's start
    host.provider.coverSwitchPlan("com.a", TestSupport.plan(2 * HOUR, 3 * HOUR));
    host.provider.addSwitchPlan("com.b", TestSupport.plan(HOUR, 3 * HOUR));
    TestSupport.await(() -> "com.example.main".equals(host.board.frontPackage()));
    // com.a starts in two hours and com.b in one, so the timer goes to the nearer start.
    assertNear(HOUR, timer.delay);

    // a plan for another weekday, or past its end date, does not hold; none later: the timer to midnight
    String today = TimeUtil.getWeekdayName();
    // Any weekday name other than today's.
    String otherDay = today.equals("Monday") ? "Tuesday" : "Monday";
    host.provider.clearAllSwitchPlan();
    host.provider.addSwitchPlan("com.a", TestSupport.plan(-HOUR, HOUR, otherDay));
    List<SwitchPlan> ended = TestSupport.plan(-HOUR, HOUR, today);
    // The end date is set to the start date, which is yesterday, so the plan ended before today.
    ended.get(0).setEndDate(ended.get(0).getStartDate());
    host.provider.addSwitchPlan("com.b", ended);
    long now = System.currentTimeMillis();
    // The delay runs to the next local midnight: the start of today plus 24 hours, minus now. At
    // 12:00 that is 12 hours.
    assertNear(TimeUtil.getStartOfDay(now) + 24 * HOUR - now, timer.delay);
    assertEquals("com.example.main", host.board.frontPackage());
  }
}
