/*
 * Sends a command string to a remote system service and returns the service's integer result, or
 * -1 when the call throws RemoteException. One lazily built instance is shared, and the service is
 * fetched from InfoManager on each call.
 */
package com.hikvision.dmb.system;

import android.os.RemoteException;
import android.util.Log;

import com.hikvision.dmb.IInfoSystem;
import com.hikvision.dmb.InfoManager;

public class SystemManager {
    static SystemManager instance = null;
    private static IInfoSystem service = null;

    private SystemManager() {

    }

    public static SystemManager getInstance() {
        if (instance == null) {
            synchronized (SystemManager.class) {
                if (instance == null) {
                    instance = new SystemManager();
                }
            }
        }
        return instance;
    }

    private static IInfoSystem getService() {
        service = InfoManager.getInstance().getInfoSystem();
        return service;
    }

    /**
     * Passes the command to the service. A returned -1 cannot be told apart from the
     * RemoteException fallback.
     */
    public int execCommand(String command) {
        // The full command text goes to the debug log before it is sent.
        Log.d("InfoSystemManager", "execCommand(), paras command = " + command);

        IInfoSystem s = getService();
        try {
            return s.execCommand(command);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

}
