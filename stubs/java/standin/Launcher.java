/*
 * The start under Robolectric, the host's stand-in: boots the board (apps named by the
 * board.apps property installed on it), then prints what the bound AppManagerProvider reports
 * and which app the board shows. The app's logcat goes to standard output.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

  public static void main(String[] args) {
    Result result = new JUnitCore().run(Launcher.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() throws Exception {
    ShadowLog.stream = System.out;
    Host host = new Host(System.getProperty("board.apps", "").split(","));
    host.boot();
    // the start sequence runs on its own thread
    Thread.sleep(2000);
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("switch plans: " + host.provider.getAllSwitchPlan());
    System.out.println("management list: " + host.provider.getManagementList());
    System.out.println("board shows: " + host.board.frontPackage());
  }
}
