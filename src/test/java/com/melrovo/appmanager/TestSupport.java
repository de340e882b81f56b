/*
 * Shared helpers for the Robolectric tests. They build a Host on a database whose files were
 * removed first, optionally seeded with a main app. They poll for conditions that the app's
 * threads set, draining the main looper as they go. They also start a Linux process with a chosen
 * command line, and fix the clock and plans so that windows around now stay inside one local day.
 * freshHost must run before anything opens the database. middayClock must run before plan, whose
 * formatters take the default time zone when created.
 */
package com.melrovo.appmanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melrovo.appmanager.aidl.SwitchPlan;
import com.melrovo.appmanager.db.DaoManager;
import com.melrovo.appmanager.db.domain.MainApp;
import com.melrovo.appmanager.db.util.MainAppUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.Host;

/** A fresh board on a clean database, and waiting for what the app's threads do. */
public final class TestSupport {

  private TestSupport() {
  }

  public static Host freshHost(String... installedApps) {
    cleanDatabase();
    return new Host(installedApps);
  }

  /** Removes the database that a start left in /secret/appmanager. */
  public static void cleanDatabase() {
    // The empty suffix is the database file itself. The others are SQLite's rollback journal,
    // write-ahead log and shared-memory files, which would otherwise carry old rows into the next
    // test.
    for (String suffix : new String[] {"", "-journal", "-wal", "-shm"}) {
      new File("/secret/appmanager/display_appmanager-db" + suffix).delete();
    }
  }

  /** Idles the main looper until the condition holds, for at most five seconds. */
  public static void await(BooleanSupplier condition) throws InterruptedException {
    await(5000, condition);
  }

  /**
   * Polls in real time rather than in looper time, because the app works on its own threads. Each
   * pass runs the queued main-looper tasks, checks the condition, then sleeps 20 ms. With a zero
   * or negative millis the loop never runs and the test fails at once.
   */
  public static void await(long millis, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(20);
    }
    fail("condition not reached in " + millis + " ms");
  }

  /** Starts a process whose command line begins with the name, as an app's does on the board. */
  public static Process namedProcess(String name) throws IOException, InterruptedException {
    // exec -a makes the name the first argument of cat. cat then waits on its standard input, an
    // open pipe to this JVM, so the process stays alive until it is destroyed. This needs bash and
    // /proc, so it works on Linux only.
    Process process = new ProcessBuilder("bash", "-c", "exec -a " + name + " cat").start();
    Path cmdline = Paths.get("/proc/" + process.pid() + "/cmdline");
    await(10000, () -> {
      try {
        // /proc cmdline separates arguments with NUL bytes, so this matches the whole first
        // argument and not the start of a longer name. The check is false while the child is still
        // the shell before exec, hence the wait of up to 10 s.
        return new String(Files.readAllBytes(cmdline)).startsWith(name + "\0");
      } catch (IOException e) {
        return false;
      }
    });
    return process;
  }

  /** A fresh board whose database holds the given main app before it boots. */
  public static Host hostWithMainApp(String mainApp, String... installedApps) {
    Host host = freshHost(installedApps);
    // Opens the database through DaoManager before boot, so the main app is already stored when
    // the app first reads it.
    DaoManager.initGreenDao(host.app);
    MainApp stored = new MainApp();
    stored.setPackageName(mainApp);
    MainAppUtil.save(stored);
    return host;
  }

  /**
   * Moves the default time zone so that local time is within half an hour of midday: plans built
   * around now then lie within today.
   */
  public static void middayClock() {
    // Minutes since UTC midnight, 0 to 1439.
    long utcMinutes = System.currentTimeMillis() / 60000 % 1440;
    // Whole hours to add to reach local noon. For example, at 15:30 UTC utcMinutes is 930 and (720
    // - 930) / 60 is -3.5, which rounds to -3. The zone becomes GMT-03:00 and local time is 12:30.
    // The result always lies between -12 and +12.
    long offset = Math.round((720 - utcMinutes) / 60.0);
    // %+03d gives a signed two-digit hour such as +05 or -03, the form that TimeZone.getTimeZone
    // parses.
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
  }

  /** A plan from yesterday to tomorrow, its window given in milliseconds from now. */
  public static List<SwitchPlan> plan(long startFromNow, long endFromNow, String... dayOfWeeks) {
    long now = System.currentTimeMillis();
    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
    SwitchPlan plan = new SwitchPlan();
    // Dates one day either side of now, so the date range holds today whatever the times are.
    plan.setStartDate(date.format(now - 86400000L));
    plan.setEndDate(date.format(now + 86400000L));
    // Times are formatted in the default zone. After middayClock, offsets of a few hours stay
    // within today, so start and end cross midnight only when the caller orders them so.
    plan.setStartTime(time.format(now + startFromNow));
    plan.setEndTime(time.format(now + endFromNow));
    plan.setDayOfWeeks(dayOfWeeks.length == 0 ? null : dayOfWeeks);
    return Collections.singletonList(plan);
  }
}
