/*
 * Entity behind table SWITCH_TIME, read and written by SwitchTimeDao. It holds one app's package
 * name, the plan's dates, times and weekdays as plain text, and a keep-alive flag stored as 1 or
 * 0. Text fields may be null because their columns allow NULL. The id stays null until an insert
 * assigns the row id.
 */
package com.melrovo.appmanager.db.domain;

/**
 * One stored switch plan of an app; dayOfWeeks holds the weekday names joined by commas.
 */
public class SwitchTime {

    private Long id;
    private String packageName;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private String dayOfWeeks;
    private boolean isKeepAlive;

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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDayOfWeeks() {
        return dayOfWeeks;
    }

    /**
     * Takes the already joined string; nothing here splits or checks it.
     */
    public void setDayOfWeeks(String dayOfWeeks) {
        this.dayOfWeeks = dayOfWeeks;
    }

    public boolean getIsKeepAlive() {
        return isKeepAlive;
    }

    public void setIsKeepAlive(boolean isKeepAlive) {
        this.isKeepAlive = isKeepAlive;
    }
}
