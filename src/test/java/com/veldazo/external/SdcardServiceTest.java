/*
 * Tests the sdcard copy and delete service as another app would reach it, bound by its action
 * through Device.bindSdcardService. A callback appends every onDoing size and every onFinished
 * result to lists. Each request is followed by Device.settle, so any queued or threaded work has
 * ended before the files and lists are checked.
 */
package com.veldazo.external;

import com.veldazo.DeviceTest;
import com.veldazo.host.Device;
import com.veldazo.system.utils.IsdcardRemoteCallback;
import com.veldazo.system.utils.IsdcardRemoteService;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SdcardServiceTest extends DeviceTest {
    private final List<Long> progress = new ArrayList<>();
    private final List<Boolean> finished = new ArrayList<>();
    private IsdcardRemoteService sdcard;
    private File from;
    private File to;

    @Before
    public void bindByAction() throws Exception {
        start();
        sdcard = Device.bindSdcardService();
        sdcard.setCallback(new IsdcardRemoteCallback.Stub() {
            @Override public void onDoing(long size) {
                progress.add(size);
            }
            @Override public void onFinished(boolean result) {
                finished.add(result);
            }
        });
        // from is a folder named folder inside a fresh temporary folder, so copying it into to is
        // expected to create to/folder.
        from = new File(tmp.newFolder(), "folder");
        to = tmp.newFolder();
        from.mkdir();
        Files.write(new File(from, "a.txt").toPath(), "abc".getBytes());
    }

    @Test
    public void copiesAFileAndAFolderWithProgress() throws Exception {
        // The target files does not exist yet, and the file is expected at to/files/a.txt, so the
        // target is treated as a folder.
        sdcard.copyfile(from + "/a.txt", to + "/files");
        Device.settle();
        sdcard.copyfile(from.getPath(), to.getPath());
        Device.settle();
        // The folder is copied again over the first copy, and this copy must also finish true.
        sdcard.copyfile(from.getPath(), to.getPath());
        Device.settle();
        assertEquals("abc", Files.readString(new File(to, "files/a.txt").toPath()));
        assertEquals("abc", Files.readString(new File(to, "folder/a.txt").toPath()));
        // Each of the three copies reports the size 3 of a.txt's three bytes exactly once.
        assertEquals(List.of(3L, 3L, 3L), progress);
        assertEquals(List.of(true, true, true), finished);
    }

    @Test
    public void deletesAFolder() throws Exception {
        sdcard.deletefile(from.getPath());
        Device.settle();
        assertFalse(from.exists());
        assertEquals(List.of(true), finished);
    }

    @Test
    public void copyOfAMissingFileFinishesFalse() throws Exception {
        // A missing source must create nothing and report a single false.
        sdcard.copyfile(from + "/missing.txt", to + "/missing.txt");
        Device.settle();
        assertFalse(new File(to, "missing.txt").exists());
        assertEquals(List.of(false), finished);
    }
}
