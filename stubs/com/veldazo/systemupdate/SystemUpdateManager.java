// Stand-in for the device's update engine, the "bluebird_system_update" system service.
// It applies nothing: it reads offered builds and records what it would apply.
package com.veldazo.systemupdate;

import android.os.SystemProperties;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class SystemUpdateManager {
    private static final String TAG = "SystemUpdateManager";
    /** System property holding the update server URL used by doUpdateCheck(). */
    public static final String PROP_OTA_URL = "persist.vendor.bluebird.ota_url";
    public static final int UPDATE_NOT_AVAILABLE = 300;
    public static final int UPDATE_AVAILABLE = 301;
    public static final int RESULT_FAIL = -1;

    private long mInstalledBuild = SystemProperties.getLong("ro.build.date.utc", 0);
    private long mOfferedBuild;

    /** Checks a local update package and records that it would apply it. */
    public void doExternalUpdate(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            Log.w(TAG, "doExternalUpdate: no update package at " + path);
            return;
        }
        Log.i(TAG, "doExternalUpdate: would apply " + path + " (" + file.length() + " bytes)");
    }

    /** Reads the offered build (UTC seconds) from url: 301 if newer than this device's, else 300. */
    public int doUpdateCheck(String url) {
        try (InputStream in = new URL(url).openStream()) {
            mOfferedBuild = Long.parseLong(new String(in.readAllBytes()).trim());
        } catch (Exception e) {
            Log.w(TAG, "doUpdateCheck: cannot read " + url + ": " + e);
            return RESULT_FAIL;
        }
        int result = mOfferedBuild > mInstalledBuild ? UPDATE_AVAILABLE : UPDATE_NOT_AVAILABLE;
        Log.i(TAG, "doUpdateCheck: offered " + mOfferedBuild + ", installed " + mInstalledBuild + " -> " + result);
        return result;
    }

    public int doUpdateCheck() {
        String url = SystemProperties.get(PROP_OTA_URL);
        if (url.isEmpty()) {
            Log.w(TAG, "doUpdateCheck: " + PROP_OTA_URL + " is not set");
            return RESULT_FAIL;
        }
        return doUpdateCheck(url);
    }

    /** Applies the build found by the last check. */
    public int doUpdate() {
        if (mOfferedBuild <= mInstalledBuild) {
            Log.w(TAG, "doUpdate: nothing to apply");
            return RESULT_FAIL;
        }
        mInstalledBuild = mOfferedBuild;
        Log.i(TAG, "doUpdate: applied build " + mInstalledBuild);
        return 0;
    }
}
