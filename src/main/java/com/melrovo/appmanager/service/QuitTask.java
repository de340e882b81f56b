/*
 * Runs the provider's quit() off the main thread; a RemoteException is printed and the task simply
 * ends.
 */
package com.melrovo.appmanager.service;

import android.os.RemoteException;

import com.melrovo.appmanager.impl.AppManagerProviderImpl;

class QuitTask implements Runnable {
  final AppManagerService service;

  QuitTask(AppManagerService service) {
    this.service = service;
  }

  public void run() {
    try {
      AppManagerProviderImpl.getInstance(this.service.getApplicationContext()).quit();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
