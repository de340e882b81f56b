/*
 * Schedules app switching from a list of time plans and keeps a single timer that calls back
 * onTimeout. checkSwitchPlan either switches to the plan active now and arms the timer for that
 * plan's end, or falls back to the main app and arms it for the next plan start or for midnight;
 * every timeout reruns the check. switchToApp closes the previously pulled app and the foreground
 * app, together with their linked apps, unless links or the main app's background-run setting
 * exempt them. It then restarts the target. Shared state is the plan list, the link map and
 * lastApp, and the timer's listener, which switchToAppTimed replaces until the next check.
 */
package com.melrovo.appmanager.service;

import android.content.Context;
import android.text.TextUtils;

import com.melrovo.appmanager.db.domain.MainApp;
import com.melrovo.appmanager.db.domain.SwitchTime;
import com.melrovo.appmanager.db.util.MainAppUtil;
import com.melrovo.appmanager.timer.CountdownTimer;
import com.melrovo.appmanager.timer.TimeoutListener;
import com.melrovo.appmanager.timer.TimeoutTimer;
import com.melrovo.appmanager.util.AppPackageUtil;
import com.melrovo.appmanager.util.TimeUtil;
import com.melrovo.logfile.LogChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchPlanManager implements TimeoutListener {

  private final LogChannel logger = LogChannel.getChannel("AppPlanManager", "AppManagerService");

  /**
   * Lazily created singleton; the context of the first getInstance call is kept for good, and
   * later contexts are ignored.
   */
  private static SwitchPlanManager instance;
  private Context context;
  private List<SwitchTime> switchTimes = Collections.synchronizedList(new ArrayList<>());
  public static boolean enabled = true;

  /**
   * Maps an app to the apps linked with it: linked apps are killed along with it, and a switch
   * between linked apps leaves both running.
   */
  private Map<String, List<String>> appPackageLinks = Collections.synchronizedMap(new HashMap<>());

  public CountdownTimer scheduler = null;

  /**
   * Starts empty, so the first switch never kills a previous app; it is updated only when a target
   * is actually restarted.
   */
  private String lastApp = "";

  private SwitchPlanManager() {
    this.scheduler = new TimeoutTimer();
    // The plan check is this timer's default listener; switchToAppTimed can swap it, and
    // checkSwitchPlan sets it back every time it schedules.
    this.scheduler.setListener(this);
  }

  public static synchronized SwitchPlanManager getInstance(Context context) {
    if (instance == null) {
      instance = new SwitchPlanManager();
      instance.setContext(context);
    }
    return instance;
  }

  private void setContext(Context context) {
    this.context = context;
  }

  public synchronized void checkSwitchPlan()
  {
    long millis =System.currentTimeMillis();
    if ((this.switchTimes == null) || (this.switchTimes.size() == 0)) {
      this.logger.info("no switch plan");
      return;
    }
    for (SwitchTime switchTime : this.switchTimes) {
      String dayOfWeeks = switchTime.getDayOfWeeks();
      // A plan applies today only when its weekday list is empty or holds today, and today lies
      // inside its start and end dates; a missing start or end date excludes the plan.
      if (((!TextUtils.isEmpty(dayOfWeeks)) && (!isTodayIncluded(dayOfWeeks.split(",")))) || (!isAfterStartDate(switchTime.getStartDate(), millis)) || (!isBeforeEndDate(switchTime.getEndDate(), millis))) {
        continue;
      }

      String startTime = switchTime.getStartTime();
      String endTime = switchTime.getEndTime();
      long startMillis = TimeUtil.parseTodayTime(startTime);
      long endMillis = TimeUtil.parseTodayTime(endTime);
      // TimeUtil.parseTodayTime reports a bad time as a negative value, and such a plan is skipped
      // rather than treated as 00:00.
      if (startMillis < 0L) {
        this.logger.error("start time parse error");
        continue;
      }
      if (endMillis < 0L) {
        this.logger.error("end time parse error");
        continue;
      }
      // a plan whose end lies before its start runs past midnight: before today's end it began
      // yesterday, else it ends tomorrow
      if ((startMillis - endMillis > 0L)) {
        // Example with start 22:00 and end 06:00: at 05:00 the start moves to yesterday's 22:00,
        // at 23:00 the end moves to tomorrow's 06:00, and at 12:00 the end also moves, but 12:00
        // is before 22:00, so nothing matches. Equal start and end are left alone, so such a
        // window is a single instant.
        if (millis <= endMillis) {
          startMillis = startMillis - 86400000L;
        } else {
          endMillis = endMillis + 86400000L;
        }
      }
      if ((millis >= startMillis) && (endMillis >= millis)) {
        this.scheduler.pause();
        this.scheduler.setListener(this);
        // The timer fires at the plan's end, and the next check then picks the following plan or
        // the main app.
        this.scheduler.schedule(false, endMillis - millis);
        // The first matching plan in list order wins, so overlapping plans resolve by position.
        switchToApp(switchTime.getPackageName(), switchTime.getIsKeepAlive());
        return;
      }
    }


    // No plan is active now, so the main app, when one is configured, is brought up before the
    // next wake-up is chosen.
    MainApp mainApp = MainAppUtil.getMainApp();
    if (mainApp == null) {
      logger.info("main app is null");
    } else {
      String packageName = mainApp.getPackageName();
      if (!TextUtils.isEmpty(packageName)) {
        logger.info("main app package name is " + packageName);
        switchToApp(packageName,mainApp.getIsKeepAlive());
      }

    }


    long nextBeginTime = 86400000L + millis;
    SwitchTime nextSwitch = null;

    // find the earliest plan that starts later today
    for (SwitchTime switchTime : this.switchTimes) {
      String dayOfWeeks = switchTime.getDayOfWeeks();
      if (((!TextUtils.isEmpty(dayOfWeeks)) && (!isTodayIncluded(dayOfWeeks.split(",")))) || (!isAfterStartDate(switchTime.getStartDate(), millis)) || (!isBeforeEndDate(switchTime.getEndDate(), millis))) {
        continue;
      }
      long startMillis = TimeUtil.parseTodayTime(switchTime.getStartTime());
      // Starts already passed, and failed parses (which are negative), are skipped; the bound
      // begins at now plus 24 h and tightens to each better start. Example at 10:00 with plans at
      // 14:00 and 12:00: the bound becomes 14:00, then 12:00, giving a delay of 7,200,000 ms.
      if ((startMillis <= millis) || (startMillis > nextBeginTime)) {
        continue;
      }
      nextSwitch = switchTime;
      nextBeginTime = startMillis;
    }
    if (nextSwitch != null)
    {
      long nextPlanDelay = nextBeginTime - millis;
      this.logger.info("next plan is " + nextPlanDelay + " later ");
      this.scheduler.pause();
      this.scheduler.setListener(this);
      this.scheduler.schedule(false, nextPlanDelay);
      return;
    }

    // Time until the day after the start of today as TimeUtil computes it: at 22:30 this is
    // 5,400,000 ms (90 min), after which the check runs again.
    long remain = TimeUtil.getStartOfDay(millis) + 86400000L - millis;
    this.logger.error("NO PLAN TO SWITCH, today's plan has been executed , will continue research tomorrow ,remain time is " + remain);
    scheduler.pause();

    scheduler.setListener(this);
    scheduler.schedule(false, remain);
  }

  public synchronized void stop() {
    this.scheduler.pause();
    // Besides pausing, the timer is destroyed; callers in the service then restart the run
    // sequence, which takes over scheduling.
    this.scheduler.onDestroy();
  }

  public synchronized void clearSwitchTimes() {
    this.switchTimes.clear();
  }

  private boolean isAfterStartDate(String startDate, long millis) {
    if (TextUtils.isEmpty(startDate)) {
      return false;
    }
    long date = TimeUtil.parseDate(startDate);
    if (date < 0L) {
      this.logger.error("start date parse error");
      return false;
    }
    return millis >= date;
  }

  public synchronized void setSwitchTimes(List<SwitchTime> switchTimes) {
    this.switchTimes.clear();
    // The contents are copied into the synchronized list, so later changes to the caller's list do
    // not affect the plans.
    this.switchTimes.addAll(switchTimes);
  }

  private boolean isSwitchNeeded(String lastApp, String targetApp) {
    if (TextUtils.isEmpty(lastApp)) {
      return false;
    }
    if (isLinked(lastApp, targetApp)) {
      return false;
    }
    MainApp mainApp = MainAppUtil.getMainApp();
    // The main app is left running when its record allows background running; any other different,
    // unlinked previous app is switched away from.
    if ((mainApp != null) && (!TextUtils.isEmpty(mainApp.getPackageName())) && (mainApp.getPackageName().equals(lastApp)) && (mainApp.getIsBackgroundRun())) {
      return false;
    }
    return !lastApp.equals(targetApp);
  }

  private boolean isTodayIncluded(String[] daysOfWeek) {
    if ((daysOfWeek == null) || (daysOfWeek.length == 0)) {
      // Comparison is case-insensitive against TimeUtil.getWeekdayName, so the plan's day names
      // must use the same wording.
      return true;
    }
    String today = TimeUtil.getWeekdayName();
    for (String dayOfWeek : daysOfWeek) {
      if (dayOfWeek.equalsIgnoreCase(today)) {
        return true;
      }
    }
    return false;
  }

  private boolean isBeforeEndDate(String endDate, long millis) {
    if (TextUtils.isEmpty(endDate)) {
      return false;
    }
    // One day is added so that the end date is inclusive: a plan ending on a date still runs until
    // that date's last millisecond.
    long date = TimeUtil.parseDate(endDate) + 86400000L;
    if (date < 0L) {
      this.logger.error("start date parse error");
      return false;
    }
    return millis < date;
  }

  private void closeLinkedApps(String targetApp) {
    // Only the list stored under this app's key is used; apps that list it under their own key are
    // not killed.
    List<String> list = this.appPackageLinks.get(targetApp);
    if (list == null) {
      return;
    }

    for (String toCloseApp : list) {
      AppPackageUtil.killApp(this.context, toCloseApp);
    }
  }

  @Override
  public void onTimeout() {
    checkSwitchPlan();
  }

  /**
   * Not synchronized itself; checkSwitchPlan calls it under its own lock, while outside callers
   * such as the service's default-app path do not hold that lock.
   */
  public void switchToApp(String targetApp, boolean keepAlive) {
    if (TextUtils.isEmpty(targetApp)) {
      this.logger.error("execute switch task ,package name is empty");
      return;
    }
    this.logger.info("last run app  is " + this.lastApp);
    // The previously pulled app is closed first, then the current foreground app, because the two
    // can differ if something else came to the front.
    if (isSwitchNeeded(this.lastApp, targetApp)) {
      AppPackageUtil.killApp(this.context, this.lastApp);
      closeLinkedApps(this.lastApp);
    }

    // The top package is what AppPackageUtil.getAppName reports for an empty argument; an empty
    // result skips both the kill and the link check below.
    String topPackage = AppPackageUtil.getAppName("");
    this.logger.info("top app package name is " + topPackage);
        if (shouldSwitchFrom(topPackage, targetApp)) {
      AppPackageUtil.killApp(this.context, topPackage);
      closeLinkedApps(topPackage);
    }

    // When the foreground app is linked to the target, the target is not restarted and lastApp
    // keeps its old value.
    if ((!TextUtils.isEmpty(topPackage)) && (isLinked(topPackage, targetApp))) {
      this.logger
          .info("the application to be pulled is associated with the front-end application , don't perform any operations");

      return;
    }
    this.logger.info("execute switch task , pull app is " + targetApp);
    this.lastApp = targetApp;
    // keepAlive is passed through unchanged, so plan entries and the main-app record decide
    // keep-alive behaviour.
    AppPackageUtil.restartApp(this.context, targetApp, keepAlive);
  }

  public void switchToAppTimed(String targetApp, long timeout, boolean keepAlive,
      OnFinishListener listener) {
    switchToApp(targetApp, keepAlive);
    this.scheduler.pause();
    // The plan check is not rescheduled here: when this timeout fires, only the listener's
    // finish() runs.
    this.scheduler.setListener(new FinishCallback(this, listener));
    this.scheduler.schedule(false, timeout);
  }

  /**
   * Called once when a switchToAppTimed period ends, on the timer's callback.
   */
  public interface OnFinishListener {
    void finish();
  }

  public void addLinkedApps(String currentApp, List<String> linkedApps) {
    List<String> oldLinkedApps = this.appPackageLinks.get(currentApp);
    if (oldLinkedApps == null) {
      // The first registration stores a copy; later ones append to that copy, and duplicates are
      // kept.
      this.appPackageLinks.put(currentApp, new ArrayList<>(linkedApps));
    } else {
      oldLinkedApps.addAll(linkedApps);
    }
  }

  public void removeLinkedApps(String currentApp) {
    this.appPackageLinks.remove(currentApp);
  }

  /**
   * Only the first app's entry is searched when it exists; the second app's entry is read only
   * when the first has none. With links A→[B] and B→[C], isLinked(B, A) is false even though A
   * lists B.
   */
  private boolean isLinked(String one, String another) {
    List<String> oneList = this.appPackageLinks.get(one);
    if (oneList == null) {
      List<String> anotherList = this.appPackageLinks.get(another);
      if (anotherList == null) {
        return false;
      }

      for (String anotherItem : anotherList) {
        if (anotherItem.equals(one)) {
          return true;
        }
      }

    } else {
      for (String oneItem : oneList) {
        if (oneItem.equals(another)) {
          return true;
        }
      }

    }

    return false;
  }

  private boolean shouldSwitchFrom(String fromApp, String toApp) {
    if (TextUtils.isEmpty(fromApp)) {
      return false;
    }
    // The foreground app is never killed when it is already the target, is linked with it, or is
    // the main app with background running allowed.
    if (fromApp.equals(toApp)) {
      return false;
    }
    if (isLinked(fromApp, toApp)) {
      return false;
    }
    MainApp mainApp = MainAppUtil.getMainApp();
    if ((mainApp != null) &&
            (!TextUtils.isEmpty(mainApp.getPackageName())) && (fromApp
            .equals(mainApp.getPackageName())) && (mainApp.getIsBackgroundRun())) {
      return false;
    }
    return true;
  }
}
