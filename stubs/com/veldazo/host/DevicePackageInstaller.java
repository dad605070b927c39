// Stand-in for the device's package installer (the platform's PackageInstallerService and the
// PackageManager's delete path). Robolectric's PackageInstaller session drops what is written to
// it and never answers the IntentSender it is committed with; its deletePackage keeps the observer
// until doPendingUninstallCallbacks. This shadow keeps the written base.apk, and its thread does
// the platform's part: parses the committed package, installs it into Robolectric's PackageManager
// and sends the session status to the IntentSender's target; and delivers pending uninstall results.
package com.veldazo.host;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@Implements(PackageInstaller.Session.class)
public class DevicePackageInstaller extends ShadowPackageInstaller.ShadowSession {
    private static final String TAG = "PackageInstallerStandIn";
    private static final LinkedBlockingQueue<DevicePackageInstaller> committed = new LinkedBlockingQueue<>();
    private static Thread thread;
    private File apk;
    private IntentSender statusReceiver;

    @Implementation
    protected OutputStream openWrite(String name, long offsetBytes, long lengthBytes) throws IOException {
        final OutputStream session = super.openWrite(name, offsetBytes, lengthBytes);
        apk = File.createTempFile("session", ".apk");
        apk.deleteOnExit();
        return new FilterOutputStream(new FileOutputStream(apk)) {
            @Override public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }
            @Override public void close() throws IOException {
                super.close();
                session.close();
            }
        };
    }

    @Implementation
    protected void commit(IntentSender statusReceiver) {
        this.statusReceiver = statusReceiver;
        committed.add(this);
    }

    /** Starts the installer's thread, once; it serves the sessions and deletions of each Robolectric run. */
    public static synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new Thread(DevicePackageInstaller::serve, "package-installer");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve() {
        Set<String> seen = new HashSet<>();
        while (true) {
            // a test's end may reset the device under this thread; it goes on with the next one
            try {
                DevicePackageInstaller session = committed.poll(100, TimeUnit.MILLISECONDS);
                PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
                if (session != null) {
                    session.install(pm);
                }
                // a deletion is answered a poll after it is seen, so that no other is added while its callbacks run and are cleared
                if (seen.isEmpty()) {
                    Map<String, IPackageDeleteObserver> pending =
                            ReflectionHelpers.getStaticField(ShadowPackageManager.class, "pendingDeleteCallbacks");
                    seen.addAll(pending.keySet());
                } else {
                    Log.i(TAG, "uninstall " + seen);
                    shadowOf(pm).doPendingUninstallCallbacks();
                    seen.clear();
                }
            } catch (Exception e) {
                Log.e(TAG, "failed", e);
            }
        }
    }

    private void install(PackageManager pm) throws Exception {
        int status = PackageInstaller.STATUS_SUCCESS;
        try {
            PackageParser.Package pkg = new PackageParser().parsePackage(apk, 0);
            shadowOf(pm).addPackageInternal(pkg);
            // a package installed again is no longer a deleted one
            ReflectionHelpers.<Set<String>>getStaticField(ShadowPackageManager.class, "deletedPackages").remove(pkg.packageName);
            Log.i(TAG, "installed " + pkg.packageName);
        } catch (PackageParser.PackageParserException | RuntimeException e) {
            Log.w(TAG, "not an APK: " + e);
            status = PackageInstaller.STATUS_FAILURE_INVALID;
        }
        if (apk != null) {
            apk.delete();
        }
        Intent result = new Intent().putExtra(PackageInstaller.EXTRA_STATUS, status);
        statusReceiver.getTarget().send(0, result, null, null, null, null, null);
    }
}
