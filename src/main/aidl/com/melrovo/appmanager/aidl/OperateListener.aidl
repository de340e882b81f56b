package com.melrovo.appmanager.aidl;

interface OperateListener {
    void onComplete();
    void onError(int code);
}
