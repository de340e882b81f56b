/*
 * Stand-in for the signage board's firmware INFO_SERVICE binder, a device that is not rebuilt
 * here. It models the board only as far as the app reads it: the app in front (the package of
 * the last activity the app started, none once that package was stopped), the status and
 * navigation bar flags, the DMB flag, product type and camera support, no root, and the shell
 * commands that SystemManager.execCommand sends (pm uninstall, am force-stop, busybox pkill)
 * against Robolectric's package manager.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.hikvision.dmb.IInfoCapability;
import com.hikvision.dmb.IInfoDisplay;
import com.hikvision.dmb.IInfoService;
import com.hikvision.dmb.IInfoSystem;
import com.hikvision.dmb.IInfoUtil;
import com.hikvision.dmb.TaskInfo;

import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoardInfoService extends IInfoService.Stub {

  private final Application app;
  /** Every shell command the board was asked to run, in order. */
  public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
  public volatile boolean statusBarEnabled = true;
  public volatile boolean navigationBarEnabled = true;
  public volatile boolean dmbFlag = true;
  public volatile String productType = "0";
  public volatile String cameraSupport = "0";
  private Intent stoppedActivity;

  private final IInfoDisplay display = new IInfoDisplay.Stub() {
    {
      attachInterface(this, "com.hikvision.dmb.IInfoDisplay");
    }

    public IBinder asBinder() {
      return this;
    }

    public void setStatusBarEnable(boolean enable) {
      statusBarEnabled = enable;
    }

    public void setNavigationBarEnable(boolean enable) {
      navigationBarEnabled = enable;
    }
  };

  private final IInfoSystem system = new IInfoSystem.Stub() {
    {
      attachInterface(this, "com.hikvision.dmb.IInfoSystem");
    }

    public IBinder asBinder() {
      return this;
    }

    public int execCommand(String command) {
      return run(command);
    }
  };

  private final IInfoCapability capability = new IInfoCapability.Stub() {
    {
      attachInterface(this, "com.hikvision.dmb.IInfoCapability");
    }

    public IBinder asBinder() {
      return this;
    }

    public String getProductType() {
      return productType;
    }

    public String getCameraSupport() {
      return cameraSupport;
    }
  };

  private final IInfoUtil util = new IInfoUtil.Stub() {
    {
      attachInterface(this, "com.hikvision.dmb.IInfoUtil");
    }

    public IBinder asBinder() {
      return this;
    }

    public boolean isDmbStarted() {
      return dmbFlag;
    }

    public int getRoot() {
      return 1;
    }

    public TaskInfo getTaskInfo(String packageName) {
      String front = frontPackage();
      return front == null ? null : new TaskInfo(true, front);
    }
  };

  private BoardInfoService(Application app) {
    this.app = app;
    attachInterface(this, "com.hikvision.dmb.IInfoService");
  }

  /** Registers a new board as INFO_SERVICE; ServiceManager.addService does nothing here. */
  public static BoardInfoService register(Application app) {
    BoardInfoService board = new BoardInfoService(app);
    ShadowServiceManager.addBinderService("INFO_SERVICE", IInfoService.class, board);
    return board;
  }

  /** Installs an app with a launcher activity on the board. */
  public void installApp(String packageName) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
    packageManager.installPackage(info);
    ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
    packageManager.addActivityIfNotPresent(main);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    packageManager.addIntentFilterForActivity(main, filter);
  }

  /** The package of the app in front, or null. */
  public synchronized String frontPackage() {
    Intent last = shadowOf(app).peekNextStartedActivity();
    if (last == null || last == stoppedActivity || last.getComponent() == null) {
      return null;
    }
    return last.getComponent().getPackageName();
  }

  private synchronized void stop(String packageName) {
    if (packageName.equals(frontPackage())) {
      stoppedActivity = shadowOf(app).peekNextStartedActivity();
    }
  }

  /** Runs a shell command on the board, as execCommand does; 0 when it succeeded. */
  public int run(String command) {
    commands.add(command);
    String target = command.substring(command.lastIndexOf(' ') + 1);
    if (command.startsWith("pm uninstall ")) {
      try {
        app.getPackageManager().getPackageInfo(target, 0);
      } catch (PackageManager.NameNotFoundException e) {
        return 1;
      }
      shadowOf(app.getPackageManager()).deletePackage(target);
      stop(target);
      return 0;
    }
    if (command.startsWith("am force-stop ") || command.startsWith("busybox pkill ")) {
      stop(target);
      return 0;
    }
    return 1;
  }

  public IBinder asBinder() {
    return this;
  }

  public IInfoDisplay getInfoDisplay() {
    return display;
  }

  public IInfoSystem getInfoSystem() {
    return system;
  }

  public IInfoCapability getInfoCapability() {
    return capability;
  }

  public IInfoUtil getInfoUtil() {
    return util;
  }

  public void setDmbFlag(boolean enable) {
    dmbFlag = enable;
  }
}
