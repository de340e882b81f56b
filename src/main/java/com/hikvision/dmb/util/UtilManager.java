/*
 * Asks a remote util service for the root result, the isDmbStarted flag and the TaskInfo for a
 * package. Each query has a fixed fallback when the call throws RemoteException. The class also
 * reads system properties by reflection. One instance is built lazily and the service is fetched
 * from InfoManager per call.
 */
package com.hikvision.dmb.util;

import android.os.RemoteException;
import android.util.Log;

import com.hikvision.dmb.IInfoUtil;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.TaskInfo;

import java.lang.reflect.Method;

/**
 * 获取String属性
 *
 */
public class UtilManager {
    static UtilManager instance = null;
    private static IInfoUtil service = null;

    private UtilManager() {
    }

    public static UtilManager getInstance() {
        if (instance == null) {
            synchronized (UtilManager.class) {
                if (instance == null) {
                    instance = new UtilManager();
                }
            }
        }
        return instance;
    }

    private static IInfoUtil getService() {
        service = InfoManager.getInstance().getInfoUtil();
        return service;
    }

    public int getRoot() {
        Log.d("InfoUtilManager", " getRoot ");

        IInfoUtil s = getService();
        try {
            return s.getRoot();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean isDmbStarted() {
        Log.d("InfoUtilManager", "isStartDMB()");

        IInfoUtil s = getService();
        try {
            return s.isDmbStarted();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public TaskInfo getTaskInfo(String packageName) {
        Log.d("InfoUtilManager", " getTaksInfo ");

        IInfoUtil s = getService();
        try {
            return s.getTaskInfo(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Gives callers a default-constructed TaskInfo instead of null on this path, so they
            // can read it without a null check.
            return new TaskInfo();
        }
    }

    // Reads a system property through the hidden android.os.SystemProperties class; "" on failure.
    public static String getSystemProperty(String key) {
        String result = "";
        try {
            // SystemProperties.get is static, so Method.invoke ignores the Class object passed as
            // its receiver.
            Class cls = Class.forName("android.os.SystemProperties");
            Method m = cls.getMethod("get", String.class);
            result = (String) m.invoke(cls, key);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // errors are ignored silently
        }
        return result;
    }

}
