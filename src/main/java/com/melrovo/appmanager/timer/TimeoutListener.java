/*
 * Callback that a CountdownTimer runs once its delay is over.
 */
package com.melrovo.appmanager.timer;

public interface TimeoutListener {
  void onTimeout();
}
