package com.hikvision.dmb.system;

import com.hikvision.dmb.InfoManager;

/**
 * Static entry points for the system functions of {@link SystemManager}.
 */
public class SystemFacade {
    /**
     * Goes straight to InfoManager's flag, not through SystemManager.
     */
    public static void setServiceEnable(boolean enable) {
        InfoManager.getInstance().setDmbFlag(enable);
    }
    public static int execCommand(String command) {
        return SystemManager.getInstance().execCommand(command);
    }

}
