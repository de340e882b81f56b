package com.melrovo.appmanager.aidl;

parcelable AppInfo;
