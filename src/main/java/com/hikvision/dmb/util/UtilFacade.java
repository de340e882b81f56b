/*
 * Static wrappers that fetch the shared UtilManager and return its results unchanged, including
 * its failure values.
 */
package com.hikvision.dmb.util;

import com.hikvision.dmb.TaskInfo;

/**
 * Static entry points for the utility functions of {@link UtilManager}.
 */
public class UtilFacade {

    /**
     * getSystemProperty is static, so calling it through getInstance only forces the singleton to
     * exist.
     */
    public static String getSystemProperty(String key) {
        return UtilManager.getInstance().getSystemProperty(key);
    }

    public static boolean isDmbStarted() {
        return UtilManager.getInstance().isDmbStarted();
    }

    public static int getRoot() {
        return UtilManager.getInstance().getRoot();
    }

    public static TaskInfo getTaskInfo(String packageName) {
        return UtilManager.getInstance().getTaskInfo(packageName);
    }

}
