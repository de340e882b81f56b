/*
 * Entity behind table MAIN_APP, read and written by MainAppDao. It holds the main app's package
 * name and two flags stored as 1 or 0. The id stays null until an insert writes the new row id
 * into it.
 */
package com.melrovo.appmanager.db.domain;

/**
 * The main app: the one shown when no switch plan holds.
 */
public class MainApp {

    private Long id;
    private String packageName;
    private boolean isKeepAlive;
    private boolean isBackgroundRun;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean getIsKeepAlive() {
        return isKeepAlive;
    }

    public void setIsKeepAlive(boolean isKeepAlive) {
        this.isKeepAlive = isKeepAlive;
    }

    public boolean getIsBackgroundRun() {
        return isBackgroundRun;
    }

    public void setIsBackgroundRun(boolean isBackgroundRun) {
        this.isBackgroundRun = isBackgroundRun;
    }
}
