/*
 * Adapts the plan scheduler's timeout to an OnFinishListener, so a timed switch ends by calling
 * the caller's finish() rather than rerunning the plan check.
 */
package com.melrovo.appmanager.service;

import com.melrovo.appmanager.timer.TimeoutListener;

class FinishCallback implements TimeoutListener {
  final SwitchPlanManager switchManager;
  final SwitchPlanManager.OnFinishListener listener;

  FinishCallback(SwitchPlanManager switchManager, SwitchPlanManager.OnFinishListener listener) {
    this.switchManager = switchManager;
    this.listener = listener;
  }

  @Override
  public void onTimeout() {
    // Nothing here reschedules the plan; plan checking resumes only when checkSwitchPlan runs
    // again and restores SwitchPlanManager as the listener.
    this.listener.finish();
  }
}
