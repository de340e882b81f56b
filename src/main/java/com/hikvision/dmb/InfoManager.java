/*
 * Wraps the binder service registered as "INFO_SERVICE" in a singleton facade. getInstance creates
 * the single InfoManager once and, on every call, refreshes the shared static service proxy, so
 * callers must go through getInstance before using the other methods. Those methods forward to the
 * service. They turn any RemoteException into a printed stack trace, and the getters then return
 * null.
 */
package com.hikvision.dmb;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class InfoManager {
    private InfoManager() {}
    /**
     * This field is static, so every caller shares whichever proxy the latest getInstance call
     * stored. It is null when the lookup gave no binder.
     */
    private static IInfoService service;
    static InfoManager instance = null;

    public static InfoManager getInstance() {
        if (instance == null) {
            // Double-checked locking creates the instance once even if threads race on the first
            // call.
            synchronized (InfoManager.class) {
                if (instance == null) {
                    instance = new InfoManager();
                }
            }
        }
        // The service binder is looked up again on every call
        IBinder binder = ServiceManager.getService("INFO_SERVICE");
        service = IInfoService.Stub.asInterface(binder);
        return instance;
    }

    public void setDmbFlag(boolean flag) {
        Log.d("InfoManager", "setDMBFlag()" + flag);
        try {
            // A RemoteException is logged and swallowed, so the caller cannot tell whether the
            // flag was set.
            service.setDmbFlag(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public IInfoDisplay getInfoDisplay() {
        Log.d("InfoManager", "getInfoDisplay()");
        // Returns null without calling the service when no proxy is held or its binder process has
        // died.
        if (service == null || !(service.asBinder().isBinderAlive())) {
            if (service == null) {
                Log.d("InfoManager", "mService == null");
            }
            if (service != null && !(service.asBinder().isBinderAlive())) {
                Log.d("InfoManager", "mService is not alive");
            }
            return null;
        }
        try {
            return service.getInfoDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IInfoSystem getInfoSystem() {
        try {
            return service.getInfoSystem();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IInfoUtil getInfoUtil() {
        Log.d("InfoManager", "getInfoUtil()");
        try {
            return service.getInfoUtil();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IInfoCapability getInfoCapability() {
        Log.d("InfoManager", "getInfoCapability()");
        try {
            return service.getInfoCapability();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
