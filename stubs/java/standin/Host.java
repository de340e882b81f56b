/*
 * Stand-in for the Android host's part of the start, under Robolectric: registers the board's
 * stand-in, delivers BOOT_COMPLETED to the manifest's receiver, creates and starts the service
 * that the receiver asked for, and binds it.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.melrovo.appmanager.aidl.AppManagerProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class Host {

  public final Application app = RuntimeEnvironment.getApplication();
  public final BoardInfoService board = BoardInfoService.register(app);
  public Service service;
  public AppManagerProvider provider;

  /** Apps installed on the board before it boots. */
  public Host(String... installedApps) {
    for (String packageName : installedApps) {
      if (!packageName.isEmpty()) {
        board.installApp(packageName);
      }
    }
  }

  public void boot() throws ClassNotFoundException {
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedService();
    if (started == null) {
      throw new IllegalStateException("no service was started at boot");
    }
    Class<? extends Service> serviceClass =
        Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
    service = Robolectric.buildService(serviceClass, started).create().startCommand(0, 1).get();
    provider = AppManagerProvider.Stub.asInterface(service.onBind(started));
  }
}
