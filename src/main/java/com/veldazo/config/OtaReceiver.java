/*
 * Starts system updates on OTA broadcasts through the static update manager that CustomService
 * sets in onCreate. A local update passes the path extra straight to doExternalUpdate inside
 * onReceive. A network update runs on a new thread: it checks for an update, installs it when the
 * check returns 301, and logs the final code through the service.
 */
package com.veldazo.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OtaReceiver extends BroadcastReceiver {
    final CustomService service;
    OtaReceiver(CustomService service) {
        this.service = service;
    }
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("com.bluebirdcorp.intent.action.OTA_UPDATE_START") ||
                action.equals(CustomService.OTA_START_INTENT)) {
            String otaPath = intent.getStringExtra(CustomService.EXTRA_OTA_PATH);
            // The path extra is not checked here, so a missing extra passes null to
            // doExternalUpdate.
            CustomService.mSystemUpdateManager.doExternalUpdate(otaPath);
        } else if(action.equals("com.bluebirdcorp.intent.action.OTA_NETWORK_UPDATE_START")) {
            // A separate thread keeps the blocking check and update calls out of onReceive.
            new Thread(() -> {
                // 300 is kept when the URL extra exists but is null or empty, in which case no
                // check is made at all.
                int result = 300;
                if(intent.hasExtra(CustomService.EXTRA_OTA_URL)) {
                    String serverURL = intent.getStringExtra(CustomService.EXTRA_OTA_URL);
                    if(serverURL != null && serverURL.length() > 0) {
                        result = CustomService.mSystemUpdateManager.doUpdateCheck(serverURL);
                        // 301: an update is available
                        if(result == 301) {
                            result = CustomService.mSystemUpdateManager.doUpdate();
                        }
                    }
                } else {
                    // Without the URL extra, the no-argument check is used in place of a server
                    // address.
                    result = CustomService.mSystemUpdateManager.doUpdateCheck();
                    if(result == 301) {
                        result = CustomService.mSystemUpdateManager.doUpdate();
                    }
                }
                service.logv("OTA result = " + result);
            }).start();
        }
    }
}
