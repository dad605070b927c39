/*
 * Exercises CustomService through the ICustomService binder returned by bind() and through the
 * broadcast actions it receives, with each test starting the device first. Results are read back
 * from Robolectric shadows, the Settings tables, Device.getprop and the captured log. Files are
 * made with the base class helpers, so machine folders and files a test creates outside the
 * temporary folder are removed when it ends.
 */
package com.veldazo.config;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.veldazo.DeviceTest;
import com.veldazo.host.Device;
import com.veldazo.system.ICustomService;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatusBarManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

public class CustomServiceTest extends DeviceTest {

    /**
     * The package manager is the only source; NameNotFoundException is taken as not installed.
     */
    private boolean installed(String packageName) {
        try {
            app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Test
    public void startInstallsTheApksLeftInGhostAndBackupFolders() throws Exception {
        // Two different package names make the ghost copy and the backup copy install as separate
        // packages, so each can be checked on its own.
        File ghost = file(folder("/mnt/sdcard/ghost"), "demo.apk", Files.readAllBytes(apk("com.example.ghost").toPath()));
        File backup = file(folder("/backup/ghost"), "demo.apk", Files.readAllBytes(apk("com.example.backup").toPath()));
        // Nothing is made here; the path is only registered, so if start creates it, the test's
        // end deletes it.
        later("/mnt/sdcard/imsi");
        // start must come after the files are written, because the APKs are expected to be picked
        // up while the service starts.
        start();
        assertTrue(installed("com.example.ghost"));
        // The ghost copy is expected to be deleted once installed, while the backup copy below
        // must remain.
        assertFalse(ghost.exists());
        assertEquals("install complete : demo.apk", ShadowToast.getTextOfLatestToast());
        assertTrue(installed("com.example.backup"));
        assertTrue(backup.exists());
    }

    @Test
    public void boundServiceInstallsAndUninstalls() throws Exception {
        start();
        ICustomService bound = ICustomService.Stub.asInterface(bind());
        // The returned codes are compared as plain numbers. The installed checks beside them show
        // the actual effect.
        assertEquals(1, bound.installApplication(apk("com.example.demo").getPath(), false, false));
        assertTrue(installed("com.example.demo"));
        assertEquals(1000, bound.uninstallApplication("com.example.demo"));
        assertFalse(installed("com.example.demo"));
    }

    @Test
    public void boundServiceInstallsAndLaunchesThenDowngrades() throws Exception {
        start();
        ICustomService bound = ICustomService.Stub.asInterface(bind());
        String apk = apk("com.example.demo").getPath();
        // With the flag true, the test expects the requested READ_CONTACTS to be granted and the
        // demo's launcher activity to be started.
        assertEquals(1, bound.installApplicationAndLaunch(apk, true));
        assertEquals(PackageManager.PERMISSION_GRANTED,
                app.getPackageManager().checkPermission("android.permission.READ_CONTACTS", "com.example.demo"));
        assertEquals(new ComponentName("com.example.demo", "com.example.demo.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());
        // Downgrading with the same APK returns its own code and leaves the package installed.
        assertEquals(2000, bound.downgradeApplication(apk, false));
        assertTrue(installed("com.example.demo"));
    }

    @Test
    public void installResultAndDeleteResultCodes() throws Exception {
        start();
        ICustomService bound = ICustomService.Stub.asInterface(bind());
        // A text file with an .apk name: the install must return -2 and must leave the file in
        // place.
        File notApk = file(tmp.getRoot(), "not.apk", "text".getBytes());
        assertEquals(-2, bound.installApplication(notApk.getPath(), true, false));
        assertTrue(notApk.exists());
        // An unknown package gives 1001, which differs from the 1000 of the successful uninstall
        // above.
        assertEquals(1001, bound.uninstallApplication("com.example.unknown"));
    }

    @Test
    public void disableStatusbarOnAndOff() {
        start();
        // The same shadow is read after each broadcast, because the service acts on the one
        // StatusBarManager of the application.
        ShadowStatusBarManager statusBar = extract(app.getSystemService(StatusBarManager.class));
        broadcast(new Intent("com.veldazo.action.disable.statusbar").putExtra("disable", true));
        // Both disable masks are compared as exact values; switching off must clear them to zero.
        assertEquals(0x2070000, statusBar.getDisableFlags());
        assertEquals(5, statusBar.getDisable2Flags());
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "block_statusbar", -1));
        broadcast(new Intent("com.veldazo.action.disable.statusbar").putExtra("disable", false));
        assertEquals(0, statusBar.getDisableFlags());
        assertEquals(0, statusBar.getDisable2Flags());
        // The -1 default would show a missing setting, so expecting 0 means that turning the block
        // off writes 0 rather than deleting the setting.
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "block_statusbar", -1));
    }

    @Test
    public void keyCustomSwitchSetsTheModeInRangeOnly() throws Exception {
        start();
        broadcast(new Intent("com.veldazo.action.key_custom.switch").putExtra("mode", 2));
        assertEquals("2", Device.getprop("persist.vendor.bluebird.key_custom"));
        // Mode 5 must leave the earlier 2 in place, so an out-of-range mode writes nothing; only 2
        // is shown to be accepted.
        broadcast(new Intent("com.veldazo.action.key_custom.switch").putExtra("mode", 5));
        assertEquals("2", Device.getprop("persist.vendor.bluebird.key_custom"));
    }

    @Test
    public void gpsIntermediatePosSetsTheSettingAndReboots() {
        start();
        broadcast(new Intent("com.bluebirdcorp.intent.action.GPS_INTERMEDIATEPOS_ON"));
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "location_intermediate_pos", -1));
        broadcast(new Intent("com.bluebirdcorp.intent.action.GPS_INTERMEDIATEPOS_OFF"));
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "location_intermediate_pos", -1));
        // Both the ON and the OFF broadcast ask for a reboot, so two reboots are counted after the
        // pair.
        assertEquals(2, shadowOf(app.getSystemService(android.os.PowerManager.class)).getTimesRebooted());
    }

    @Test
    public void silentInstallInstallsApkPathAndDeletesIt() throws Exception {
        start();
        // The built APK is copied first, so the service may delete the copy while the cached build
        // in the temporary folder stays for other tests.
        File apk = file(tmp.getRoot(), "silent.apk", Files.readAllBytes(apk("com.example.demo").toPath()));
        broadcast(new Intent("com.veldazo.action.SILENTINSTALL_APPLICATION").putExtra("apk_path", apk.getPath()));
        assertTrue(installed("com.example.demo"));
        assertFalse(apk.exists());
    }

    @Test
    public void silentInstallIgnoresAnEmptyApkPath() {
        start();
        // The log is cleared so that only lines from this broadcast are searched; an empty
        // apk_path must not reach an install attempt.
        ShadowLog.clear();
        broadcast(new Intent("com.veldazo.action.SILENTINSTALL_APPLICATION").putExtra("apk_path", ""));
        assertFalse(logged("installApplicationLocked"));
    }

    @Test
    public void importsLoginDataAndExportsLoginLogs() throws Exception {
        folder("/data/login/data");
        file(folder("/data/login/log"), "login.log", "log".getBytes());
        folder("/sdcard");
        // The login folders exist before start, and the targets of the export are only registered,
        // so whatever import and export create is removed at the end.
        later("/sdcard/offlineLogin");
        later("/data/login/data/login.xml");
        File login = file(tmp.getRoot(), "login.xml", "<login/>".getBytes());
        start();
        broadcast(new Intent("com.veldazo.android.action.IMPORT_LOGIN_DATA")
                .putExtra("EXTRA_IMPORT_LOGIN_PATH", login.getPath()));
        // The import is expected to copy the given file's content into the fixed login data path.
        assertEquals("<login/>", Files.readString(new File("/data/login/data/login.xml").toPath()));
        broadcast(new Intent("com.veldazo.android.action.EXPORT_LOGIN_LOG"));
        // The export is expected to copy login.log from the log folder into /sdcard/offlineLogin.
        assertEquals("log", Files.readString(new File("/sdcard/offlineLogin/login.log").toPath()));
    }

    @Test
    public void ntpCustomIntervalEnableAndDisable() {
        start();
        broadcast(new Intent("com.veldazo.action.ntp.custom_interval").putExtra("enable", true));
        // getLong's -1 default would show a missing setting; enabling must write the fixed
        // interval, and disabling must write 0.
        assertEquals(3600000, Settings.Global.getLong(app.getContentResolver(), "custom_polling_interval", -1));
        broadcast(new Intent("com.veldazo.action.ntp.custom_interval").putExtra("enable", false));
        assertEquals(0, Settings.Global.getLong(app.getContentResolver(), "custom_polling_interval", -1));
    }

    @Test
    public void adbTcpipOnAndOff() throws Exception {
        start();
        broadcast(new Intent("com.bluebirdcorp.action.ADB_TCPIP_ON"));
        // Device.getprop prefers a line in the props file over SystemProperties, so this reads
        // what the service set through setprop.
        assertEquals("5555", Device.getprop("service.adb.tcp.port"));
        assertEquals("ADB TCP/IP ON", ShadowToast.getTextOfLatestToast());
        broadcast(new Intent("com.bluebirdcorp.action.ADB_TCPIP_OFF"));
        assertEquals("-1", Device.getprop("service.adb.tcp.port"));
        assertEquals("ADB TCP/IP OFF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otaUpdateStartHandsThePathToTheUpdateManager() throws Exception {
        start();
        File update = file(tmp.getRoot(), "update.zip", "zip".getBytes());
        broadcast(new Intent(CustomService.OTA_START_INTENT).putExtra("ota_path", update.getPath()));
        // The expected log line shows that the update manager Device.start registers under
        // bluebird_system_update received the exact path.
        assertTrue(logged("would apply " + update.getPath()));
        // onDestroy must unregister every receiver the service registered, leaving the
        // application's list empty.
        service.onDestroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void otaNetworkUpdateUpdatesOnlyWhenTheCheckFindsANewerBuild() throws Exception {
        start();
        // The offer file holds 1 and is passed as a file: URI, so no network is used.
        File offer = file(tmp.getRoot(), "ota.txt", "1".getBytes());
        broadcast(new Intent("com.bluebirdcorp.intent.action.OTA_NETWORK_UPDATE_START")
                .putExtra("ota_url", offer.toURI().toString()));
        // The same offer is sent twice with different expected results, 0 and then 300, so the
        // outcome depends on state left by the first run and not only on the file.
        assertTrue(logged("OTA result = 0"));
        broadcast(new Intent("com.bluebirdcorp.intent.action.OTA_NETWORK_UPDATE_START")
                .putExtra("ota_url", offer.toURI().toString()));
        assertTrue(logged("OTA result = 300"));
    }
}
