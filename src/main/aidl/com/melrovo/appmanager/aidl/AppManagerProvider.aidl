package com.melrovo.appmanager.aidl;

import com.melrovo.appmanager.aidl.AppInfo;
import com.melrovo.appmanager.aidl.OperateListener;
import com.melrovo.appmanager.aidl.SwitchPlan;

interface AppManagerProvider {
    void install(String packageName, OperateListener operateListener);
    boolean uninstall(String pckName);
    void enableKeepAlive(String pckName, boolean enable);
    void setMainApp(String pckName);
    void enableMainAppInBackground(boolean enable);
    void clearMainApp();
    void addSwitchPlan(String pckName, in List<SwitchPlan> plans);
    void coverSwitchPlan(String pckName, in List<SwitchPlan> plans);
    void clearSwitchPlan(String pckName);
    void clearAllSwitchPlan();
    List<SwitchPlan> getSwitchPlan(String packageName);
    Map getAllSwitchPlan();
    void enableSilent(boolean enable);
    void refreshSwitchPlan();
    List<AppInfo> getManagementList();
    void forceAccessApp(String packageName);
    void forceAccessAppInTime(String packageName, long millis, boolean keepAlive);
    void cancelForceAccess();
    void execute();
    void bindStubApp(String bindPckName, in List<AppInfo> appInfoList);
    void unbindStubApp(String bindPckName);
    void quit();
}
