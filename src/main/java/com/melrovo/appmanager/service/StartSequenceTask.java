/*
 * Starts the provider's run sequence on a background thread so that the service's onCreate is not
 * blocked.
 */
package com.melrovo.appmanager.service;

import com.melrovo.appmanager.impl.AppManagerProviderImpl;

class StartSequenceTask implements Runnable {
  final AppManagerService service;

  StartSequenceTask(AppManagerService service) {
    this.service = service;
  }

  public void run() {
    AppManagerProviderImpl.getInstance(this.service.getApplicationContext()).startRunSequence();
  }
}
