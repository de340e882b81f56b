/*
 * Holds a process id and name that only the constructor assigns, exposing them and a status field
 * through getters.
 */
package com.melrovo.appmanager.entity;

public class ProcessInfo {
    public ProcessInfo(int pId, String name) {
        mPid = pId;
        mName = name;
    }

    public String getName() {
        return mName;
    }
    public int getPid() {
        return mPid;
    }
    public String getStatus() {
        return mStatus;
    }

    private int mPid;
    private String mName;
    private String mStatus;

}
