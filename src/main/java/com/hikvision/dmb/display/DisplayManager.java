/*
 * Turns the status bar and navigation bar on or off through a remote display service. Each switch
 * reports 0 when the call returns and -1 when it throws RemoteException. One lazily built instance
 * is shared, and each switch fetches the service from InfoManager right before using it.
 */
package com.hikvision.dmb.display;

import android.os.RemoteException;
import android.util.Log;

import com.hikvision.dmb.IInfoDisplay;
import com.hikvision.dmb.InfoManager;

/**
 * 状态栏，导航栏
 *
 */
public class DisplayManager {
    /**
     * Created once by getInstance; the repeated null check under the class lock keeps concurrent
     * first calls from building a second instance.
     */
    static DisplayManager instance = null;
    private static IInfoDisplay service = null;

    private DisplayManager() {
    }

    public static DisplayManager getInstance() {
        if (instance == null) {
            synchronized (DisplayManager.class) {
                if (instance == null) {
                    instance = new DisplayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both switches call this instead of caching the service, so each uses whatever InfoManager
     * holds at that moment.
     */
    private static IInfoDisplay getService() {
        service = InfoManager.getInstance().getInfoDisplay();
        return service;
    }

    /**
     * Returns 0 once the service call returns and -1 if it throws RemoteException. Its effect is
     * not checked.
     */
    public int setStatusBarEnable(boolean enable) {
        Log.d("InfoDisplayManager", "setStatusBarEnable, enable = " + enable);

        IInfoDisplay s = getService();
        try {
            s.setStatusBarEnable(enable);
            return 0;
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Forwards to the service, with the same 0/-1 result as setStatusBarEnable.
     */
    public int setNavigationBarEnable(boolean enable) {
        Log.d("InfoDisplayManager", "setNavigationBarEnable, enable = " + enable);

        IInfoDisplay s = getService();
        try {
            s.setNavigationBarEnable(enable);
            return 0;
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
