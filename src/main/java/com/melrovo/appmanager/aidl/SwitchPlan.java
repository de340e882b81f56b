/*
 * Parcels a switch plan for the app manager's AIDL interface. writeToParcel sends four strings and
 * a string array, and CREATOR reads them back in the same order into a fresh plan. The values are
 * kept as given; nothing here parses or checks the date and time formats.
 */
package com.melrovo.appmanager.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One switch plan: dates as "yyyy-MM-dd", times as "HH:mm:ss", and the weekday names it runs on
 * (none means every day).
 */
public class SwitchPlan implements Parcelable {

    public static final Parcelable.Creator<SwitchPlan> CREATOR = new Parcelable.Creator<SwitchPlan>() {
        @Override
        public SwitchPlan createFromParcel(Parcel in) {
            SwitchPlan plan = new SwitchPlan();
            plan.startDate = in.readString();
            plan.endDate = in.readString();
            plan.startTime = in.readString();
            plan.endTime = in.readString();
            // createStringArray pairs with writeStringArray: it reads a length first, so a null
            // array comes back as null and an empty one comes back empty.
            plan.dayOfWeeks = in.createStringArray();
            return plan;
        }

        @Override
        public SwitchPlan[] newArray(int size) {
            return new SwitchPlan[size];
        }
    };

    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private String[] dayOfWeeks;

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

    /**
     * Returns the stored array itself, so a caller's changes to it show in the plan.
     */
    public String[] getDayOfWeeks() {
        return dayOfWeeks;
    }

    public void setDayOfWeeks(String[] dayOfWeeks) {
        this.dayOfWeeks = dayOfWeeks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(startDate);
        out.writeString(endDate);
        out.writeString(startTime);
        out.writeString(endTime);
        // Must stay last, matching createFromParcel; moving it would shift every field the reader
        // takes after it.
        out.writeStringArray(dayOfWeeks);
    }
}
