/*
 * Turns device-management broadcasts into system actions by matching the intent action against
 * fixed strings. The actions cover blocking the status bar, writing system properties and secure
 * or global settings, rebooting, queuing a silent install, copying login files and switching adb
 * over TCP. It holds the owning CustomService and calls back into it for anything that needs the
 * service's context, handler or install logic. The service registers this one instance under
 * several filters in its onCreate.
 */
package com.veldazo.config;

import android.app.StatusBarManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import java.io.File;

class ActionReceiver extends BroadcastReceiver {
    final CustomService service;
    ActionReceiver(CustomService service) {
        this.service = service;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("com.veldazo.action.disable.statusbar")) {
            boolean disableStatusBar = intent.getBooleanExtra("disable", false);
            StatusBarManager statusmanager = (StatusBarManager)service.getSystemService(Context.STATUS_BAR_SERVICE);
            Log.e("bbcustomservice", "disable.statusbar : " + disableStatusBar);
            // Both disable calls follow the same flag: true applies the service's two custom
            // masks, and false passes the NONE constants to lift the block.
            statusmanager.disable(disableStatusBar ? CustomService.STATUS_BAR_DISABLE_MASK : StatusBarManager.DISABLE_NONE);
            statusmanager.disable2(disableStatusBar ? CustomService.STATUS_BAR_DISABLE2_MASK_CUSTOM : StatusBarManager.DISABLE2_NONE);
            // The secure setting records the chosen state as 1 or 0, written after the two disable
            // calls.
            Settings.Secure.putInt(service.mContext.getContentResolver(), "block_statusbar", (disableStatusBar ? 1 : 0) );
        } else if (action.equals("com.veldazo.action.key_custom.switch")) {
            // A missing extra reads as mode 0, and values outside 0 to 3 are dropped silently, so
            // the property keeps its previous value.
            int newmode = intent.getIntExtra("mode", 0);
            if ( newmode >= 0 && newmode <= 3) {
                SystemProperties.set("persist.vendor.bluebird.key_custom", String.valueOf(newmode));
            }
        } else if (action.equals("com.bluebirdcorp.intent.action.GPS_INTERMEDIATEPOS_ON")) {
            // The setting is written before rebootEvent, so the stored value is in place when the
            // device restarts; the two GPS actions differ only in writing 1 or 0.
            Settings.Secure.putInt(service.getContentResolver(),"location_intermediate_pos",1);
            service.rebootEvent();
        } else if (action.equals("com.bluebirdcorp.intent.action.GPS_INTERMEDIATEPOS_OFF")) {
            Settings.Secure.putInt(service.getContentResolver(),"location_intermediate_pos",0);
            service.rebootEvent();
        } else if (action.equals("com.veldazo.action.SILENTINSTALL_APPLICATION")) {
            String apkPath = intent.getStringExtra("apk_path");
            // Null or empty paths return here, before anything is queued.
            if ( apkPath == null || apkPath.length() <= 0) return;
            // The install is posted to the service handler, so onReceive returns first; it
            // replaces an installed package (second argument true), and the source file is deleted
            // only when the result equals INSTALL_SUCCEEDED.
            service.mHandler.post(() -> {
                int retInstall = service.installApplicationLocked(apkPath, true );
                if (retInstall == PackageManager.INSTALL_SUCCEEDED) {
                    File apk = new File(apkPath);
                    apk.delete();
                }
            });
        } else if (action.equals("com.veldazo.android.action.EXPORT_LOGIN_LOG")) {
            service.exportLoginLogData();
        } else if (action.equals("com.veldazo.android.action.IMPORT_LOGIN_DATA")) {
            String name = intent.getStringExtra("EXTRA_IMPORT_LOGIN_PATH");
            // The path extra is passed on unchecked; importLoginData copies only when that file
            // exists.
            service.importLoginData(name);
        } else if (action.equals("com.veldazo.action.ntp.custom_interval")) {
            boolean bInterval = intent.getBooleanExtra("enable", false);
            Log.i("bbcustomservice", "action com.veldazo.action.ntp.custom_interval  enable: " + bInterval);

            // The extra defaults to false, so a broadcast without it resets
            // custom_polling_interval to 0 rather than leaving it unchanged.
            if (bInterval == true) {
                Settings.Global.putLong(service.getContentResolver(), "custom_polling_interval", 3600000);
            } else {
                 Settings.Global.putLong(service.getContentResolver(), "custom_polling_interval", 0);
            }
        } else if (action.equals("com.bluebirdcorp.action.ADB_TCPIP_ON")) {
            // Both ADB actions run their setprop commands inside onReceive and wait for each one
            // to finish.
            service.adbTcpipOn();
        } else if (action.equals("com.bluebirdcorp.action.ADB_TCPIP_OFF")) {
            service.adbTcpipOff();
        }
    }
}
