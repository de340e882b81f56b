/*
 * Starts AppManagerService once the device reports that boot has completed. The service's own
 * onCreate then runs the startup logic, so this receiver only launches it.
 */
package com.melrovo.appmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrovo.appmanager.service.AppManagerService;
import com.melrovo.logfile.LogChannel;

public class BootBroadcastReceiver extends BroadcastReceiver {

    private static final LogChannel logger = LogChannel.getChannel("BootAutoStart", "AppManagerService");

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        logger.info("receive action is " + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Only the boot-completed action starts the service; any other non-empty action is logged
        // and then ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            logger.info("BANK SYSTEM START COMPLETE!");
            context.startService(new Intent(context, AppManagerService.class));
        }

    }
}
