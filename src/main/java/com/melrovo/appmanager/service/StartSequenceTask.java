package com.melrovo.appmanager.service;

import com.melrovo.appmanager.impl.AppManagerProviderImpl;

class StartSequenceTask implements Runnable {
  final AppManagerService service;

  StartSequenceTask(AppManagerService paramAppManagerService) {
    this.service = paramAppManagerService;
  }

  public void run() {
    AppManagerProviderImpl.getInstance(this.service.getApplicationContext()).startRunSequence();
  }
}
