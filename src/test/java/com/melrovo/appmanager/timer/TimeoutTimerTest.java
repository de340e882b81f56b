/*
 * Checks TimeoutTimer with real time: the listener counts firings, and the sleeps leave wide
 * margins around each delay.
 */
package com.melrovo.appmanager.timer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class TimeoutTimerTest {

  private final AtomicInteger fired = new AtomicInteger();
  private final TimeoutTimer timer = new TimeoutTimer();

  {
    // Instance initializer, so each test's fresh timer reports into its own counter.
    timer.setListener(fired::incrementAndGet);
  }

  @Test
  public void firesOnceAfterTheDelay() throws InterruptedException {
    timer.schedule(false, 100);
    Thread.sleep(50);
    assertEquals(0, fired.get());
    Thread.sleep(250);
    assertEquals(1, fired.get());
  }

  @Test
  public void pauseCancelsWhatIsPending() throws InterruptedException {
    timer.schedule(false, 100);
    timer.pause();
    Thread.sleep(250);
    assertEquals(0, fired.get());
  }

  @Test
  public void schedulesAgainAfterOnDestroy() throws InterruptedException {
    timer.schedule(false, 100);
    timer.onDestroy();
    // A count of exactly 1 shows that onDestroy dropped the 100 ms schedule while the 50 ms one
    // still fired.
    timer.schedule(false, 50);
    Thread.sleep(250);
    assertEquals(1, fired.get());
  }
}
