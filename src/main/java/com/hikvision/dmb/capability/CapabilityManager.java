/*
 * Forwards the product type and camera support queries to a remote capability service. A
 * RemoteException becomes a null result. One lazily built instance is shared, and each query
 * fetches the service from InfoManager before calling it.
 */
package com.hikvision.dmb.capability;

import android.os.RemoteException;
import android.util.Log;

import com.hikvision.dmb.IInfoCapability;
import com.hikvision.dmb.InfoManager;

/**
 * Singleton wrapper around the remote capability service.
 */
public class CapabilityManager {

    /**
     * Set by the first getInstance call; the second null check inside the class lock stops two
     * racing threads from each building an instance.
     */
    static CapabilityManager instance = null;
    private static IInfoCapability service = null;

    private CapabilityManager() {
    }

    public static CapabilityManager getInstance() {
        if (instance == null) {
            synchronized (CapabilityManager.class) {
                if (instance == null) {
                    instance = new CapabilityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on every query instead of caching, so a service replaced in InfoManager is used by the
     * next call.
     */
    private static IInfoCapability getService() {
        service = InfoManager.getInstance().getInfoCapability();
        return service;
    }

    public String getProductType() {
        Log.d("InfoCapabilityManager", "getProductType()");

        IInfoCapability s = getService();
        String result = null;
        try {
            result = s.getProductType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getCameraSupport() {
        Log.d("InfoCapabilityManager", "isSupportCamera()");

        IInfoCapability s = getService();
        String result = null;
        try {
            result = s.getCameraSupport();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
}
