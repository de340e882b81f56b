/*
 * Watchdog loop owned by AppProtectManager: about every 3 seconds it restarts any protected
 * package with no matching process, until the manager's running flag is cleared.
 */
package com.melrovo.appmanager.service;

import com.melrovo.appmanager.util.AppPackageUtil;

import java.util.ArrayList;

class ProtectThread extends Thread {
  final AppProtectManager manager;

  ProtectThread(AppProtectManager manager) {
    this.manager = manager;
  }

  public void run() {
    this.manager.logger.info("protected thread start");
    while (true)
    {
      // The flag is checked once per pass, so stopping can take one full scan plus the 3-second
      // sleep.
      if (!this.manager.running) {
          this.manager.logger.info("protected thread end");
        return;
      }
      // a copy, taken under the list's lock, so that packages may be added or removed meanwhile
      for (String toProtect : new ArrayList<String>(this.manager.protectedPackages)) {
        if (!this.manager.isProcessAlive(toProtect)) {
          this.manager.logger.info("the package is"+toProtect+" has died ,restart app");
          // Restarted with keep-alive set to true, whatever keep-alive setting the package was
          // first switched to with.
          AppPackageUtil.restartApp(this.manager.context, toProtect, true);
        }
      }
      try {
          Thread.sleep(3000L);
      } catch (InterruptedException e) {
      }
    }

  }
}
