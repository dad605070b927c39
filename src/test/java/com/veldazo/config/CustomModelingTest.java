/*
 * Exercises the handling of RUN broadcasts that carry bospro URIs, checking the device state each
 * handled URI leaves behind. Before each test the device is started, the demo APK is installed
 * through the bound ICustomService, and the customizing service that Device.start registered is
 * fetched from the service manager. The tests read its APN fields directly.
 */
package com.veldazo.config;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.ServiceManager;
import android.provider.Settings;

import com.veldazo.DeviceTest;
import com.veldazo.host.CustomizingService;
import com.veldazo.system.ICustomService;
import com.veldazo.system.ICustomSetting;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowStatusBarManager;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

public class CustomModelingTest extends DeviceTest {
    private CustomizingService customizing;

    @Before
    public void installDemo() throws Exception {
        start();
        ICustomService.Stub.asInterface(bind()).installApplication(apk("com.example.demo").getPath(), false, false);
        // queryLocalInterface gives back the in-process CustomizingService object, so the cast
        // works and its public fields can be read; this has to follow start(), which registers it
        // under "customizing".
        customizing = (CustomizingService) ServiceManager.getService("customizing")
                .queryLocalInterface(ICustomSetting.class.getName());
    }

    private void run(String uri) {
        // broadcast settles the device after sending, so the assertions that follow see the
        // finished work of the handler.
        broadcast(new Intent("com.veldazo.customizing.action.RUN", Uri.parse(uri)));
    }

    @Test
    public void packageUriStartsTheLauncherActivity() {
        run("bospro://package/com.example.demo");
        assertEquals(new ComponentName("com.example.demo", "com.example.demo.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void uriOfAnotherHostDoesNothing() {
        run("bospro://other/com.example.demo");
        // This path names a real customizing call, but under the host other it must not run; the
        // Global DEVICE_PROVISIONED check below shows that skipSetupWizard left the setting unset.
        run("bospro://other/skipSetupWizard");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(Settings.Global.getString(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED));
    }

    @Test
    public void customizingUriCallsTheCustomizingService() {
        run("bospro://customizing/setPreferredIME?arg1=com.example.demo");
        // The expected id shows the handler turning the bare package from arg1 into the component
        // id package/.Ime before it is stored.
        assertEquals("com.example.demo/.Ime",
                Settings.Secure.getString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        run("bospro://customizing/blockStatusbar?arg1=true");
        ShadowStatusBarManager statusBar = extract(app.getSystemService(StatusBarManager.class));
        assertEquals(StatusBarManager.DISABLE_EXPAND, statusBar.getDisableFlags());
        run("bospro://customizing/setTouchType?arg1=2");
        assertEquals(2, Settings.Global.getInt(app.getContentResolver(), "touch_type", -1));
        // arg1 and arg2 give the package and class; one URI is expected both to provision the
        // device and to start that activity.
        run("bospro://customizing/skipSetupWizardAndLaunchActivity?arg1=com.example.demo&arg2=com.example.demo.Main");
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0));
        assertEquals(new ComponentName("com.example.demo", "com.example.demo.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void listUriAddsAPreferredApnAndUpdatesIt() {
        // The query parameter decodes once to pw%3D. The expected pw= requires the handler to
        // decode once more and to store the result under password rather than epassword.
        run("bospro://customizing/addAPNAndSetPreferred/list?name=Work&apn=work.net&epassword=pw%253D&preference=true");
        // apn is the live map the service holds, so the update below is visible through it without
        // fetching it again.
        Map<String, String> apn = customizing.preferredApn;
        assertEquals("Work", apn.get("name"));
        assertEquals("pw=", apn.get("password"));
        // The entry is found by its apn field matching domain; the expectations require user to
        // change while apn keeps work.net.
        run("bospro://customizing/updateAPN/list?domain=work.net&apn=other.net&user=me");
        assertEquals("me", apn.get("user"));
        assertEquals("work.net", apn.get("apn"));
    }
}
