/*
 * Gives every test a fresh stub portal and points ServerApiClass.serverurl at it. start runs an
 * activity's background fetch to the end in a fixed order. lines flattens the visible screen into
 * tagged strings, followed by every toast the application has shown, for tests to compare.
 */
package com.garvidex.qtrizcorporation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidex.qtrizcorporation.ServerClass.ServerApiClass;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests and the launcher: points ServerApiClass.serverurl at the stub portal, starts a
 * screen with its fetch run to the end, and reads what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screen {
    protected PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = PortalServer.start();
        // Tests that need another path change serverurl after this, and the next test resets it.
        ServerApiClass.serverurl = portal.url();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** Starts the activity, runs its fetch and all that the fetch posts to the main thread. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // AsyncTasks go to a paused executor, so no fetch runs during setup.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The fetch runs only after the activity is resumed, and idling then delivers
        // onPostExecute and anything it posts.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static void assertShows(List<String> lines, String... expected) {
        // On failure the message shows every line that was read.
        assertTrue(lines.toString(), lines.containsAll(Arrays.asList(expected)));
    }

    /** Each toolbar's title, each shown TextView's text, each list row and each toast, in order. */
    protected static List<String> lines(Activity activity) {
        List<String> lines = new ArrayList<>();
        read(activity.getWindow().getDecorView(), lines);
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast's text is read from its shadow's "text" field. The toasts are app-wide, so
            // earlier activities in the same test contribute too.
            lines.add("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        return lines;
    }

    private static void read(View view, List<String> lines) {
        // A hidden view is skipped together with everything inside it.
        if (!view.isShown()) {
            return;
        }
        // A Toolbar yields only its title, and its children are not read.
        if (view instanceof Toolbar) {
            lines.add("title: " + ((Toolbar) view).getTitle());
        } else if (view instanceof ExpandableListView) {
            ExpandableListView list = (ExpandableListView) view;
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            // Every child becomes one "row: group = child" line, such as "row: Rent = 1500.0",
            // whether or not its group is expanded. The rows are fresh views built with no
            // recycled view.
            for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    lines.add("row: " + text(adapter.getGroupView(g, false, null, list))
                            + " = " + text(adapter.getChildView(g, c, false, null, list)));
                }
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // Each item gets a new holder bound outside layout, so items off screen are read
                // too.
                RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                lines.add("item: " + text(holder.itemView));
            }
        } else if (view instanceof TextView) {
            // Empty TextViews add no line.
            if (((TextView) view).length() > 0) {
                lines.add("text: " + text(view));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                read(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    /** The texts of view and of the TextViews in it, joined by " | ". */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.add(text(((ViewGroup) view).getChildAt(i)));
        }
        // A two-line row reads as "description | orderno".
        return String.join(" | ", texts);
    }
}
