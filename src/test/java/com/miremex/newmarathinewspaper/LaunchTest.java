/*
 * Runs SplashActivity under Robolectric against ServerTestBase's server and checks three outcomes:
 * a new install fetches and stores a user id, a stored id skips that request, and a required
 * update shows a dialog whose buttons open the store page or close the splash.
 */
package com.miremex.newmarathinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.miremex.newmarathinewspaper.Activity.MainActivity;
import com.miremex.newmarathinewspaper.Activity.SplashActivity;
import com.miremex.newmarathinewspaper.Other.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTestBase {

    /**
     * The SharedPreferences file named user, which the splash is expected to read and write; mode
     * 0 is MODE_PRIVATE.
     */
    private SharedPreferences userPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
    }

    /**
     * Launches the splash, waits until it is finishing, then returns the intent it started, which
     * the tests expect to point at MainActivity.
     */
    private Intent launchAndFollow() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newInstallGetsAUserIdAndOpensTheMainScreenForTheFirstTime() throws Exception {
        // ANDROID_ID is set so the deviceid query parameter checked below is known.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-a");
        Intent main = launchAndFollow();

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("firstTime", false));
        // Both requests must have been made with these exact query strings, and the id from
        // getUserId must be saved both to preferences and to Constants.USER_ID.
        assertTrue(requested("getForceUpdate.php?dbname=marathi_news&&version=30000000&package=com.miremex.newmarathinewspaper"));
        assertTrue(requested("getUserId.php?dbname=marathi_news&&deviceid=device-a"));
        assertEquals("1", userPrefs().getString("id", null));
        assertEquals("1", Constants.USER_ID);
    }

    @Test
    public void storedUserIdSkipsGetUserId() throws Exception {
        // commit writes synchronously, unlike apply, so the id is stored before the splash reads
        // it.
        userPrefs().edit().putString("id", "7").commit();
        Intent main = launchAndFollow();

        // The default true makes this fail if the extra is missing, so it proves firstTime is
        // present and false.
        assertFalse(main.getBooleanExtra("firstTime", true));
        assertFalse(requested("getUserId.php"));
        assertEquals("7", Constants.USER_ID);
    }

    @Test
    public void requiredUpdateAsksToUpdate() throws Exception {
        // Raising newsapi.minVersion to 30000001, one above the version sent in the first test, is
        // expected to bring up the update dialog; finally clears it so later tests are unaffected.
        System.setProperty("newsapi.minVersion", "30000001");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the click's queued work before the started activity is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("http://play.google.com/store/apps/details?id=com.miremex.newmarathinewspaper",
                    store.getDataString());
            // The update path stops before asking for a user id.
            assertFalse(requested("getUserId.php"));

            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
        } finally {
            System.clearProperty("newsapi.minVersion");
        }
    }
}
