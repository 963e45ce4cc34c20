/*
 * Exercises the silent install path from end to end. A packaged test APK is copied to external
 * storage and Enterprise.installPackage is called on it. The result comes back as a start of
 * PackageInstallService that carries the PackageInstaller status and the package name. That intent
 * is then fed to a built PackageInstallService, which must log the install and stop itself.
 */
package com.cyderio.learn.mvp.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The enterprise set-up as MainActivity.initEnterprise() runs it on a MIUI tablet in sys mode
 * (this build is not in sys mode, so the main screen never calls it): the whitelist's Zoom app is
 * not installed, so its APK is downloaded to external storage and installed silently through the
 * MIUI enterprise SDK, whose result reaches PackageInstallService. The download (from zoom.us)
 * is stood in by a manifest-only APK of the Zoom package (src/test/resources/enterprise/zoom.apk,
 * made with aapt).
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseTest {

    /**
     * Fixed name under external storage. It is deleted after each test because Files.copy without
     * options fails when the target file already exists.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory(), "zoom-1.apk");

    @After
    public void tearDown() {
        apk.delete();
    }

    @Test
    public void theMissingZoomAppIsInstalledSilently() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The second whitelist entry is the package that the test APK declares.
        String zoom = Enterprise.getWhiteList(app)[1];
        assertEquals("us.zoom.videomeetings", zoom);
        // The package must start out absent; otherwise the install step would prove nothing.
        assertFalse(AppUtils.isAppInstalled(zoom));
        // The external storage directory may not exist yet in the test environment, so it is
        // created first.
        apk.getParentFile().mkdirs();
        try (InputStream download = EnterpriseTest.class.getResourceAsStream("/enterprise/zoom.apk")) {
            Files.copy(download, apk.toPath());
        }

        Enterprise.getInstance(app).installPackage(apk.getAbsolutePath());
        // The result is read from the application's next service start, not from a return value.
        Intent result = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, PackageInstallService.class), result.getComponent());
        assertEquals(PackageInstaller.STATUS_SUCCESS, result.getIntExtra(PackageInstaller.EXTRA_STATUS, -1));
        assertEquals(zoom, result.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME));

        // startCommand(0, 1) means no flags and start id 1, as for a first start.
        PackageInstallService service = Robolectric.buildService(PackageInstallService.class, result).create()
                .startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(ShadowLog.getLogsForTag(PackageInstallService.class.getSimpleName()).stream()
                .anyMatch(log -> log.msg.contains("installed " + zoom)));
    }
}
