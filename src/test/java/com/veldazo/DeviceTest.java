package com.veldazo;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.veldazo.config.CustomService;
import com.veldazo.host.Device;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Starts the device as the runner does, makes small APKs, and puts back the machine folders that a test made. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {
    @ClassRule public static final TemporaryFolder tmp = new TemporaryFolder();
    protected final Application app = RuntimeEnvironment.getApplication();
    protected CustomService service;
    private final List<File> made = new ArrayList<>();

    protected CustomService start() {
        service = Device.start();
        return service;
    }

    protected IBinder bind() {
        return service.onBind(new Intent(app, CustomService.class));
    }

    protected void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        Device.settle();
    }

    protected boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    /** The demo app of src/test/resources/demo, under the given package name. */
    protected static File apk(String packageName) throws Exception {
        File apk = new File(tmp.getRoot(), packageName + ".apk");
        if (!apk.exists()) {
            Process aapt = new ProcessBuilder("aapt", "package", "-f",
                    "-M", "src/test/resources/demo/AndroidManifest.xml",
                    "-I", "/usr/share/android-framework-res/framework-res.apk",
                    "--rename-manifest-package", packageName, "-F", apk.getPath()).inheritIO().start();
            if (aapt.waitFor() != 0) {
                throw new IOException("aapt failed");
            }
        }
        return apk;
    }

    /** Makes a machine folder; the test's end removes what it made. */
    protected File folder(String path) {
        File top = new File(path);
        while (!top.getParentFile().exists()) {
            top = top.getParentFile();
        }
        later(top.getPath());
        new File(path).mkdirs();
        return new File(path);
    }

    /** Writes a file; the test's end removes it if it was not there. */
    protected File file(File dir, String name, byte[] content) throws IOException {
        File file = later(new File(dir, name).getPath());
        Files.write(file.toPath(), content);
        return file;
    }

    /** The test's end removes this path if it is not there now. */
    protected File later(String path) {
        File file = new File(path);
        if (!file.exists()) {
            made.add(file);
        }
        return file;
    }

    @After
    public void restore() throws IOException {
        for (File file : made) {
            if (file.exists()) {
                try (var paths = Files.walk(file.toPath())) {
                    paths.sorted((a, b) -> b.compareTo(a)).forEach(path -> path.toFile().delete());
                }
            }
        }
    }
}
