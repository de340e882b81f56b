package com.melrovo.appmanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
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
    for (String suffix : new String[] {"", "-journal", "-wal", "-shm"}) {
      new File("/secret/appmanager/display_appmanager-db" + suffix).delete();
    }
  }

  /** Idles the main looper until the condition holds, for at most five seconds. */
  public static void await(BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 5000;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(20);
    }
    fail("condition not reached in 5 s");
  }
}
