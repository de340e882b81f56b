/*
 * Implements the AppManagerProvider binder interface, turning each remote call into database
 * changes through MainAppUtil and SwitchTimeUtil and into control of the singleton
 * SwitchPlanManager. Schedule-changing calls keep one order: stop the manager, change the
 * SwitchTime rows, then call startRunSequence. startRunSequence reloads every row and either hands
 * them to the manager or, when none exist, switches to the stored main app. The static
 * SwitchPlanManager.enabled flag is shared state: force-access and quit calls clear it so the
 * schedule stays idle, while execute and cancelForceAccess set it again. Keep-alive, install and
 * uninstall go through AppPackageUtil and a shell command.
 */
package com.melrovo.appmanager.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import com.melrovo.appmanager.aidl.AppInfo;
import com.melrovo.appmanager.aidl.AppManagerProvider;
import com.melrovo.appmanager.aidl.OperateListener;
import com.melrovo.appmanager.aidl.SwitchPlan;
import com.melrovo.appmanager.db.domain.MainApp;
import com.melrovo.appmanager.db.domain.SwitchTime;
import com.melrovo.appmanager.db.util.MainAppUtil;
import com.melrovo.appmanager.db.util.SwitchTimeUtil;
import com.melrovo.appmanager.service.SwitchPlanManager;
import com.melrovo.appmanager.util.AppPackageUtil;
import com.melrovo.logfile.LogChannel;
import com.hikvision.dmb.system.SystemFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AppManagerProviderImpl extends AppManagerProvider.Stub {

    private final LogChannel LOGGER = LogChannel.getChannel("ProviderImpl", "AppManagerService");

    /**
     * Accepts only dot-separated segments that each start with an ASCII letter followed by
     * letters, digits or underscores. For example "com.example.app" matches, while "com..app",
     * "1app" or a name containing a space is rejected before it can reach the uninstall command.
     */
    private static final Pattern PACKAGE_NAME_PATTERN =
            Pattern.compile("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)*");

    /**
     * Single shared instance created lazily by getInstance. Its context is the one passed on that
     * first call and is reused for SwitchPlanManager, preferences and keep-alive calls.
     */
    private static AppManagerProviderImpl appManagerProvider;

    private Context context;

    private AppManagerProviderImpl() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context argument
     * is stored only on creation, so later callers' contexts are ignored.
     */
    public static synchronized AppManagerProviderImpl getInstance(Context context) {
        if (appManagerProvider == null) {
            appManagerProvider = new AppManagerProviderImpl();
            appManagerProvider.setContext(context);
        }
        return appManagerProvider;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Reports the outcome to the optional listener: onComplete when AppPackageUtil.installPackage
     * returns true, and onError(-1) for an empty argument or a failed install. A null listener
     * only suppresses the callback.
     */
    @Override
    public void install(String packageName, OperateListener operateListener) throws RemoteException {
        LOGGER.info("install app , path is " + packageName);
        if (TextUtils.isEmpty(packageName)) {
            LOGGER.error("param error , please check");
            if (operateListener != null) {
                operateListener.onError(-1);
            }
            return;
        }
        boolean success = AppPackageUtil.installPackage(packageName);

        if (success) {
            LOGGER.info("install success");
            if (operateListener != null) {
                operateListener.onComplete();
            }
        } else {
            LOGGER.info("install failed");
            if (operateListener != null) {
                operateListener.onError(-1);
            }
        }

    }

    /**
     * Returns true only when the pm uninstall command exits with code 0.
     */
    @Override
    public boolean uninstall(final String pckName) throws RemoteException {
        LOGGER.info("uninstall " + pckName);
        if (TextUtils.isEmpty(pckName)) {
            LOGGER.error("param error , please check");
            return false;
        }

        if (!PACKAGE_NAME_PATTERN.matcher(pckName).matches()) {
            LOGGER.error("invalid package name , please check");
            return false;
        }

        int code = SystemFacade.execCommand("pm uninstall " + pckName);
        // On success the manager is stopped before the package's SwitchTime rows are deleted, and
        // startRunSequence then rebuilds the schedule from the remaining rows. On failure the rows
        // are left untouched.
        if(code == 0) {
            SwitchPlanManager.getInstance(context).stop();
            SwitchTimeUtil.deleteSwitchTime(pckName);
            LOGGER.info("uninstall success");

            startRunSequence();
            return true;
        }

        LOGGER.info("uninstall failed");
        return false;
    }

    /**
     * For the stored main app, keep-alive is recorded on its MainApp row and the method returns
     * without touching switch plans. For any other package, every SwitchTime row of that package
     * gets the flag (a no-op when it has none), and AppPackageUtil.setKeepAlive is applied in both
     * cases.
     */
    @Override
    public void enableKeepAlive(String pckName, boolean enable) throws RemoteException {
        LOGGER.info("keep " + pckName + " live is " + enable);
        if (TextUtils.isEmpty(pckName)) {
            LOGGER.error("enable keep alive package name is empty");
            return;
        }

        MainApp mainApp = MainAppUtil.getMainApp();
        if (mainApp != null && !TextUtils.isEmpty(mainApp.getPackageName()) &&
                pckName.equals(mainApp.getPackageName())) {
            MainAppUtil.updateKeepAlive(enable);
            AppPackageUtil.setKeepAlive(context, pckName, enable);
            return;
        }

        SwitchTimeUtil.updateSwitchTime(pckName, enable);

        String curTopName = AppPackageUtil.getAppName("");
        LOGGER.info("top package name is " + curTopName);

        AppPackageUtil.setKeepAlive(context, pckName, enable);
    }

    @Override
    public void setMainApp(String pckName) throws RemoteException {
        LOGGER.info("set main app is " + pckName);
        if (TextUtils.isEmpty(pckName)) {
            LOGGER.error("set main app package name is empty");
            return;
        }

        MainApp mainApp = new MainApp();
        mainApp.setPackageName(pckName);

        // Deleting all rows before saving keeps at most one MainApp row, which getMainApp relies
        // on when it takes the first result. The new row carries only the package name.
        MainAppUtil.deleteAll();

        MainAppUtil.save(mainApp);
    }

    /**
     * Has no effect when no main app has been set, because updateBackgroundRun returns early on a
     * missing row.
     */
    @Override
    public void enableMainAppInBackground(boolean enable) throws RemoteException {
        LOGGER.info("enable MainApp InBackground is " + enable);
        MainAppUtil.updateBackgroundRun(enable);
    }

    @Override
    public void clearMainApp() throws RemoteException {
        LOGGER.info("clear main app ");
        MainAppUtil.deleteAll();
    }

    /**
     * Appends plans: existing rows for the package stay, and each SwitchPlan becomes a new
     * SwitchTime tagged with pckName. Invalid input returns before the manager is stopped, so the
     * running schedule is unaffected.
     */
    @Override
    public void addSwitchPlan(String pckName, List<SwitchPlan> plans) throws RemoteException {
        LOGGER.info("add switch plan");
        if (TextUtils.isEmpty(pckName) || plans == null || plans.size() == 0) {
            LOGGER.error("param error , please check");
            return;
        }
        SwitchPlanManager.getInstance(context).stop();

        List<SwitchTime> list = new ArrayList<>();
        for (SwitchPlan switchPlan : plans) {
            SwitchTime switchTime = switchPlan2SwitchTime(switchPlan);
            switchTime.setPackageName(pckName);
            list.add(switchTime);
        }

        SwitchTimeUtil.insertInTx(list);

        startRunSequence();
    }

    @Override
    public void coverSwitchPlan(String pckName, List<SwitchPlan> plans) throws RemoteException {
        LOGGER.info("cover " + pckName + " switch plan");
        if (TextUtils.isEmpty(pckName) || plans == null || plans.size() == 0) {
            LOGGER.error("param error , please check");
            return;
        }
        SwitchPlanManager.getInstance(context).stop();

        // Unlike addSwitchPlan, the package's old rows are removed first, so afterwards the
        // package owns exactly the plans passed in.
        SwitchTimeUtil.deleteSwitchTime(pckName);

        List<SwitchTime> list = new ArrayList<>();
        for (SwitchPlan switchPlan : plans) {
            SwitchTime switchTime = switchPlan2SwitchTime(switchPlan);
            switchTime.setPackageName(pckName);
            list.add(switchTime);
        }

        SwitchTimeUtil.insertInTx(list);

        startRunSequence();
    }

    /**
     * Removes one package's plans and restarts the sequence. If no rows remain anywhere,
     * startRunSequence falls back to the main app.
     */
    @Override
    public void clearSwitchPlan(String pckName) throws RemoteException {
        LOGGER.info("clear " + pckName + " switch plan");
        if (TextUtils.isEmpty(pckName)) {
            LOGGER.error("param error , please check");
            return;
        }
        SwitchPlanManager.getInstance(context).stop();

        SwitchTimeUtil.deleteSwitchTime(pckName);

        startRunSequence();
    }

    /**
     * Deletes every row, then stops the manager and clears its in-memory list. Unlike the other
     * plan edits, startRunSequence is not called here.
     */
    @Override
    public void clearAllSwitchPlan() throws RemoteException {
        LOGGER.info("clear switch plan");

        SwitchTimeUtil.deleteAll();

        SwitchPlanManager.getInstance(context).stop();
        SwitchPlanManager.getInstance(context).clearSwitchTimes();
    }

    /**
     * Returns null, not an empty list, for an empty name or a package without rows. Each row is
     * converted with switchTime2SwitchPlan.
     */
    @Override
    public List<SwitchPlan> getSwitchPlan(String packageName) throws RemoteException {
        LOGGER.info("get " + packageName + " switch plan");
        if (TextUtils.isEmpty(packageName)) {
            LOGGER.error("param error , please check");
            return null;
        }

        List<SwitchTime> switchTimes = SwitchTimeUtil.getSwitchTime(packageName);
        if (switchTimes == null || switchTimes.size() == 0) {
            LOGGER.info("get switch plan is empty");
            return null;
        }

        List<SwitchPlan> plans = new ArrayList<>();
        for (SwitchTime switchTime : switchTimes) {
            SwitchPlan switchPlan = switchTime2SwitchPlan(switchTime);
            plans.add(switchPlan);
        }

        return plans;
    }

    @Override
    public Map getAllSwitchPlan() throws RemoteException {
        LOGGER.info("get all switch plan");
        List<SwitchTime> switchTimes = SwitchTimeUtil.getAll();
        if (switchTimes == null || switchTimes.size() == 0) {
            LOGGER.info("get switch plan is empty");
            return null;
        }

        // Groups rows by package name while keeping row order within each list. For example, rows
        // (A,p1), (B,p2), (A,p3) give {A:[p1,p3], B:[p2]}. The method returns null when no rows
        // exist.
        Map<String, List<SwitchPlan>> allPlans = new HashMap<>();
        for (SwitchTime switchTime : switchTimes) {
            String pckName = switchTime.getPackageName();

            SwitchPlan switchPlan = switchTime2SwitchPlan(switchTime);
            List<SwitchPlan> list = allPlans.get(pckName);
            if (list == null) {
                list = new ArrayList<>();
                list.add(switchPlan);
                allPlans.put(pckName, list);
                continue;
            }
            list.add(switchPlan);
        }

        return allPlans;
    }

    @Override
    public void enableSilent(boolean enable) throws RemoteException {
        LOGGER.info("enable silent is " + enable);
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Constant.SP_SILENT_KEY, enable);
        // commit writes synchronously, so the flag is stored under Constant.SP_SILENT_KEY by the
        // time the call returns. Its boolean result is not checked.
        editor.commit();
    }

    /**
     * Reloads the schedule without changing SwitchPlanManager.enabled. During forced access it
     * therefore only hands the rows to the manager, or does nothing when there are none.
     */
    @Override
    public void refreshSwitchPlan() throws RemoteException {
        LOGGER.info("refresh switch plan");
        SwitchPlanManager.getInstance(context).stop();
        startRunSequence();
    }

    /**
     * Builds one AppInfo per SwitchTime row carrying only the package name, so a package with
     * several plans appears several times. Returns null when there are no rows.
     */
    @Override
    public List<AppInfo> getManagementList() throws RemoteException {
        LOGGER.info("get management list");
        List<String> switchApps = SwitchTimeUtil.getSwitchApps();
        if (switchApps == null || switchApps.size() == 0)
            return null;

        List<AppInfo> managementList = new ArrayList<>();
        for (String switchApp : switchApps) {
            AppInfo appInfo = new AppInfo();
            appInfo.setName(switchApp);
            managementList.add(appInfo);
        }

        return managementList;
    }

    @Override
    public void forceAccessApp(String packageName) throws RemoteException {
        LOGGER.info("force access app " + packageName);
        if (TextUtils.isEmpty(packageName)) {
            LOGGER.error("param error , please check");
            return;
        }

        // Clearing enabled before stop keeps later startRunSequence calls, such as those from plan
        // edits, from resuming the schedule until execute or cancelForceAccess sets it again. The
        // second argument to switchToApp is true here, in the position where switchMainApp passes
        // the main app's keep-alive flag.
        SwitchPlanManager.enabled = false;
        SwitchPlanManager.getInstance(context).stop();
        SwitchPlanManager.getInstance(context).switchToApp(packageName, true);
    }

    @Override
    public void forceAccessAppInTime(String packageName, long millis, boolean keepAlive) throws RemoteException {
        LOGGER.info("force access app " + packageName + "in time is " + millis);
        if (TextUtils.isEmpty(packageName)) {
            LOGGER.error("param error , please check");
            return;
        }

        SwitchPlanManager.enabled = false;
        SwitchPlanManager.getInstance(context).stop();

        // A non-positive millis means no time limit: the app is switched to as in forceAccessApp
        // but with the caller's keepAlive, and enabled stays false until execute or
        // cancelForceAccess.
        if (millis <= 0) {
            SwitchPlanManager.getInstance(context).switchToApp(packageName, keepAlive);
            return;
        }

            // With a positive duration, the finish callback calls cancelForceAccess on the
            // singleton, which sets enabled back to true and restarts the schedule. getInstance
            // returns the existing instance, so the context passed there is not stored again. A
            // RemoteException from that call is only printed.
            SwitchPlanManager.getInstance(context).switchToAppTimed(packageName, millis, keepAlive, new SwitchPlanManager.OnFinishListener() {
                @Override
                public void finish() {
                    try {
                        AppManagerProviderImpl.getInstance(context).cancelForceAccess();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });

    }

    /**
     * Behaves the same as execute: it re-enables the schedule, stops the manager and runs
     * startRunSequence, which resumes the plans or falls back to the main app.
     */
    @Override
    public void cancelForceAccess() throws RemoteException {
        LOGGER.info("cancel force access app,restart run sequence");
        SwitchPlanManager.enabled = true;
        SwitchPlanManager.getInstance(context).stop();

        startRunSequence();
    }

    @Override
    public void execute() throws RemoteException {
        LOGGER.info("execute switch task");
        SwitchPlanManager.enabled = true;
        SwitchPlanManager.getInstance(context).stop();

        startRunSequence();
    }

    /**
     * Passes the names of the given AppInfo entries to SwitchPlanManager.addLinkedApps under
     * bindPckName. An empty list is rejected before the name is checked.
     */
    @Override
    public void bindStubApp(String bindPckName, List<AppInfo> appInfoList) throws RemoteException {
        LOGGER.info("bindStubApp :" + bindPckName);
        if (appInfoList == null || appInfoList.size() == 0) {
            LOGGER.error("bind app is empty");
            return;
        }

        if (TextUtils.isEmpty(bindPckName)) {
            LOGGER.error("pckName is empty");
            return;
        }

        List<String> linkApps = new ArrayList<>();
        for (AppInfo appInfo : appInfoList) {
            linkApps.add(appInfo.getName());
        }
        SwitchPlanManager.getInstance(context).addLinkedApps(bindPckName, linkApps);

    }

    @Override
    public void unbindStubApp(String bindPckName) throws RemoteException {
        LOGGER.info("unbindStubApp " + bindPckName);
        if (TextUtils.isEmpty(bindPckName)) {
            LOGGER.error("pckName is empty");
            return;
        }

        SwitchPlanManager.getInstance(context).removeLinkedApps(bindPckName);
    }

    /**
     * Disables scheduled switching and stops the manager. It then turns keep-alive off for the
     * package returned by AppPackageUtil.getAppName("") and for the main app. No sequence is
     * restarted, so switching stays off until execute or cancelForceAccess.
     */
    @Override
    public void quit() throws RemoteException {
        LOGGER.info("quit switch task");
        SwitchPlanManager.enabled = false;
        SwitchPlanManager.getInstance(context).stop();

        String curTopName = AppPackageUtil.getAppName("");
        if (!TextUtils.isEmpty(curTopName)) {
            AppPackageUtil.setKeepAlive(context, curTopName, false);
        }

        MainApp mainApp = MainAppUtil.getMainApp();
        if (mainApp != null && !TextUtils.isEmpty(mainApp.getPackageName())) {
            AppPackageUtil.setKeepAlive(context, mainApp.getPackageName(), false);
        }
    }

    /**
     * Synchronized so that overlapping calls from binder threads and the timed-access callback do
     * not interleave reading rows and driving the manager. When no rows exist it switches to the
     * main app unless forced access has cleared enabled; otherwise startAppManager receives the
     * full row list.
     */
    public synchronized void startRunSequence() {

        List<SwitchTime> list = SwitchTimeUtil.getAll();
        if (list == null || list.size() == 0) {
            LOGGER.info("cancel force access,switch plan is empty");
            if (!SwitchPlanManager.enabled) {
                LOGGER.info("NOW IS FORCE RUN SPECIAL APP TIME , DON'T EXECUTE SWITCH PLAN");
                return;
            }

            switchMainApp();

            return;
        }

        startAppManager(list);

    }

    /**
     * Does nothing when no MainApp row exists or its package name is empty; otherwise it switches
     * to that package using the row's keep-alive flag.
     */
    public void switchMainApp() {

        MainApp mainApp = MainAppUtil.getMainApp();
        if (mainApp == null) {
            LOGGER.info("main app is null");
            return;
        }

        String packageName = mainApp.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            LOGGER.info("main app package name is empty");
            return;
        }

        SwitchPlanManager.getInstance(context).switchToApp(packageName, mainApp.getIsKeepAlive());

    }

    private void startAppManager(List<SwitchTime> switchTimes) {
        // The rows are handed to the manager before the enabled check, so during forced access the
        // schedule is updated but checkSwitchPlan does not run until enabled is set again.
        SwitchPlanManager.getInstance(context).setSwitchTimes(switchTimes);

        if (!SwitchPlanManager.enabled) {
            LOGGER.info("NOW IS FORCE RUN SPECIAL APP TIME , DON'T EXECUTE SWITCH PLAN");
            return;
        }

        SwitchPlanManager.getInstance(context).checkSwitchPlan();

    }

    /**
     * A null row yields an empty SwitchPlan. The stored comma-joined day string is split back into
     * an array, so "1,3,5" becomes ["1","3","5"], while an empty or null string leaves the days
     * unset.
     */
    private SwitchPlan switchTime2SwitchPlan(SwitchTime switchTime) {
        SwitchPlan switchPlan = new SwitchPlan();

        if (switchTime == null) {
            return switchPlan;
        }

        switchPlan.setStartDate(switchTime.getStartDate());
        switchPlan.setEndDate(switchTime.getEndDate());
        switchPlan.setStartTime(switchTime.getStartTime());
        switchPlan.setEndTime(switchTime.getEndTime());
        String dayOfWeeks = switchTime.getDayOfWeeks();
        if (!TextUtils.isEmpty(dayOfWeeks)) {
            switchPlan.setDayOfWeeks(dayOfWeeks.split(","));
        }

        return switchPlan;
    }

    /**
     * Performs the inverse of switchTime2SwitchPlan, and a null plan yields a blank SwitchTime
     * that callers still tag with the package name.
     */
    private SwitchTime switchPlan2SwitchTime(SwitchPlan switchPlan) {
        SwitchTime switchTime = new SwitchTime();

        if (switchPlan == null) {
            return switchTime;
        }

        switchTime.setStartDate(switchPlan.getStartDate());
        switchTime.setEndDate(switchPlan.getEndDate());
        switchTime.setStartTime(switchPlan.getStartTime());
        switchTime.setEndTime(switchPlan.getEndTime());
        String[] dayOfWeeks = switchPlan.getDayOfWeeks();
        // Days are joined with commas and no spaces, so ["1","3","5"] is stored as "1,3,5". A null
        // or empty array leaves the column unset.
        if (dayOfWeeks != null && dayOfWeeks.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0;i < dayOfWeeks.length;i ++) {
                if (i == 0) {
                    sb.append(dayOfWeeks[0]);
                    continue;
                }
                sb.append(",");
                sb.append(dayOfWeeks[i]);

            }
            switchTime.setDayOfWeeks(sb.toString());
        }

        return switchTime;
    }
}
