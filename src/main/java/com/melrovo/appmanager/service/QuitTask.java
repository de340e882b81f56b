package com.melrovo.appmanager.service;

import android.os.RemoteException;

import com.melrovo.appmanager.impl.AppManagerProviderImpl;

class QuitTask implements Runnable {
  final AppManagerService service;

  QuitTask(AppManagerService paramAppManagerService) {
    this.service = paramAppManagerService;
  }

  public void run() {
    try {
      AppManagerProviderImpl.getInstance(this.service.getApplicationContext()).quit();
      return;
    } catch (RemoteException localRemoteException) {
      localRemoteException.printStackTrace(); 
    }
  }
}
