/*
 * Contract for a one-shot or repeating delay, implemented by TimeoutTimer.
 */
package com.melrovo.appmanager.timer;

/**
 * A timer that calls its listener once the delay is over; pause() cancels what is pending, and
 * schedule works again after onDestroy.
 */
public interface CountdownTimer {
  void setListener(TimeoutListener listener);

  /**
   * With repeat set, the listener runs every delayMillis.
   */
  void schedule(boolean repeat, long delayMillis);

  void pause();

  void onDestroy();
}
