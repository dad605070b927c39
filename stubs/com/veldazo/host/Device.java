// Host runner: does what Android, `am`, `settings` and `getprop` do for this system app on a device.
// Under Robolectric it sets up the platform's parts with the stand-ins in stubs/, creates and starts
// the real CustomService, then carries out the commands of its command line, in order, in one run.
package com.veldazo.host;

import android.app.Application;
import android.app.Service;
import android.app.StatusBarManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.widget.Toast;

import com.veldazo.config.CustomService;
import com.veldazo.system.ICustomService;
import com.veldazo.system.ICustomSetting;
import com.veldazo.system.utils.IsdcardRemoteCallback;
import com.veldazo.system.utils.IsdcardRemoteService;
import com.veldazo.systemupdate.SystemUpdateManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowStatusBarManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Device {
    /** Where stubs/bin/setprop stores the properties it is given (environment variable DEVICE_PROPS). */
    public static final File PROPS = new File(String.valueOf(System.getenv("DEVICE_PROPS")));
    private static final Set<Thread> hostThreads = new HashSet<>();

    private final Application app = RuntimeEnvironment.getApplication();
    private CustomService service;
    private ICustomService customService;
    private IsdcardRemoteService sdcardService;
    private int toastsShown;

    /** Commands separated by ';', e.g. "broadcast -a ACTION --ez disable true; statusbar". */
    public static void main(String[] args) {
        System.setProperty("device.commands", String.join(" ", args));
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Sets up the platform as the device does, and creates and starts CustomService. */
    public static CustomService start() {
        hostThreads.addAll(Thread.getAllStackTraces().keySet());
        PROPS.delete();
        Application app = RuntimeEnvironment.getApplication();
        ShadowServiceManager.addBinderService("customizing", ICustomSetting.class, new CustomizingService(app));
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("bluebird_system_update", new SystemUpdateManager());
        DevicePackageInstaller.start();
        CustomService service = Robolectric.buildService(CustomService.class).create().get();
        settle();
        return service;
    }

    /** Idles the main looper and waits for the AsyncTasks and threads started since start(), until all is done. */
    public static void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                FutureTask<Void> asyncTasksDone = new FutureTask<>(() -> null);
                AsyncTask.SERIAL_EXECUTOR.execute(asyncTasksDone);
                asyncTasksDone.get();
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (!thread.isDaemon() && !hostThreads.contains(thread)
                            && !thread.getName().startsWith("AsyncTask") && !(thread instanceof HandlerThread)) {
                        thread.join();
                    }
                }
            } catch (InterruptedException | ExecutionException e) {
                throw new RuntimeException(e);
            }
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Reads a property as the device's getprop does: what setprop stored, else the system's. */
    public static String getprop(String name) throws Exception {
        String value = SystemProperties.get(name);
        if (PROPS.isFile()) {
            for (String line : Files.readAllLines(PROPS.toPath())) {
                if (line.startsWith(name + "=")) {
                    value = line.substring(name.length() + 1);
                }
            }
        }
        return value;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        service = start();
        printToasts();
        for (String command : System.getProperty("device.commands", "").split(";")) {
            String[] words = command.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + command.trim());
            String result = execute(words);
            settle();
            System.out.println(result);
            printToasts();
        }
    }

    private void printToasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text");
            System.out.println("Toast: " + text);
        }
    }

    private String execute(String[] words) throws Exception {
        switch (words[0]) {
            case "broadcast": // am broadcast options: -a ACTION -d URI --es|--ez|--ei|--el KEY VALUE
                Intent intent = new Intent();
                for (int i = 1; i < words.length; i += 2) {
                    String value = words[i + 1];
                    // Only -a, -d, --es, --ez, --ei and --el are read. am broadcast also takes
                    // options such as -n for a component and -c for a category; here these end the
                    // command with unknown option, and nothing is sent.
                    switch (words[i]) {
                        case "-a": intent.setAction(value); break;
                        case "-d": intent.setData(Uri.parse(value)); break;
                        case "--es": intent.putExtra(value, words[++i + 1]); break;
                        case "--ez": intent.putExtra(value, Boolean.parseBoolean(words[++i + 1])); break;
                        case "--ei": intent.putExtra(value, Integer.parseInt(words[++i + 1])); break;
                        case "--el": intent.putExtra(value, Long.parseLong(words[++i + 1])); break;
                        default: return "unknown option " + words[i];
                    }
                }
                app.sendBroadcast(intent);
                return "Broadcast sent: " + intent;
            case "call": // call METHOD ARGS... on the bound CustomService
                if (customService == null) {
                    customService = ICustomService.Stub.asInterface(
                            service.onBind(new Intent(app, CustomService.class)));
                }
                return "result = " + callCustomService(words);
            case "copyfile":
                return "copyfile = " + sdcardService().copyfile(words[1], words[2]);
            case "deletefile":
                return "deletefile = " + sdcardService().deletefile(words[1]);
            case "setprop":
                // Only SystemProperties is written, not the props file, and getprop lets a line in
                // that file win. So after the service has stored a property there, a later setprop
                // of the same name does not show in getprop, unlike on a device.
                SystemProperties.set(words[1], words[2]);
                return words[1] + " = " + words[2];
            case "getprop":
                return words[1] + " = " + getprop(words[1]);
            case "setting": // setting secure|global NAME
                // Any first word other than secure reads Settings.Global. The real settings
                // command also reaches the system table, which this never does.
                String value = "secure".equals(words[1])
                        ? Settings.Secure.getString(app.getContentResolver(), words[2])
                        : Settings.Global.getString(app.getContentResolver(), words[2]);
                return words[1] + " " + words[2] + " = " + value;
            case "statusbar":
                ShadowStatusBarManager statusBar = Shadow.extract(app.getSystemService(StatusBarManager.class));
                return String.format("status bar disable = 0x%x, disable2 = 0x%x",
                        statusBar.getDisableFlags(), statusBar.getDisable2Flags());
            case "reboot":
                return "reboots asked = " + shadowOf(app.getSystemService(PowerManager.class)).getTimesRebooted();
            case "packages":
                StringBuilder packages = new StringBuilder("packages:");
                for (PackageInfo info : app.getPackageManager().getInstalledPackages(0)) {
                    packages.append(' ').append(info.packageName);
                }
                return packages.toString();
            case "activity":
                return "started activity: " + shadowOf(app).getNextStartedActivity();
            default:
                return "unknown command " + words[0];
        }
    }

    private int callCustomService(String[] words) throws Exception {
        switch (words[1]) {
            case "installApplication":
                return customService.installApplication(words[2],
                        Boolean.parseBoolean(words[3]), Boolean.parseBoolean(words[4]));
            case "installApplicationAndLaunch":
                return customService.installApplicationAndLaunch(words[2], Boolean.parseBoolean(words[3]));
            case "downgradeApplication":
                return customService.downgradeApplication(words[2], Boolean.parseBoolean(words[3]));
            case "uninstallApplication":
                return customService.uninstallApplication(words[2]);
            default:
                throw new IllegalArgumentException("unknown method " + words[1]);
        }
    }

    /** Binds sdcardService by its action, as another app does. */
    public static IsdcardRemoteService bindSdcardService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.veldazo.system.utils.IsdcardRemoteService").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(bind, 0);
        Class<? extends Service> service = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        return IsdcardRemoteService.Stub.asInterface(Robolectric.buildService(service, bind).create().get().onBind(bind));
    }

    /** sdcardService, bound once, with a callback that prints. */
    private IsdcardRemoteService sdcardService() throws Exception {
        if (sdcardService == null) {
            sdcardService = bindSdcardService();
            sdcardService.setCallback(new IsdcardRemoteCallback.Stub() {
                @Override public void onDoing(long size) {
                    System.out.println("onDoing " + size);
                }
                @Override public void onFinished(boolean result) {
                    System.out.println("onFinished " + result);
                }
            });
        }
        return sdcardService;
    }
}
