/*
 * Starts MainActivity against the stub portal and checks what it shows, how its bottom sheet and
 * merged app bar move, and how the directory list resizes on expand. Sheet states are read back
 * from log entries under the tag "bottomsheet-", in the order they were logged. Timed settling is
 * advanced by idling the main looper.
 */
package com.garvidex.qtrizcorporation;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.garvidex.qtrizcorporation.lib.BottomSheetBehaviorGoogleMapsLike;
import com.garvidex.qtrizcorporation.sample.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends Screen {

    /**
     * Each case opens record "1", named "Town Hall", and only the "$_url" kind differs.
     */
    private static Intent details(String url) {
        return new Intent().putExtra("msg", "1").putExtra("name", "Town Hall").putExtra("$_url", url);
    }

    private static List<String> sheetStates() {
        List<String> states = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("bottomsheet-")) {
            states.add(item.msg);
        }
        return states;
    }

    @Test
    public void propertyShowsTitleHallAndCharges() {
        MainActivity activity = start(MainActivity.class, details("property"));
        // The expected Total of 1677.0 is the sum of the four rows above it: 1500 + 150 + 27 + 0.
        assertShows(lines(activity), "title: Town Hall", "text: Town Hall", "row: Rent = 1500.0",
                "row: Service Charge  = 150.0", "row: Service Tax = 27.0", "row: Luxury = 0.0",
                "row: Total = 1677.0", "row: Deposite Amount = 10000.0");
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        // The single page's image must come from R.drawable.hall.
        assertEquals(R.drawable.hall, shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void directoryShowsContactsAsSent() {
        assertShows(lines(start(MainActivity.class, details("Directory"))), "row: Address = Town Hall, Main Road",
                "row: PhoneNumber1 = 04712345678", "row: PhoneNumber2 = 0471234567", "row: PhoneNumber3 = 2345678",
                "row: MobileNumber = 9876543210", "row: Email = townhall@example.org");
    }

    @Test
    public void bottomSheetPeeksMovesAndMergedAppBarCollapsesIt() {
        MainActivity activity = start(MainActivity.class, details("property"));
        View sheet = activity.findViewById(R.id.bottom_sheet);
        // The collapsed top is the coordinator's height less the title's height, so the title is
        // what peeks.
        int collapsed = activity.findViewById(R.id.coordinatorlayout).getHeight()
                - activity.findViewById(R.id.bottom_sheet_title).getHeight();
        AppBarLayout merged = activity.findViewById(R.id.merged_appbarlayout);
        assertEquals(collapsed, sheet.getTop());
        // Collapsed, the sheet's top lies below the app bar's bottom, so the bar stays hidden.
        assertEquals(View.INVISIBLE, merged.getVisibility());

        BottomSheetBehaviorGoogleMapsLike.from(sheet).setState(BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED);
        // A second of idling lets every SettleRunnable frame run to the end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A top of 0 is max(0, parentHeight − sheet height), so the sheet is at least as tall as
        // the coordinator.
        assertEquals(0, sheet.getTop());
        assertEquals(View.VISIBLE, merged.getVisibility());
        Toolbar toolbar = (Toolbar) merged.getChildAt(0);
        assertEquals("Town Hall", toolbar.getTitle());

        // The navigation button is the Toolbar's ImageButton child, and clicking it should
        // collapse the sheet.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(collapsed, sheet.getTop());
        assertEquals(View.INVISIBLE, merged.getVisibility());
        // No STATE_DRAGGING appears, since setState and the button go straight to settle.
        assertEquals(Arrays.asList("STATE_SETTLING", "STATE_EXPANDED", "STATE_SETTLING", "STATE_COLLAPSED"), sheetStates());
    }

    @Test
    public void dragPastTheMiddleSettlesAtTheAnchorPoint() {
        MainActivity activity = start(MainActivity.class, details("property"));
        ViewGroup coordinator = activity.findViewById(R.id.coordinatorlayout);
        View sheet = activity.findViewById(R.id.bottom_sheet);
        // The press lands 30 px inside the sheet, so the drag helper captures it.
        float y = sheet.getTop() + 30;
        long time = SystemClock.uptimeMillis();
        coordinator.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, y, 0));
        // The touch moves up 10 px per event until it is above 40% of the height. The release
        // point is then nearer the anchor at half the height than the expanded top at 0 or the
        // collapsed top.
        for (; y > coordinator.getHeight() * 0.4f; y -= 10) {
            coordinator.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        coordinator.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 50, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(coordinator.getHeight() / 2, sheet.getTop());
        // STATE_DRAGGING comes from the drag helper at the first move, before release starts the
        // settle.
        assertEquals(Arrays.asList("STATE_DRAGGING", "STATE_SETTLING", "STATE_ANCHOR_POINT"), sheetStates());
    }

    @Test
    public void directoryListGrowsOnExpandAndWrapsOnCollapse() {
        ExpandableListView list = start(MainActivity.class, details("Directory")).findViewById(R.id.Elist);
        int height = list.getHeight();
        assertTrue(height > 0);
        list.expandGroup(0);
        // Expanding group 0 sets an explicit height of four times the measured collapsed height.
        assertEquals(height * 4, list.getLayoutParams().height);
        list.collapseGroup(0);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, list.getLayoutParams().height);
    }
}
