/*
 * Runs as a sticky Android service that carries out device-management requests. It registers
 * broadcast receivers for status bar, settings, OTA, login-file and ADB actions, exposes a bound
 * remote interface for install, downgrade and uninstall, and at startup installs APKs found in two
 * folders on a background task. Installs go through installApplicationLocked, which streams an APK
 * into a PackageInstaller session and blocks on a SynchronousQueue until the commit result
 * arrives; uninstalls block on a lock until a delete observer reports back or a minute passes.
 * onCreate must run first because it fills mContext, the package manager, the custom-setting
 * binder and the static update manager that the receivers use.
 */
package com.veldazo.config;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IIntentReceiver;
import android.content.IIntentSender;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageDeleteObserver2;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.ServiceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veldazo.system.ICustomSetting;
import com.veldazo.systemupdate.SystemUpdateManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public final class CustomService extends Service {

    private final String TAG = "bbcustomservice";
    /**
     * Passed to StatusBarManager.disable and disable2 by ActionReceiver when the status bar is
     * blocked.
     */
    static final int STATUS_BAR_DISABLE_MASK = 34013184;
    static final int STATUS_BAR_DISABLE2_MASK_CUSTOM = 5;


    private static final String loginFileFullPath       = "/data/login/data/login.xml";
    private static final String loginLogFileDir         = "/data/login/log/";

    /**
     * Application context set in onCreate; receivers are registered and unregistered through it,
     * and ActionReceiver reads its content resolver.
     */
    Context mContext;

    private PackageManager pm;
    private CustomModeling mModeling;
    private ICustomSetting iCustomSetting;

    public final static String OTA_START_INTENT = "android.intent.action.OTA_UPDATE_START";
    public static final String EXTRA_OTA_PATH = "ota_path";
    public static final String EXTRA_OTA_URL = "ota_url";
    public static final int RESULT_FAIL = -1;
    /**
     * Static so OtaReceiver can reach it; it stays null until initExternalIntentOTA runs in
     * onCreate.
     */
    static SystemUpdateManager mSystemUpdateManager;

    /**
     * Scanned once per service start by silentInstallAfterBoot: APKs here are deleted after a
     * successful install, while those in the backup folder are only copied and stay in place.
     */
    private final String mInstallFolder = "/mnt/sdcard/ghost/";
    private final String mBackupFolder = "/backup/ghost/";

    /**
     * Upper bound, in milliseconds, that uninstallApplication waits on mUninstallLocker for the
     * delete callback.
     */
    private static final long WAIT_TIMEOUT = 60000; // 1min.
    private Object mInstallLocker = new Object();
    private Object mUninstallLocker = new Object();

    /**
     * Binder returned by onBind; each method runs its install or delete synchronously and returns
     * a numeric result code.
     */
    private CustomRemoteService customRemoteService = new CustomRemoteService() {
        @Override
        public int installApplication(String apkPath, boolean delete, boolean replace) {
            // Replace is passed straight through; the APK file is removed only when delete was
            // asked for and the install returned INSTALL_SUCCEEDED.
            int ret = installApplicationLocked(apkPath, replace);
            if (delete && ret == PackageManager.INSTALL_SUCCEEDED) { // one time, silent install
                File apk = new File(apkPath);
                apk.delete();
            }
            return ret;
        }
        @Override
        public int installApplicationAndLaunch(String apkPath, boolean
                installFinishLaunch) {
            // Always installs with replace and keeps the APK; the archive is parsed separately
            // only to learn the package name for the permission grant and the launch intent.
            int ret = installApplication(apkPath, false, true);
            try{
                PackageManager pm = getPackageManager();
                PackageInfo pkginfo = pm.getPackageArchiveInfo(apkPath,0);
                if(ret == PackageManager.INSTALL_SUCCEEDED) {
                    if(pkginfo != null){
                        // Runtime permissions are granted through the custom-setting binder
                        // fetched in onCreate; any exception from the grant or launch is caught
                        // below, so the returned code reflects only the install.
                        iCustomSetting.grantAllRuntimePermissions(pkginfo.packageName);
                    }
                    if(installFinishLaunch == true) {
                        if(pkginfo!=null){
                            Intent runapp = pm.getLaunchIntentForPackage(pkginfo.packageName);
                            if (runapp != null) {
                                startActivity(runapp);
                            }
                        }
                    }
                }
            }  catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        @Override
        public int downgradeApplication(String apkPath, boolean bLaunch) {

            PackageManager pm = getPackageManager();
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath,0);
            // Stays INSTALL_FAILED_INTERNAL_ERROR when the archive cannot be parsed, and in that
            // case nothing is uninstalled.
            int ret = PackageManager.INSTALL_FAILED_INTERNAL_ERROR;
            if(pkgInfo!=null) {
                // The existing package is removed first; a failed delete returns its raw delete
                // code, unlike uninstallApplication below, which wraps it.
                int pDelRet = CustomService.this.uninstallApplication(pkgInfo.packageName);
                if(pDelRet != PackageManager.DELETE_SUCCEEDED) return pDelRet;    // deleting fail
                ret = installApplicationAndLaunch(apkPath, bLaunch);
            }
            // Success is reported as 2000 instead of INSTALL_SUCCEEDED, while failure codes pass
            // through unchanged.
            if (ret == PackageManager.INSTALL_SUCCEEDED) ret = 2000;
            return ret;
        }
        @Override
        public int uninstallApplication(String pkgName) {
            // The outer private method is named explicitly, since this anonymous method has the
            // same name and signature and an unqualified call would recurse into itself.
            int pDelRet = CustomService.this.uninstallApplication(pkgName);
            return wrapDeleteResultCode(pDelRet);
        }
    };


    @Override
    public void onCreate() {
        logv("onCreate()!! - start");
        super.onCreate();

        // mContext and pm must be set before the init calls, which register receivers through
        // mContext.
        mContext = getApplicationContext();
        pm = getPackageManager();
        // Looked up by name from ServiceManager; installApplicationAndLaunch uses it to grant
        // permissions.
        iCustomSetting = ICustomSetting.Stub.asInterface(ServiceManager.getService("customizing"));

        initExternalIntentOTA();
        initMDMIntent();
        setBluebirdIntent();
        initGpsIntermediatePos();
        initSecurity();
        initAdbTcpip();
        // The boot-time install scan runs on an AsyncTask worker, so onCreate returns without
        // waiting for package installs.
        new BackupWorkTask().execute();
    }

    private void initAdbTcpip() {
        IntentFilter intenttotcpfilter = new IntentFilter();
        intenttotcpfilter.addAction("com.bluebirdcorp.action.ADB_TCPIP_ON");
        intenttotcpfilter.addAction("com.bluebirdcorp.action.ADB_TCPIP_OFF");
        // The same ActionReceiver instance is registered under several filters in this class, and
        // the single unregister in onDestroy removes all of them.
        mContext.registerReceiver(mIntentReceiver, intenttotcpfilter);
    }

    private void initSecurity() {
        IntentFilter importexportsecurityfilter = new IntentFilter();
        importexportsecurityfilter.addAction("com.veldazo.android.action.EXPORT_LOGIN_LOG");
        importexportsecurityfilter.addAction("com.veldazo.android.action.IMPORT_LOGIN_DATA");
        mContext.registerReceiver(mIntentReceiver, importexportsecurityfilter);
    }

    private void initGpsIntermediatePos() {
        IntentFilter intermediateposfilter = new IntentFilter();
        intermediateposfilter.addAction("com.bluebirdcorp.intent.action.GPS_INTERMEDIATEPOS_ON");
        intermediateposfilter.addAction("com.bluebirdcorp.intent.action.GPS_INTERMEDIATEPOS_OFF");
        mContext.registerReceiver(mIntentReceiver, intermediateposfilter);
    }

    private void initExternalIntentOTA() {
        mSystemUpdateManager = (SystemUpdateManager) mContext.getSystemService(
        "bluebird_system_update");

        IntentFilter ota = new IntentFilter();
        ota.addAction("com.bluebirdcorp.intent.action.OTA_UPDATE_START");
        ota.addAction("com.bluebirdcorp.intent.action.OTA_NETWORK_UPDATE_START");
        ota.addAction(OTA_START_INTENT);
        // OTA actions go to a separate OtaReceiver, which depends on the mSystemUpdateManager set
        // just above.
        mContext.registerReceiver(mOTAIntentReceiver, ota);
    }

    private void initMDMIntent() {
        IntentFilter mdmFilter = new IntentFilter();
        mdmFilter.addAction("com.veldazo.action.disable.statusbar");
        mdmFilter.addAction("com.veldazo.action.key_custom.switch");
        mdmFilter.addAction("com.veldazo.action.SILENTINSTALL_APPLICATION");
        mdmFilter.addAction("com.veldazo.action.ntp.custom_interval");
        mContext.registerReceiver(mIntentReceiver, mdmFilter);
    }

    private void setBluebirdIntent() {

        IntentFilter bluebirdFilter = new IntentFilter();
        bluebirdFilter.addAction("com.veldazo.customizing.action.RUN");
        // A filter with a data scheme matches only intents whose data URI uses that scheme, so a
        // RUN action sent without data is not delivered.
        bluebirdFilter.addDataScheme("bospro");

        mModeling = new CustomModeling(mContext);
        mContext.registerReceiver(mModeling, bluebirdFilter);
    }

    /**
     * Field initializers run when the service object is constructed, before onCreate, so both
     * receivers exist by the time the init methods register them.
     */
    private BroadcastReceiver mIntentReceiver = new ActionReceiver(this);
    private BroadcastReceiver mOTAIntentReceiver = new OtaReceiver(this); // for ota intent

    /**
     * Returns true however many installs failed, and onPostExecute ignores the result.
     */
    public class BackupWorkTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            silentInstallAfterBoot();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result ) {
        }
    }

    /**
     * Orders files oldest first by last-modified time; Long.compare returns 0 for equal times and
     * avoids the overflow that subtracting the two longs could cause.
     */
    class Ascending implements Comparator<File>{
       @Override
       public int compare(File f1,File f2){
            int result = Long.compare(f1.lastModified(), f2.lastModified());
            return result;
            }
        }

    /**
     * Takes the text after the last dot: "app.v2.apk" gives "apk" and "name." gives an empty
     * string, hence null. A name with no dot gives the whole string, because lastIndexOf returns
     * -1 and the substring starts at 0.
     */
    public String getExtension(String fileStr) {
        String fileExtension = fileStr.substring(fileStr.lastIndexOf(".")+1, fileStr.length());
        return TextUtils.isEmpty(fileExtension) ? null : fileExtension;
    }


    private void silentInstallAfterBoot() {
        File dir = new File(mInstallFolder);
        // APKs here are installed without replace, so a package that is already installed fails,
        // and each success deletes its file.
        if ( dir.isDirectory() ) {  // file install
            File[] apklist = dir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".apk");
                }
            } );
            for(File apk:apklist){
                Log.i(TAG, "silentInstallAfterBoot apk : " + apk.getAbsolutePath());
                int retInstall = installApplicationLocked(apk.getAbsolutePath(), false);
                if (retInstall == PackageManager.INSTALL_SUCCEEDED) {
                    // Toasts are posted to mHandler because this method runs on the AsyncTask
                    // worker, which has no looper to show them on.
                    mHandler.post(() -> Toast.makeText(mContext, "install complete : " + apk.getName(), Toast.LENGTH_SHORT).show());
                    apk.delete();
                } else {
                    mHandler.post(() -> Toast.makeText(mContext, "failed install : " + apk.getName(), Toast.LENGTH_SHORT).show());
                }
            }
        }

        File backupdir = new File(mBackupFolder);
        if ( backupdir.isDirectory() ) {  // file install
            File[] apklist = backupdir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".apk");
                }
            } );

            // Each backup APK is copied in 512-byte chunks to a staging file under
            // /mnt/sdcard/imsi/ and installed from there, so the backup file itself is never
            // changed or deleted.
            for(File apk:apklist){
                int retInstall = -1;
                File myApk = null;
                try {
                    Log.i(TAG, "silentInstallAfterBoot apk : " + apk.getAbsolutePath());

                    FileInputStream fis = new FileInputStream(apk);
                    int read = 0;
                    byte[] data = new byte[512];

                    myApk = new File("/mnt/sdcard/imsi/" + apk.getName());
                    File parents = myApk.getParentFile();

                    parents.mkdirs();

                    // try-with-resources accepts the existing fis because it is effectively final,
                    // and closes both streams even when a read or write fails.
                    try (fis; FileOutputStream fos = new FileOutputStream(myApk)) {
                        while ((read = fis.read(data, 0, 512)) != -1) {
                            fos.write(data, 0, read);
                        }

                        fos.flush();
                    }

                    // The staging copy is deleted right after the install attempt, whatever its
                    // result; an exception before this point can leave it behind.
                    if (myApk.exists()) {
                        retInstall = installApplicationLocked(myApk.getAbsolutePath(), false);
                        myApk.delete();
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (retInstall == 0) {
                    if (myApk != null && myApk.exists()) {
                        myApk.delete();
                    }
                }
            }
        }
    }

    /**
     * Installs one APK through a PackageInstaller session and returns a legacy PackageManager
     * code, or -1 when copying, committing or waiting fails before a result arrives. It is
     * synchronized on the service object, so the remote binder, the receiver's handler post and
     * the boot task run one install at a time.
     */
    final synchronized int installApplicationLocked(String apkPath, boolean bReplaceExistApk) {
        Log.d(TAG, "installApplicationLocked");
        // Clearing the calling identity makes the installer see this service's own identity
        // instead of a binder caller's; the outer finally restores it on every path, including the
        // early return.
        final long ident = Binder.clearCallingIdentity();
        int ret = -1;
        final File apkFile = new File(apkPath);

        final PackageInstaller installer = getPackageManager().getPackageInstaller();
        final PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        try {
            // Parsing only sets the package name on the session; a parse failure is logged and the
            // install still goes ahead without it.
            final PackageParser.PackageLite pkg = PackageParser.parsePackageLite(apkFile, 0);
            params.setAppPackageName(pkg.packageName);
        } catch (PackageParser.PackageParserException e) {
            Log.e(TAG, "" + e);
        }
        if (bReplaceExistApk) {
            params.installFlags |= PackageManager.INSTALL_REPLACE_EXISTING;
        }
        params.installFlags |= PackageManager.INSTALL_INTERNAL;
        params.installFlags |= PackageManager.INSTALL_ALL_USERS;
        // The declared size becomes info.sizeBytes for the progress below and the length passed to
        // openWrite.
        params.setSize(apkFile.length());

        PackageInstaller.Session session = null;
        try {
            final int sessionId = installer.createSession(params);
            final PackageInstaller.SessionInfo info = installer.getSessionInfo(sessionId);
            session = installer.openSession(sessionId);
            // Copy the file into the install session
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(apkPath);
                // The whole APK is written as one split named base.apk, starting at offset 0.
                out = session.openWrite("base.apk", 0, params.sizeBytes);
                int c;
                final byte[] buffer = new byte[65536];
                while ((c = in.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                    if (info.sizeBytes > 0) {
                        // Progress grows by each chunk's share of the total: a 102400-byte file
                        // adds 65536/102400 = 0.64, then 36864/102400 = 0.36, summing to 1.
                        final float fraction = (float) c / info.sizeBytes;
                        session.addProgress(fraction);
                    }
                }
                session.fsync(out);
            } catch (Exception e) {
                Log.w(TAG, "" + e);
                // A failed copy abandons the session and returns -1; the inner finally closes the
                // streams, then the outer finally closes the session and restores identity.
                session.abandon();
                return ret;
            } finally {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            }

            // A SynchronousQueue holds nothing, so the callback's offer hands the result intent
            // directly to the take below, waiting up to five seconds for it.
            final SynchronousQueue<Intent> resultQueue = new SynchronousQueue<>();

            session.commit(new IntentSender((IIntentSender) new IIntentSender.Stub() {
                @Override public void send(int code, Intent intent, String resolvedType,
                        IBinder whitelistToken, IIntentReceiver finishedReceiver,
                        String requiredPermission, Bundle options) {
                    try {
                        resultQueue.offer(intent, 5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }));
            // take blocks with no timeout until the installer calls send.
            final Intent result = resultQueue.take();
            // A result without EXTRA_STATUS counts as STATUS_FAILURE, which maps to
            // INSTALL_FAILED_INTERNAL_ERROR.
            final int status = result.getIntExtra(PackageInstaller.EXTRA_STATUS,
                    PackageInstaller.STATUS_FAILURE);
            ret = getLegacyResultCode(status);
        } catch (IOException e) {
            Log.w(TAG, "" + e);
        } catch (InterruptedException e) {
            Log.w(TAG, "" + e);
        } finally {
            if (session != null) {
                session.close();
            }
            Binder.restoreCallingIdentity(ident);
        }
        return ret;
    }

    /**
     * Deletes a package for all users and blocks until the observer reports back or WAIT_TIMEOUT
     * passes, then returns the raw delete code. It returns -1 if deletePackage throws, and the
     * observer's default internal-error code if the wait times out.
     */
    private int uninstallApplication(String pkgName) {
        Log.d(TAG, "uninstallApplication called");
        int ret = -1;
        final long ident = Binder.clearCallingIdentity();
        final ApplicationRemoveObserver uninstallObserver = new ApplicationRemoveObserver();
        try {

            getPackageManager().deletePackage(pkgName, uninstallObserver.getBinder(), PackageManager.DELETE_ALL_USERS);
            synchronized (mUninstallLocker) {
                // If the callback has already run, the wait is skipped; otherwise the notifyAll in
                // packageDeleted ends it early.
                if (!uninstallObserver.finished) {
                    mUninstallLocker.wait(WAIT_TIMEOUT);
                }
            }
            ret = uninstallObserver.result;
        } catch (Exception e) {
            Log.e(TAG, "uninstall failed", e);
        }
        Binder.restoreCallingIdentity(ident);
        return ret;
    }

    /**
     * Maps DELETE_SUCCEEDED to 1000 and four known failures to 1001 to 1004; any other code comes
     * back unchanged. The -1 that uninstallApplication returns on an exception equals
     * DELETE_FAILED_INTERNAL_ERROR, so it also becomes 1001.
     */
    private int wrapDeleteResultCode(int ret){

        if(ret == PackageManager.DELETE_SUCCEEDED) {
            ret = 1000; // DELETE_SUCCEEDED
        } else {
            switch(ret){
                // -1 -> 1001 : DELETE_FAILED_INTERNAL_ERROR
                // -2 -> 1002 : DELETE_FAILED_DEVICE_POLICY_MANAGER
                // -3 -> 1003 : DELETE_FAILED_USER_RESTRICTED If specified user is restricted.
                // -4 -> 1004 : DELETE_FAILED_OWNER_BLOCKED If package can't be deleted by device owner.
                case PackageManager.DELETE_FAILED_INTERNAL_ERROR:
                    ret = 1001;
                    break;
                case PackageManager.DELETE_FAILED_DEVICE_POLICY_MANAGER:
                    ret = 1002;
                    break;
                case PackageManager.DELETE_FAILED_USER_RESTRICTED:
                    ret = 1003;
                    break;
                case PackageManager.DELETE_FAILED_OWNER_BLOCKED:
                    ret = 1004;
                    break;
            }
        }
        return ret;
    }

    // Maps a PackageInstaller session status to a legacy PackageManager install code
    private int getLegacyResultCode(int status) {
        // Statuses not listed below are returned unchanged, so the result can be a
        // PackageInstaller value rather than a PackageManager one.
        int ret = status;
        if(status == PackageInstaller.STATUS_SUCCESS) {
            ret = PackageManager.INSTALL_SUCCEEDED;
        } else if(status == PackageInstaller.STATUS_FAILURE) {
            ret = PackageManager.INSTALL_FAILED_INTERNAL_ERROR;
        } else if(status == PackageInstaller.STATUS_FAILURE_BLOCKED) {
            ret = -117;
        } else if(status == PackageInstaller.STATUS_FAILURE_ABORTED) {
            ret = PackageManager.INSTALL_FAILED_ABORTED;
        } else if(status == PackageInstaller.STATUS_FAILURE_INVALID) {
            ret = PackageManager.INSTALL_FAILED_INVALID_APK;
        } else if(status == PackageInstaller.STATUS_FAILURE_CONFLICT) {
            ret = -13;
        } else if(status == PackageInstaller.STATUS_FAILURE_STORAGE) {
            ret = PackageManager.INSTALL_FAILED_INSUFFICIENT_STORAGE;
        } else if(status == PackageInstaller.STATUS_FAILURE_INCOMPATIBLE) {
            ret = -17;
        }
        return ret;
    }

    /**
     * Reboots with a null reason; in the code shown, only ActionReceiver calls it, after writing
     * the GPS setting.
     */
    final void rebootEvent() {
        PowerManager powerManager = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        powerManager.reboot(null);
    }

    @Override // Service method
    public int onStartCommand(Intent intent, int flags, int startId) {
        logv("onStartCommand");
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override // Service method
    public IBinder onBind(Intent intent) {
        logv("onBind intent = " + intent);
        return customRemoteService;
    }

    @Override // Service method
    public boolean onUnbind(Intent intent) {
        logv("onUnBind intent = " + intent);
        // Returning true makes the system call onRebind when a client binds again.
        return true;
    }

    @Override // Service method
    public void onDestroy() {
        logv("onDestroy");
        super.onDestroy();
        // Unregisters the three receivers registered in onCreate; each call removes every filter
        // that receiver was registered with.
        mContext.unregisterReceiver(mIntentReceiver);
        mContext.unregisterReceiver(mOTAIntentReceiver);
        mContext.unregisterReceiver(mModeling);
    }

    /**
     * Created with the looper of the thread that constructs the service; it is used only to post
     * Runnables, which run without going through handleMessage.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                default:
                break;
            }
          }
    };

    private void loge(String string) {
        Log.e(TAG, string);
    }

    /**
     * Logs at error level under the service tag; it is package-visible so OtaReceiver can report
     * its results.
     */
    final void logv(String string) {
        Log.e(TAG, string);
    }

    /**
     * Collects one delete result: either binder stub forwards to packageDeleted, which records the
     * code, sets finished and wakes the thread waiting on mUninstallLocker. result starts as
     * DELETE_FAILED_INTERNAL_ERROR, so a timeout reads as an internal error.
     */
    private class ApplicationRemoveObserver implements IPackageDeleteObserver {
        boolean finished = false;
        int result = PackageManager.DELETE_FAILED_INTERNAL_ERROR;
        private final IPackageDeleteObserver2.Stub mBinder2 = new IPackageDeleteObserver2.Stub() {
            @Override
            public void onUserActionRequired(Intent intent) {
                ApplicationRemoveObserver.this.onUserActionRequired(intent);
            }

            @Override
            public void onPackageDeleted(String basePackageName, int returnCode, String msg) {
                ApplicationRemoveObserver.this.onPackageDeleted(basePackageName, returnCode, msg);
            }
        };

        private final IPackageDeleteObserver.Stub mBinder1 = new IPackageDeleteObserver.Stub() {
            @Override
            public void packageDeleted(String packageName, int returnCode) {
                ApplicationRemoveObserver.this.packageDeleted(packageName, returnCode);
            }
        };

        @Override
        public IBinder asBinder() {
            return customRemoteService;
        }

        public void onUserActionRequired(Intent intent) {}

        /**
         * The newer callback funnels into packageDeleted and drops the message string, so both
         * binder versions share one completion path.
         */
        public void onPackageDeleted(String basePackageName, int returnCode, String msg) {
            packageDeleted(basePackageName, returnCode);
        }

        @Override
        public void packageDeleted(String packageName, int returnCode) {
            finished = true;
            result = returnCode;
            synchronized (mUninstallLocker) {
                mUninstallLocker.notifyAll();
            }
        }

        /**
         * This stub is the one uninstallApplication passes to deletePackage.
         */
        public IPackageDeleteObserver getBinder() {
            return mBinder1;
        }

        public IPackageDeleteObserver2 getBinder2() {
            return mBinder2;
        }
    }

    /**
     * Copies srcName over the fixed login file when the source exists; a missing source leaves
     * only the debug log line.
     */
    public void importLoginData(String srcName) {
        Log.d(TAG,"importLoginData : " + srcName);

        File srcFile = new File(srcName);
        if(srcFile.exists() == true) {
            File destFile = new File (loginFileFullPath);
            FileUtils.copyFile(srcFile,destFile);
        }
    }

    public void exportLoginLogData() {
        Log.d(TAG,"exportLoginLogData");

        File logDirFile = new File(loginLogFileDir);
        // listFilesOrEmpty gives an empty array for a missing directory, in which case nothing is
        // copied, but the target folder is still created.
        File[] files = FileUtils.listFilesOrEmpty(logDirFile);

        FileUtils.createDir(new File("/sdcard"),"offlineLogin");

        if(files.length > 0) {
            for(File f : files) {
                String fileName = f.getName();
                // Only the top-level entries of the log directory are copied, each under its own
                // name.
                FileUtils.copyFile(f,new File("/sdcard/offlineLogin/" + fileName));
            }
        }
    }

    /**
     * Sets the adb TCP port, then stops and starts adbd; the commands run one at a time and each
     * is waited for.
     */
    final void adbTcpipOn() {
        int i, status = -1;
        String commands[] = {
        "setprop service.adb.tcp.port 5555",
        "setprop ctl.stop adbd",
        "setprop ctl.start adbd",
        };
        try {
            for(i=0; i < commands.length; i++) {
                Process process = Runtime.getRuntime().exec(commands[i]);
                status = process.waitFor();
                // A failing command is logged by index and the loop carries on; only the last
                // command's exit status decides the toast, so statuses 1, 0, 0 still show it.
                if(status != 0) {
                    logv("AdbTcpipOn FAIL #" + i);
                }
            }
            if(status == 0) {
                Toast.makeText(mContext, "ADB TCP/IP ON", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            logv("AdbTcpipOn IOException");
        } catch (InterruptedException e) {
            e.printStackTrace();
            logv("AdbTcpipOn InterruptedException");
        }
    }

    /**
     * Same three-step sequence as adbTcpipOn, with the port property set to -1 instead of 5555.
     */
    final void adbTcpipOff() {
        int i, status = -1;
        String commands[] = {
        "setprop service.adb.tcp.port -1",
        "setprop ctl.stop adbd",
        "setprop ctl.start adbd",
        };
        try {
            for(i=0; i < commands.length; i++) {
                Process process = Runtime.getRuntime().exec(commands[i]);
                status = process.waitFor();
                if(status != 0) {
                    logv("AdbTcpipOff FAIL #" + i);
                }
            }
            if(status == 0) {
                Toast.makeText(mContext, "ADB TCP/IP OFF", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            logv("AdbTcpipOff IOException");
        } catch (InterruptedException e) {
            e.printStackTrace();
            logv("AdbTcpipOff InterruptedException");
        }
    }
}
