package com.melrovo.appmanager.service;

import com.melrovo.appmanager.timer.TimeoutListener;

class FinishCallback implements TimeoutListener {
  final SwitchPlanManager switchManager;
  final SwitchPlanManager.OnFinishListener listener;

  FinishCallback(SwitchPlanManager paramSwitchPlanManager, SwitchPlanManager.OnFinishListener paramOnFinishListener) {
    this.switchManager = paramSwitchPlanManager;
    this.listener = paramOnFinishListener;
  }

  @Override
  public void onTimeout() {
    this.listener.finish();
  }
}
