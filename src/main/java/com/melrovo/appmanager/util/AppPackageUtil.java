/*
 * Handles app-level actions for the app manager. It looks up an app name through UtilFacade task
 * info and installs an APK with pm inside a su or sh shell. It can also relaunch an app and
 * register or drop its keep-alive protection in AppProtectManager. When it force-stops an app, it
 * skips a few protected packages and handles the info and face sign-in packages in their own ways.
 * For the info package, killDmbActivity schedules KillDmbTask, which calls back into the
 * package-private command helpers.
 */
package com.melrovo.appmanager.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melrovo.appmanager.impl.Constant;
import com.melrovo.appmanager.service.AppProtectManager;
import com.melrovo.logfile.LogChannel;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.display.DisplayFacade;
import com.hikvision.dmb.system.SystemFacade;
import com.hikvision.dmb.util.UtilFacade;
import com.telteren.android.tvapi.common.TvManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class AppPackageUtil {

  static final LogChannel logger = LogChannel.getChannel("PackageUtil", "AppManagerService");

  /**
   * Returns null when UtilFacade has no task info for the package.
   */
  public static String getAppName(String packageName) {
    TaskInfo info = UtilFacade.getTaskInfo(packageName);

    if (info == null) {
      return null;
    }

    return info.getName();
  }

  /**
   * Returns false at once if the file is missing. It returns true only when the shell's error
   * output holds no "Failure" text; any exception leaves the result false.
   */
  public static boolean installPackage(String filename) {
    if (!new File(filename).exists()) {
      logger.error(filename + " , file not find");
      return false;
    }

    int root = UtilFacade.getRoot();
    DataOutputStream os = null;
    BufferedReader br = null;
    boolean result = false;

    try {
      try {
        // A root value of 0 selects su, and any other value selects a plain sh shell.
        Process process = Runtime.getRuntime().exec(root == 0 ? "su" : "sh");
        os = new DataOutputStream(process.getOutputStream());
        // quote the path so the shell treats it as a single argument
        String command = "pm install -r '" + filename.replace("'", "'\\''") + "'" + '\n';
        // For the path /data/a'b.apk, the line written is pm install -r '/data/a'\''b.apk',
        // followed by a newline.
        os.write(command.getBytes(Charset.forName("utf-8")));
        os.flush();
        // Sending exit ends the shell, so waitFor can return and the error stream reaches its end.
        os.writeBytes("exit\n");
        os.flush();
        process.waitFor();

        br = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        StringBuilder msg = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
          msg.append(line);
        }
        logger.info("install msg is " + msg.toString());
        result = !msg.toString().contains("Failure");
      } catch (Exception e) {
        logger.error(e.getMessage());
      } finally {
        // An IOException thrown while closing is caught by the outer try and logged, and the
        // result keeps its value.
        if (os != null){
          os.close();
        }
        if (br != null){
          br.close();
        }
      }
    } catch (IOException e) {
      logger.error(e.getMessage());
    }
    return result;
  }

  static boolean execTvCommand(String cmd) {
    logger.error("execu:" + cmd);
    if (cmd == null || cmd.length() == 0) {
      return false;
    }
    try {
      TvManager.a();
    } catch (Exception e) {
      logger.error("execu cmd " + cmd + " e:" + e);
      return false;
    }
    throw new NullPointerException();
  }

  /**
   * True only means a non-empty command was handed to SystemFacade.execCommand.
   */
  static boolean execShellCommand(String cmd) {
    logger.error("execu:" + cmd);
    if (cmd == null || cmd.length() == 0) {
      return false;
    }
    SystemFacade.execCommand(cmd);
    return true;
  }

  /**
   * If getAppName("") already equals the package, only the keep-alive flag is updated. Otherwise
   * the flag is updated, the launch intent is started, and the status and navigation bars are
   * turned off. Any exception is logged as the app being uninstalled.
   */
  public static void restartApp(Context context, String packageName, boolean keepAlive) {
    try {
      String topApp = getAppName("");
      if (!TextUtils.isEmpty(topApp) && topApp.equals(packageName)) {
        logger.info("app is on top ,not restart ,app is " + packageName);
        setKeepAlive(context, packageName, keepAlive);
        return;
      }

      setKeepAlive(context, packageName, keepAlive);
      Intent implicitIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
      // A package without a launch activity returns here, but its keep-alive state has already
      // changed.
      if (implicitIntent == null) {
        logger.error("implicit intent is null");
        return;
      }
      context.startActivity(implicitIntent);
      //设置状态栏和导航栏不可用
      DisplayFacade.setNavigationBarEnable(false);
      DisplayFacade.setStatusBarEnable(false);
    } catch (Exception e) {
      logger.error("Exception is " + e.toString());
      logger.error("the app is uninstall ,app is " + packageName);
    }
  }

  public static void setKeepAlive(Context context, String packageName, boolean keepAlive) {
    logger.info("package " + packageName + " keep alive is " + keepAlive);
    if (!keepAlive) {
      AppProtectManager.getInstance().removeProtect(packageName);
    } else {
      AppProtectManager.getInstance().addProtect(packageName);
    }
  }

  /**
   * Empty names, the launcher and the sadp package are left running. For every other package,
   * protection is removed before it is stopped.
   */
  public static void killApp(Context context, String packageName) {
    logger.info("kill app " + packageName);

    if (TextUtils.isEmpty(packageName)) {
      return;
    }

    if ("com.android.launcher3".equals(packageName)) {
      return;
    }

    if ("com.hikvision.sadp".equals(packageName)) {
      return;
    }

    AppProtectManager.getInstance().removeProtect(packageName);

    if (Constant.INFO_PKG.equals(packageName)) {
      killDmbActivity(context);
    } else if (Constant.FACE_SIGNIN_PKG.equals(packageName)) {
      forceStopHikDarkEyes();
    } else {
      // Only letters, digits, underscores and dots may reach the shell command. For example,
      // "com.example.app" passes, while "a;reboot" is rejected and logged.
      if (!packageName.matches("[A-Za-z0-9_.]+")) {
        logger.error("invalid package name " + packageName);
        return;
      }
      SystemFacade.execCommand("am force-stop " + packageName);
    }
  }

  private static void forceStopHikDarkEyes() {
    SystemFacade.execCommand("am force-stop com.hikvision.hikdarkeyes");
  }

  /**
   * Broadcasts the protected-thread intent with mode false and turns the service off. It then
   * posts KillDmbTask to the main looper so that it runs about 100 ms later.
   */
  private static void killDmbActivity(Context context) {
    Intent intent = new Intent();
    intent.setAction("com.hikvision.service.PROTECTED_THREAD");
    intent.putExtra("mode", false);
    context.sendBroadcast(intent);

    SystemFacade.setServiceEnable(false);

    UtilFacade.isDmbStarted();

    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new KillDmbTask(), 100);
  }
}
