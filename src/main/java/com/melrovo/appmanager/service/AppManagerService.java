/*
 * A long-running service that sets up the app-management subsystem and exposes the provider
 * binder. onCreate registers the action receiver and initialises the database. It starts the
 * AppProtectManager watchdog, then picks a startup path from system properties: run the start
 * sequence, or, on a very first start with auto-startup off, quit instead. Both paths run on a new
 * thread through StartSequenceTask or QuitTask, so onCreate returns at once. Later broadcasts
 * reach ActionReceiver, which stops the SwitchPlanManager timer before rerunning the sequence or
 * falls back to a default app chosen by product type. onDestroy stops the watchdog and unregisters
 * the receiver.
 */
package com.melrovo.appmanager.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.ServiceManager;
import android.text.TextUtils;

import com.melrovo.appmanager.db.DaoManager;
import com.melrovo.appmanager.db.domain.MainApp;
import com.melrovo.appmanager.db.util.MainAppUtil;
import com.melrovo.appmanager.impl.AppManagerProviderImpl;
import com.melrovo.appmanager.impl.Constant;
import com.melrovo.appmanager.util.SystemPropertyUtil;
import com.melrovo.logfile.LogChannel;
import com.hikvision.dmb.capability.CapabilityFacade;

public class AppManagerService extends Service {

    private final LogChannel logger = LogChannel.getChannel("Service", "AppManagerService");
    /**
     * Created and registered in onCreate through registerActionReceiver and unregistered in
     * onDestroy, so it is non-null for the whole service lifetime.
     */
    private ActionReceiver receiver;

    private void runFirstSequence() {
        logger.info("SERVICE FIRST RUN ,QUIT RUN SEQUENCE");
        new Thread(new QuitTask(this)).start();
    }




    private void runStartSequence() {
        logger.info("SERVICE START RUN SEQUENCE");
        new Thread(new StartSequenceTask(this)).start();
    }


    @Override
    public IBinder onBind(Intent intent) {
        logger.debug("onBind");
        // Every bind gets the same provider singleton, which is also the object published under a
        // name in onStartCommand.
        return AppManagerProviderImpl.getInstance(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.info("AppPlanManager Service Create");
        // The receiver is registered before any startup work, so actions sent while the sequence
        // thread is still starting are not lost.
        registerActionReceiver();
        DaoManager.initGreenDao(getApplicationContext());
        // The context must be set before start(), because the watchdog thread passes it to
        // AppPackageUtil.restartApp whenever a protected package has died.
        AppProtectManager.getInstance().setContext(getApplicationContext());
        AppProtectManager.getInstance().start();
        // Auto-startup defaults to on when the property is unset, so the first-start flag is
        // checked only when the property is explicitly false.
        boolean startupEnabled = SystemPropertyUtil.getBoolean(Constant.SYSTEM_AUTO_STARTUP_KEY, true);
        logger.info("Startup is " + startupEnabled);
        if (startupEnabled) {
            runStartSequence();
        } else {
            String startFlag = SystemPropertyUtil.get(Constant.START_KEY, Constant.FIRST_START_FLAG);
            logger.info("start Flag is " + startFlag);
            if (startFlag.equals(Constant.FIRST_START_FLAG)) {
                logger.info("first run , don't run sequence");
                //首次启动不执行和开机启动的业务逻辑,记录下来,下次开机启动业务逻辑
                SystemPropertyUtil.set(Constant.START_KEY, Constant.HAS_START_FLAG);
                //首次开机不运行注册进程,需要退出之前注册服务的进程
                runFirstSequence();
            } else {
                runStartSequence();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop() joins the watchdog thread, so this call waits until the thread finishes its
        // current pass and its 3-second sleep.
        AppProtectManager.getInstance().stop();
        unregisterReceiver(receiver);
        logger.debug("ThirdPartAppService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.info("AppPlanManager service start command");
        // Runs on every start command, so the binder is published under this service name again
        // each time the service is started.
        ServiceManager.addService("DISPLAY_APP_MANAGER_SERVICE", AppManagerProviderImpl.getInstance(getApplicationContext()));
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * True only when a main-app record exists and has a non-empty package name; a record with an
     * empty package counts as no main app.
     */
    private boolean hasValidMainApp() {
        MainApp mainApp = MainAppUtil.getMainApp();
        if (mainApp == null) {
            logger.info("main app is null");
            return false;
        }
        String packageName = mainApp.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            logger.info("main app package name is empty");
            return false;
        }

        return true;

    }

    public void registerActionReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melrovo.startup");
        filter.addAction("com.melrovo.silent");
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction("com.hikvision.sadp.service.ACTIVATE_SADP");
        receiver = new ActionReceiver();
        // only senders holding this signature permission (and the system) reach the receiver
        registerReceiver(receiver, filter, "com.melrovo.appmanager.permission.SEND_ACTION", null);

    }

    /**
     * Inner class so that it can call hasValidMainApp, startDefaultActivity and the service's
     * getSharedPreferences.
     */
    public class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            logger.info("receive action is " + action);
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "com.melrovo.startup":
                    //cmd startup
                    AppManagerProviderImpl.getInstance(context).switchMainApp();
                    break;
                case "com.hikvision.sadp.service.ACTIVATE_SADP":
                    // With a configured main app, any pending plan timer is stopped and the run
                    // sequence restarts; without one, a default app is chosen by product type.
                    if (hasValidMainApp()) {
                        logger.info("ACTIVE START , RUN SEQUENCE");
                        SwitchPlanManager.getInstance(context).stop();
                        AppManagerProviderImpl.getInstance(context).startRunSequence();
                    } else {
                        startDefaultActivity(context);
                    }

                    break;
                case "com.melrovo.silent":
                    //cmd silent

                    boolean isSilent = getSharedPreferences(Constant.SP_FILE, Context.MODE_PRIVATE).getBoolean(Constant.SP_SILENT_KEY, false);
                    logger.info("enable silent get is " + isSilent);
                    if (isSilent) {
                        SwitchPlanManager.getInstance(context).stop();
                        AppManagerProviderImpl.getInstance(context).startRunSequence();
                    }

                    break;
                case Intent.ACTION_TIME_CHANGED:
                    //system time update
                    SwitchPlanManager.getInstance(context).stop();
                    AppManagerProviderImpl.getInstance(context).startRunSequence();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Chooses a default package from the product type that CapabilityFacade reports and switches
     * to it without keep-alive. Unknown product types fall back to INFO_PKG, just like the
     * information-box type.
     */
    private void startDefaultActivity(Context context) {
        String productModel = CapabilityFacade.getProductType();
        logger.info("productType\u00a0\uff1a" + productModel+",start default activity");
        switch (productModel) {
            case Constant.PRODUCT_EDU_BOARD:
                SwitchPlanManager.getInstance(context).switchToApp(Constant.EDU_PKG, false);
                break;
            case Constant.PRODUCT_INFO_BOX:
                SwitchPlanManager.getInstance(context).switchToApp(Constant.INFO_PKG, false);
                break;
            case Constant.PRODUCT_INFO_PUBLISH:
                // the camera app is only started when camera support is reported as "1"
                if (Constant.SUPPORT.equals(CapabilityFacade.getCameraSupport())) {
                    SwitchPlanManager.getInstance(context).switchToApp(Constant.FACE_SIGNIN_PKG, false);
                } else {
                    SwitchPlanManager.getInstance(context).switchToApp(Constant.INFO_PKG, false);
                }
                break;
            default:
                SwitchPlanManager.getInstance(context).switchToApp(Constant.INFO_PKG, false);

                break;
        }
    }


}
