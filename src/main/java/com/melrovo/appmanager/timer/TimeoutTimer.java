/*
 * All methods synchronize on the instance, so the listener, the Timer and the pending task never
 * change under two threads at once. The Timer is made on the first schedule and dropped by
 * onDestroy, so a schedule after onDestroy makes a new one.
 */
package com.melrovo.appmanager.timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the listener on its own daemon thread, once after the delay or, when repeating, every
 * delay. The listener is the one set when schedule was called.
 */
public class TimeoutTimer implements CountdownTimer {

  private TimeoutListener listener;
  private Timer timer;
  private TimerTask pending;

  @Override
  public synchronized void setListener(TimeoutListener listener) {
    this.listener = listener;
  }

  @Override
  public synchronized void schedule(boolean repeat, long delayMillis) {
    if (timer == null) {
      // A daemon thread does not keep the process from exiting.
      timer = new Timer("TimeoutTimer", true);
    }
    final TimeoutListener target = listener;
    pending = new TimerTask() {
      @Override
      public void run() {
        if (target != null) {
          target.onTimeout();
        }
      }
    };
    if (repeat) {
      // java.util.Timer rejects a negative delay and, when repeating, a period that is not
      // positive, so a repeating delay of 0 throws IllegalArgumentException.
      timer.schedule(pending, delayMillis, delayMillis);
    } else {
      timer.schedule(pending, delayMillis);
    }
  }

  @Override
  public synchronized void pause() {
    if (pending != null) {
      pending.cancel();
      pending = null;
    }
  }

  @Override
  public synchronized void onDestroy() {
    pause();
    if (timer != null) {
      // A cancelled Timer takes no more tasks, so the field is cleared for schedule to make a new
      // one.
      timer.cancel();
      timer = null;
    }
  }
}
