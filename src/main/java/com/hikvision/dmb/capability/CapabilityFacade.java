package com.hikvision.dmb.capability;

import com.hikvision.dmb.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for the capability queries of {@link CapabilityManager}.
 */
public class CapabilityFacade {
    private static List<VideoInfo> videoInfos = new ArrayList<VideoInfo>();

    /**
     * Returns the service's product type, or null when the remote call fails.
     */
    public static String getProductType() {
        return CapabilityManager.getInstance().getProductType();
    }

    public static String getCameraSupport() {
        return CapabilityManager.getInstance().getCameraSupport();
    }
}
