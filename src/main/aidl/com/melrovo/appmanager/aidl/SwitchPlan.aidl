package com.melrovo.appmanager.aidl;

parcelable SwitchPlan;
