/*
 * Runs on the main looper after killDmbActivity's delay and chooses a kill command from
 * Build.MANUFACTURER. On MStar devices it goes through execTvCommand, on rockchip devices through
 * execShellCommand, and on any other manufacturer it does nothing.
 */
package com.melrovo.appmanager.util;

import android.os.Build;

final class KillDmbTask implements Runnable {
  @Override
  public void run() {
    if (Build.MANUFACTURER.contains("MStar")) {
      AppPackageUtil.logger.error("628 exit dmb");
      AppPackageUtil.execTvCommand("busybox killall com.dmb.activity");
    } else if (Build.MANUFACTURER.contains("rockchip")) {
      AppPackageUtil.logger.error("3288 exit dmb");
      AppPackageUtil.execShellCommand("busybox pkill com.dmb.activity");
    }
  }
}
