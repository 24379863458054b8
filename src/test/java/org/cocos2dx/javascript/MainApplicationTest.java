/*
 * Checks that MainApplication keeps the running Application in a static field at start and sets
 * its static debug flag only when the package meta-data appType is debug; Robolectric has already
 * created the app and run its onCreate before the test body.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startKeepsApplicationAndTurnsDebugOnOnlyForDebugAppType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.application);
        assertFalse(MainApplication.debug);

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("appType", "debug");
        // Run by hand so the changed meta-data is read again.
        app.onCreate();
        assertTrue(MainApplication.debug);
    }
}
