package com.hikvision.dmb.display;

/**
 * Static entry points for the status bar and navigation bar switches of {@link DisplayManager}.
 */
public class DisplayFacade {

    /**
     * Returns 0 once the remote call returns and -1 on RemoteException.
     */
    public static int setNavigationBarEnable(boolean enable) {
        return DisplayManager.getInstance().setNavigationBarEnable(enable);
    }

    public static int setStatusBarEnable(boolean enable) {
        return DisplayManager.getInstance().setStatusBarEnable(enable);
    }

}
