// Stand-in for the device's "customizing" system service (ICustomSetting), which the platform
// provides. Each call does its work on the Robolectric device through the Android API that does it,
// in the plainest form, and logs it. It knows no cipher: getDecryptedPassword returns its input.
package com.veldazo.host;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import com.veldazo.system.ICustomSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomizingService extends ICustomSetting.Stub {
    private static final String TAG = "CustomizingStandIn";
    private final Context mContext;
    private final ContentResolver mResolver;
    /** The APN table: one map of fields per APN. */
    public final List<Map<String, String>> apns = new ArrayList<>();
    public Map<String, String> preferredApn;

    public CustomizingService(Context context) {
        mContext = context;
        mResolver = context.getContentResolver();
    }

    @Override
    public void skipSetupWizard() {
        Settings.Global.putInt(mResolver, Settings.Global.DEVICE_PROVISIONED, 1);
        Settings.Secure.putInt(mResolver, "user_setup_complete", 1);
        Log.i(TAG, "skipSetupWizard: device provisioned, user setup complete");
    }

    @Override
    public void removeSSid(String ssid, int sslen) {
        WifiManager wifi = mContext.getSystemService(WifiManager.class);
        String quoted = "\"" + ssid.substring(0, Math.min(sslen, ssid.length())) + "\"";
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            if (quoted.equals(config.SSID)) {
                Log.i(TAG, "removeSSid " + quoted + ": " + wifi.removeNetwork(config.networkId));
            }
        }
    }

    @Override
    public void setPreferredLauncher(String packageName, String className) {
        PackageManager pm = mContext.getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<ComponentName> homes = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
            homes.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        for (ComponentName component : homes) {
            if (component.getPackageName().equals(packageName)
                    && (className == null || component.getClassName().equals(className))) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_HOME);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                pm.addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY,
                        homes.toArray(new ComponentName[0]), component);
                Log.i(TAG, "setPreferredLauncher " + component.flattenToShortString());
                return;
            }
        }
        Log.w(TAG, "setPreferredLauncher: no HOME activity in " + packageName);
    }

    @Override
    public void setInputMethod(String id) {
        Settings.Secure.putString(mResolver, Settings.Secure.DEFAULT_INPUT_METHOD, id);
        Log.i(TAG, "setInputMethod " + id);
    }

    @Override
    public void blockStatusbar(boolean block) {
        StatusBarManager statusBar = mContext.getSystemService(StatusBarManager.class);
        statusBar.disable(block ? StatusBarManager.DISABLE_EXPAND : StatusBarManager.DISABLE_NONE);
        Log.i(TAG, "blockStatusbar " + block);
    }

    @Override
    public void removeAPN(String apn) {
        apns.removeIf(entry -> apn.equals(entry.get("name")));
        Log.i(TAG, "removeAPN " + apn + ": " + apns);
    }

    @Override
    public void setTouchType(int type) {
        Settings.Global.putInt(mResolver, "touch_type", type);
        Log.i(TAG, "setTouchType " + type);
    }

    @Override
    public String getDecryptedPassword(String value) {
        Log.w(TAG, "getDecryptedPassword: no cipher here, the value is returned unchanged");
        return value;
    }

    @Override
    public void addAPNAndSetPreferred(Bundle apn, boolean preferred) {
        Map<String, String> entry = new HashMap<>();
        for (String key : apn.keySet()) {
            entry.put(key, apn.getString(key));
        }
        apns.add(entry);
        if (preferred) {
            preferredApn = entry;
        }
        Log.i(TAG, "addAPNAndSetPreferred " + entry + " preferred=" + preferred);
    }

    @Override
    public void updateAPN(String domain, Map values) {
        for (Map<String, String> entry : apns) {
            if (domain != null && domain.equals(entry.get("apn"))) {
                entry.putAll(values);
                Log.i(TAG, "updateAPN " + entry);
            }
        }
    }

    @Override
    public void grantAllRuntimePermissions(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "grantAllRuntimePermissions: " + e);
            return;
        }
        for (String permission : info.requestedPermissions == null ? new String[0] : info.requestedPermissions) {
            try {
                if (pm.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS) {
                    pm.grantRuntimePermission(packageName, permission, Process.myUserHandle());
                    Log.i(TAG, "granted " + permission + " to " + packageName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "grantAllRuntimePermissions: unknown permission " + permission);
            }
        }
    }
}
