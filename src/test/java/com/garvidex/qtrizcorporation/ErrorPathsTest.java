/*
 * Checks the toasts that fetch failures leave behind, in the order they were shown, using screens
 * started through Screen.start against the stub portal. Each case picks a record id, a server URL
 * and a screen. The last case keeps the fetch waiting until the tab is gone, and then expects no
 * toast at all.
 */
package com.garvidex.qtrizcorporation;

import android.app.Activity;
import android.content.Intent;

import com.garvidex.qtrizcorporation.ServerClass.ServerApiClass;
import com.garvidex.qtrizcorporation.sample.MainActivity;
import com.garvidex.qtrizcorporation.sample.TabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An id that the portal holds no record for, a reply other than 200 and a rent that is no number:
 * the screens that toast the error say so, and every failed fetch ends in "Failed to fetch data!",
 * unless the tab has been left before the fetch ends.
 */
public class ErrorPathsTest extends Screen {

    /**
     * Keeps only the toast lines from lines and strips the 7-character "toast: " prefix.
     */
    private static List<String> toasts(Activity activity) {
        List<String> toasts = new ArrayList<>();
        for (String line : lines(activity)) {
            if (line.startsWith("toast: ")) {
                toasts.add(line.substring(7));
            }
        }
        return toasts;
    }

    /**
     * Record ids travel as strings in "msg" here, but as an int in "key" for tabs.
     */
    private static Activity details(String url, String msg) {
        return start(MainActivity.class, new Intent().putExtra("msg", msg).putExtra("name", "None").putExtra("$_url", url));
    }

    private static Activity tab(String keyValue, int key) {
        return start(TabActivity.class, new Intent().putExtra("key_value", keyValue).putExtra("key", key));
    }

    @Test
    public void noRecordInDetailsToastsItsMessageThenFailure() {
        assertEquals(Arrays.asList("No record found for id 9", "Failed to fetch data!"), toasts(details("Directory", "9")));
    }

    @Test
    public void noRecordInRegulationsToastsItsMessageThenFailure() {
        assertEquals(Arrays.asList("No record found for id 9", "Failed to fetch data!"), toasts(tab("Nibandhanagal", 9)));
    }

    @Test
    public void noRecordInServiceTabToastsOnlyFailure() {
        // Unlike details and regulations, the service tab shows no message of its own for a
        // missing record.
        assertEquals(Arrays.asList("Failed to fetch data!"), toasts(tab("category", 9)));
    }

    @Test
    public void notFoundInDetailsToastsConnectionErrorThenFailure() {
        // Moves every request under a path the stub does not serve. @Before resets serverurl, so
        // the change lasts only for this test.
        ServerApiClass.serverurl = portal.url() + "missing/";
        assertEquals(Arrays.asList("Connection Error", "Failed to fetch data!"), toasts(details("property", "9")));
    }

    @Test
    public void notFoundInRegulationsToastsConnectionErrorThenFailure() {
        ServerApiClass.serverurl = portal.url() + "missing/";
        assertEquals(Arrays.asList("Connection Error", "Failed to fetch data!"), toasts(tab("Nibandhanagal", 9)));
    }

    @Test
    public void notFoundInSocialMissionTabToastsOnlyFailure() {
        ServerApiClass.serverurl = portal.url() + "missing/";
        assertEquals(Arrays.asList("Failed to fetch data!"), toasts(tab("suraksha", 9)));
    }

    @Test
    public void rentThatIsNoNumberEndsInFailure() {
        // The details screen runs first, and shown toasts are kept per application, so the tab's
        // list also holds the details screen's failure. That is why two failures are expected.
        details("property", "3");
        assertEquals(Arrays.asList("Failed to fetch data!", "Failed to fetch data!"), toasts(tab("property", 3)));
    }

    @Test
    public void leavingATabBeforeItsFetchFailsShowsNothing() {
        for (String keyValue : new String[] {"category", "Nibandhanagal"}) {
            // The fetch is held on a paused executor while the activity goes through pause, stop
            // and destroy.
            PausedExecutorService background = new PausedExecutorService();
            ShadowPausedAsyncTask.overrideExecutor(background);
            Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("key_value", keyValue).putExtra("key", 9))
                    .setup().pause().stop().destroy();
            // Only now does the fetch run and its result reach the main thread, after the screen
            // is already gone.
            background.runAll();
            shadowOf(getMainLooper()).idle();
        }
        // Checked once, after both tabs, so a toast from either one fails the test.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().isEmpty());
    }
}
