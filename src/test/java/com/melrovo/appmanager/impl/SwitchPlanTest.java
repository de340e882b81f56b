/*
 * Walks the provider's plan calls on a booted Host with two installed apps: add, read back, list,
 * cover, refresh and clear. addSwitchPlan adds to a package's plans, while coverSwitchPlan
 * replaces them. After each change, the plan that holds now brings its app to front. When no plans
 * remain, getAllSwitchPlan and getManagementList give null rather than empty values.
 */
package com.melrovo.appmanager.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melrovo.appmanager.TestSupport;
import com.melrovo.appmanager.aidl.AppInfo;
import com.melrovo.appmanager.aidl.SwitchPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class SwitchPlanTest {

  @Test
  public void plansAreStoredReplacedReadAndCleared() throws Exception {
    TestSupport.middayClock();
    Host host = TestSupport.freshHost("com.a", "com.b");
    host.boot();

    // refused: an empty name or plan list
    host.provider.addSwitchPlan("", TestSupport.plan(-60000, 60000));
    host.provider.addSwitchPlan("com.a", new ArrayList<SwitchPlan>());
    // Neither refused call stored anything, so the map is null.
    assertNull(host.provider.getAllSwitchPlan());

    // This plan starts an hour from now, so it does not hold during the test; its day names only
    // show that the array is stored.
    List<SwitchPlan> later = TestSupport.plan(3600000, 7200000, "Monday", "Sunday");
    host.provider.addSwitchPlan("com.a", later);
    host.provider.addSwitchPlan("com.b", TestSupport.plan(-60000, 60000));
    TestSupport.await(() -> "com.b".equals(host.board.frontPackage()));
    List<SwitchPlan> stored = host.provider.getSwitchPlan("com.a");
    assertEquals(later.get(0).getStartTime(), stored.get(0).getStartTime());
    // The day names come back as an array, in the order given.
    assertArrayEquals(new String[] {"Monday", "Sunday"}, stored.get(0).getDayOfWeeks());
    Map<?, ?> all = host.provider.getAllSwitchPlan();
    assertEquals(2, all.size());
    // The map's values are per-package plan lists.
    assertEquals(1, ((List<?>) all.get("com.b")).size());
    List<String> managed = new ArrayList<>();
    for (AppInfo appInfo : host.provider.getManagementList()) {
      managed.add(appInfo.getName());
    }
    // One entry per package that has plans, in this order.
    assertEquals(Arrays.asList("com.a", "com.b"), managed);

    // covering replaces com.b's plans; com.a now holds the window
    host.provider.coverSwitchPlan("com.b", TestSupport.plan(3600000, 7200000));
    host.provider.coverSwitchPlan("com.a", TestSupport.plan(-60000, 60000));
    // com.b still has one plan, so the cover replaced its plans rather than adding to them.
    assertEquals(1, host.provider.getSwitchPlan("com.b").size());
    TestSupport.await(() -> "com.a".equals(host.board.frontPackage()));

    // Stops com.a from outside the app. refreshSwitchPlan has to bring it back, since its window
    // still holds.
    host.board.run("am force-stop com.a");
    host.provider.refreshSwitchPlan();
    TestSupport.await(() -> "com.a".equals(host.board.frontPackage()));

    host.provider.clearSwitchPlan("com.a");
    assertNull(host.provider.getSwitchPlan("com.a"));
    // Clearing one package leaves the other package's plans in place.
    assertEquals(Collections.singleton("com.b"), host.provider.getAllSwitchPlan().keySet());
    host.provider.clearAllSwitchPlan();
    assertNull(host.provider.getAllSwitchPlan());
    assertNull(host.provider.getManagementList());
  }
}
