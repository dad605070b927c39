/*
 * Turns a broadcast URI into work posted to a handler on the main looper. The work either launches
 * an app's launcher activity or calls named operations on the "customizing" system service. The
 * URI host picks the path: "package" launches the app named in the path. "customizing" reads an
 * API name from the path plus positional arg1, arg2… query values, or, when the second path
 * segment is "list", hands off to listParam, which reads named query parameters instead. Query
 * values pass through getRealValue, which turns a fixed set of percent-escapes back into reserved
 * characters.
 */
package com.veldazo.config;

import android.app.admin.IDevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethod;

import com.veldazo.system.ICustomSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the constructor's Context, a main-looper Handler and a PackageManager; activities are
 * started with the Context passed to onReceive.
 */
public class CustomModeling  extends BroadcastReceiver{
    private Context mContext;
    private Handler mHandler;
    private PackageManager pm;
    /**
     * reserved[i] is what encoded[i] decodes to, so both arrays must keep the same length and
     * order.
     */
    private String[] reserved = new String[]{";", "/", "?", ":", "@", "&", "=", "+", "$", ","};
    private String[] encoded = new String[]{"%3B", "%2F", "%3F", "%3A", "%40", "%26", "%3D", "%2B", "%24", "%2C"};
    private static final String TAG = "CustomModeling";
    private static final String EMM_STAGING_APP_PACKAGE_NAME = "com.bluebirdcorp.bosemmstaging";
    public CustomModeling(Context context){
        this.mContext = context;
        // Every runnable built below is posted here, so the work runs on the main thread after
        // onReceive has returned.
        mHandler = new Handler(context.getMainLooper());
        pm = context.getPackageManager();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action is handled; a broadcast with any other action does nothing.
        if(intent.getAction().equals("com.veldazo.customizing.action.RUN")){
            Uri data = intent.getData();
            String scheme = data.getScheme();

            if(!"bospro".equals(scheme)){
                // Cannot support scheme except bospro
                return;
            }
            Runnable run = null;
            String host = data.getHost();

            if(host.equals("package")){
                // Slashes are stripped from the path, so "/com.example.app" becomes the package
                // name "com.example.app".
                String appName = data.getPath().replace("/", "");
                run = new Runnable(){
                    public void run(){
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setPackage(appName);
                        // Only the first resolved launcher activity is started; if the package has
                        // none, nothing is launched.
                        List<ResolveInfo> appinfos = pm.queryIntentActivities(intent, 0);
                        if( appinfos!=null && appinfos.size() > 0 ){
                            String className = appinfos.get(0).activityInfo.name;
                            ComponentName comp = new ComponentName(appName, className);
                            Intent runapp = new Intent();
                            runapp.setComponent(comp);
                            runapp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(runapp);
                        }
                    }
                };
            }else if(host.equals("customizing")){
                List<String> pathSegments = data.getPathSegments();
                // A path with two or more segments never reaches the positional handling below: it
                // goes to listParam when the second segment is "list", as in "/updateAPN/list",
                // and is otherwise dropped.
                if( pathSegments.size() > 1){
                    String second = pathSegments.get(1);
                    if("list".equals(second)){
                        listParam(data);
                    }
                    return;
                }
                // Query all params (arg1, arg2, ...) until one is missing
                String apiname = data.getPath().replace("/", "");
                ArrayList<String> params = new ArrayList<String>();
                int index = 1;
                // Arguments must be numbered without gaps: "?arg1=a&arg3=c" stops at the missing
                // arg2 and yields only ["a"].
                while(true){
                    String arg = "arg" + index;
                    String param = data.getQueryParameter(arg);
                    if(param == null){ break;}
                    params.add(index-1, getRealValue(param));
                    index ++;
                }

                // With an empty API name, run stays null and nothing is posted.
                if(apiname != null && apiname.length() > 0){

                    run = () -> {
                        // The service binder is looked up when the runnable runs, not when the
                        // broadcast arrives.
                        IBinder b = ServiceManager.getService("customizing");
                        ICustomSetting customSettingService = ICustomSetting.Stub.asInterface(b);
                        try{
                            // An API name that matches no case makes no call.
                            switch (apiname){
                                case "skipSetupWizard":{
                                    customSettingService.skipSetupWizard();
                                    break;
                                }
                                case "removeSSid":{
                                    // Each case checks for an exact argument count; a different
                                    // count silently skips the call.
                                    if( params != null && params.size() == 2 ){
                                        String ssid = params.get(0);
                                        // A non-numeric length makes parseInt throw, which the
                                        // catch at the end prints, and no call is made.
                                        int sslen = Integer.parseInt(params.get(1));
                                        customSettingService.removeSSid(ssid, sslen);
                                    }
                                    break;
                                }

                                case "setPreferredLauncher":{
                                    if(params != null && params.size() == 1){
                                        String packageName = params.get(0);
                                        customSettingService.setPreferredLauncher(packageName, null);
                                    }
                                    break;
                                }
                                case "setPreferredIME":{
                                    if(params != null && params.size() == 1){
                                        String packageName = params.get(0);
                                        // A null id, meaning the package has no input method
                                        // service, skips the call.
                                        String imeId = getIMECompName(packageName);
                                        if( imeId != null){
                                            customSettingService.setInputMethod(imeId);
                                        }
                                    }
                                    break;
                                }

                                case "blockStatusbar":
                                    if(params != null && params.size() == 1){
                                        // Only the exact string "true" blocks; any other value,
                                        // including "TRUE", passes false.
                                        boolean block = params.get(0).equals("true");
                                        customSettingService.blockStatusbar(block);
                                    }
                                    break;

                                case "removeAPN":
                                    if(params != null && params.size() == 1){
                                        String apn = params.get(0);
                                        customSettingService.removeAPN(apn);
                                    }
                                    break;

                                case "setTouchType":
                                    if(params != null && params.size() == 1){
                                        String type = params.get(0);
                                        customSettingService.setTouchType(Integer.parseInt(type));
                                    }
                                    break;
                                case "skipSetupWizardAndLaunchActivity":{
                                    Log.d(TAG,"skipSetupWizardAndLaunchActivity");
                                    String packageName;
                                    String className;
                                    // Skip setup wizard
                                    customSettingService.skipSetupWizard();
                                    if( params != null && params.size() == 2 ){
                                        packageName = params.get(0);
                                        className = params.get(1);
                                        // Only for the staging package: it is made an active
                                        // device admin, non-market installs are enabled, and its
                                        // dangerous runtime permissions are granted.
                                        if(packageName.equals(EMM_STAGING_APP_PACKAGE_NAME)){
                                            // Register the staging app's device admin component
                                            IDevicePolicyManager devicePolicyMgr = IDevicePolicyManager.Stub.asInterface(ServiceManager.getService(Context.DEVICE_POLICY_SERVICE));
                                            // The admin receiver's class name is the package name
                                            // followed by a fixed receiver suffix, for the current
                                            // user.
                                            devicePolicyMgr.setActiveAdmin(new ComponentName(EMM_STAGING_APP_PACKAGE_NAME, EMM_STAGING_APP_PACKAGE_NAME+".Receivers.StagingDeviceAdminReceiver"),true, UserHandle.myUserId());

                                            Settings.Secure.putInt(context.getContentResolver(),Settings.Secure.INSTALL_NON_MARKET_APPS, 1);

                                            PackageManager packageManager = context.getPackageManager();
                                            PackageInfo packageInfo = packageManager.getPackageInfo(EMM_STAGING_APP_PACKAGE_NAME, PackageManager.GET_PERMISSIONS);
                                            // Only requested names containing "permission" are
                                            // looked up, and of those only ones with dangerous
                                            // protection are granted for the current user.
                                            for (String p:packageInfo.requestedPermissions) {
                                                if (p.contains("permission")) {
                                                    PermissionInfo permissionInfo = packageManager.getPermissionInfo(p, PackageManager.GET_META_DATA);
                                                    if (permissionInfo.getProtection() == PermissionInfo.PROTECTION_DANGEROUS) {
                                                        packageManager.grantRuntimePermission(EMM_STAGING_APP_PACKAGE_NAME, permissionInfo.name, new UserHandle(UserHandle.myUserId()));
                                                    }
                                                }
                                            }
                                        }
                                        // The launch runs for any package once two arguments are
                                        // given, and for the staging package only after the steps
                                        // above succeed.
                                        Intent launch = new Intent();
                                        launch.setComponent(new ComponentName(packageName, className));
                                        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(launch);
                                    }
                                   break;
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    };
                }
            }
            // run is null for an unknown host or an empty API name, so nothing is posted.
            if(run != null){
                mHandler.post(run);
            }
        }
    }

    /**
     * Scans every input method service, including ones disabled until used, and returns the short
     * flattened component name of the last one in the package, e.g. "com.example.ime/.MyIme";
     * returns null for an empty name or no match.
     */
    private String getIMECompName(String packageName){
        if(packageName == null || packageName.length() == 0){ return null;}
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> services = pm.queryIntentServices(new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_UNTIL_USED_COMPONENTS);
        String compName = null;
        for(int i=0; i< services.size(); i++){
            ResolveInfo ri = services.get(i);
            ServiceInfo si = ri.serviceInfo;
            if( si.packageName.equals(packageName)){
                compName = new ComponentName(si.packageName,si.name).flattenToShortString();
            }
        }
        return compName;
    }

    // Multi parameters call process
    private void listParam(final Uri data){
        List<String> segment = data.getPathSegments();
        String apiname = segment.get(0).replace("/","");
        if( apiname == null){
            return;
        }
        if( apiname.length() <= 0){
            return;
        }
        final Runnable run = new Runnable(){

            public void run(){
                IBinder b = ServiceManager.getService("customizing");
                ICustomSetting bluepro = ICustomSetting.Stub.asInterface(b);

                // Only two API names are handled; any other name posts a runnable that does
                // nothing.
                if("addAPNAndSetPreferred".equals(apiname)){

                    try{
                        boolean bPrefer = false;
                        HashMap<String, String> apnMap = new HashMap<String, String>();
                        Set<String> names = data.getQueryParameterNames();
                        Iterator<String> iter = names.iterator();
                        while(iter.hasNext()){
                            try{
                                String arg = iter.next();
                                // "preference" only sets the flag, and any value other than "true"
                                // in any case leaves it false; it is never added to the map.
                                if("preference".equals(arg)){
                                    String value = data.getQueryParameter(arg);
                                    if("true".equalsIgnoreCase(value)){
                                        bPrefer = true;
                                    }
                                    continue;
                                }else if("epassword".equals(arg)){
                                    // decrypt password
                                    String value = getRealValue(data.getQueryParameter(arg));
                                    // The decoded "epassword" value is decrypted by the service
                                    // and stored under the key "password", not "epassword".
                                    String pw = bluepro.getDecryptedPassword(value);
                                    apnMap.put("password", pw);
                                }else{
                                    String value = getRealValue(data.getQueryParameter(arg));
                                    apnMap.put(arg, value);
                                }
                            }catch(UnsupportedOperationException e){
                                continue;
                            }catch(NullPointerException e){
                                continue;
                            }catch(RemoteException e){
                                return;
                            }
                        }
                        // The map is copied into a Bundle as string values for the service call.
                        Bundle bundle = new Bundle();
                        for(String key : apnMap.keySet()){
                            bundle.putString(key,apnMap.get(key));
                        }
                        bluepro.addAPNAndSetPreferred(bundle, bPrefer);
                    }catch(UnsupportedOperationException e){
                        return;
                    }catch(NullPointerException e){
                        return;
                    }catch (Exception e){
                        Log.e(TAG, "addAPNAndSetPreferred failed", e);
                        return;
                    }
                }else if("updateAPN".equals(apiname)){
                    try {
                        String domain = null;
                        HashMap<String, String> set = new HashMap<String, String>();
                        Set<String> names = data.getQueryParameterNames();
                        Iterator<String> iter = names.iterator();
                        while (iter.hasNext()) {
                            try {
                                String arg = iter.next();
                                if( "domain".equals(arg)){
                                    // The domain is taken as-is, without getRealValue, and stays
                                    // null if the URI has no "domain" parameter.
                                    domain = data.getQueryParameter(arg);
                                } else if(  "epassword".equals(arg)){
                                    String value = getRealValue(data.getQueryParameter(arg));
                                    String pw = bluepro.getDecryptedPassword(value);
                                    set.put("password", pw);
                                }else if ("apn".equals(arg)) {
                                    // Don't update APN
                                    continue;
                                } else {
                                    String value = getRealValue(data.getQueryParameter(arg));
                                    set.put(arg, value);
                                }
                            } catch (UnsupportedOperationException e) {
                                continue;
                            } catch (NullPointerException e) {
                                continue;
                            } catch (RemoteException e) {
                                return;
                            }
                        }
                        // A RemoteException here reaches the outer catch and is logged.
                        bluepro.updateAPN(domain, set);
                    } catch (UnsupportedOperationException e) {
                        return;
                    } catch (NullPointerException e) {
                        return;
                    } catch (Exception e){
                        Log.e(TAG, "updateAPN failed", e);
                        return;
                    }

                }
            }
        };
        // Posted even when the API name matches neither case.
        mHandler.post(run);
    }

    /**
     * Replaces each escape in table order, every occurrence at once: "a%2Fb%3Dc" becomes "a/b=c".
     * A null input throws NullPointerException, which listParam's per-parameter catch turns into
     * skipping that parameter.
     */
    private String getRealValue(final String encode){
        String param = encode;
        int rescount = encoded.length;
        for(int i=0 ; i<rescount; i++){
            String dec = encoded[i];
            if(param.contains(dec)){
                param = param.replace(dec, reserved[i]);
            }
        }
        return param;
    }
}
