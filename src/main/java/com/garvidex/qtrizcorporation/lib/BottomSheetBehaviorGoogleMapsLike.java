/*
 * Drives a bottom sheet inside a CoordinatorLayout through a ViewDragHelper. Each state maps to a
 * top offset computed from the parent's height. onLayoutChild records the parent height and the
 * sheet, creates the helper, and places the sheet for the current state. Touches reach the helper
 * except when the sheet is expanded. On release, the nearest resting state is chosen and settle
 * animates toward it, one frame at a time, through SettleRunnable. Registered callbacks hear every
 * state change and every move as a 0–1 offset. setState may be called before layout.
 */
package com.garvidex.qtrizcorporation.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.design.R;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Behaviour of a bottom sheet that rests collapsed (its top part, behavior_peekHeight high,
 * peeking at the bottom), at an anchor point halfway up, or expanded at the top. The user drags
 * it; on release it settles at the nearest of the three. The states are the numbers below.
 */
public class BottomSheetBehaviorGoogleMapsLike<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_ANCHOR_POINT = 3;
    public static final int STATE_EXPANDED = 4;
    public static final int STATE_COLLAPSED = 5;
    public static final int STATE_HIDDEN = 6;

    /**
     * Told of each state change and of each move of the sheet.
     */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        /**
         * slideOffset is 0 collapsed and 1 expanded.
         */
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    /**
     * Read from the behavior_peekHeight attribute, in pixels, and 0 when the attribute is absent.
     */
    private final int peekHeight;
    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    /**
     * The first layout places the sheet at this state, so it starts collapsed unless setState is
     * called earlier.
     */
    private int state = STATE_COLLAPSED;
    /**
     * parentHeight and sheet are only set by onLayoutChild, and offsetOf needs both.
     */
    private int parentHeight;
    private V sheet;
    private ViewDragHelper dragHelper;

    public BottomSheetBehaviorGoogleMapsLike(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout);
        peekHeight = a.getDimensionPixelSize(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0);
        a.recycle();
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorGoogleMapsLike<V> from(V view) {
        // The view must be a CoordinatorLayout child whose behaviour is this class, or the casts
        // fail.
        return (BottomSheetBehaviorGoogleMapsLike<V>) ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Moves the sheet to state (anchor point, expanded, collapsed or hidden); before the first
     * layout it only sets where the sheet will be laid out.
     */
    public void setState(int state) {
        // sheet is still null before the first layout, so the state is only stored and is applied
        // when the sheet is placed.
        if (sheet == null) {
            this.state = state;
        } else {
            settle(state);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The top is kept before the parent lays the child out, because that layout moves it back
        // to its initial position.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        sheet = child;
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        // While the sheet is dragging or settling it goes back to where it was, so a relayout
        // mid-gesture does not make it jump to a resting offset.
        int top = state == STATE_DRAGGING || state == STATE_SETTLING ? savedTop : offsetOf(state);
        // Shifts by the difference rather than relaying out: with top 900 and the child at 0, it
        // moves down 900.
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Expanded, the sheet's own content scrolls; the merged app bar's button collapses it.
        return dragHelper != null && state != STATE_EXPANDED && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (dragHelper == null || state == STATE_EXPANDED) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // The event counts as consumed only once the helper holds the sheet.
        return dragHelper.getCapturedView() == child;
    }

    /**
     * Worked example with parentHeight 1000, sheet height 1000 and peekHeight 100: expanded 0,
     * anchor 500, hidden 1000, and 900 for collapsed or any other state.
     */
    private int offsetOf(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return Math.max(0, parentHeight - sheet.getHeight());
            case STATE_ANCHOR_POINT:
                return parentHeight / 2;
            case STATE_HIDDEN:
                return parentHeight;
            default:
                return parentHeight - peekHeight;
        }
    }

    private void settle(int target) {
        // smoothSlideViewTo returns false when the sheet is already at the target, and then the
        // state is set at once without animating.
        if (dragHelper.smoothSlideViewTo(sheet, sheet.getLeft(), offsetOf(target))) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(sheet, new SettleRunnable(target));
        } else {
            setStateInternal(target);
        }
    }

    private void setStateInternal(int newState) {
        // A repeated state is ignored, so callbacks never hear the same state twice in a row.
        if (state == newState) {
            return;
        }
        state = newState;
        for (BottomSheetCallback callback : callbacks) {
            callback.onStateChanged(sheet, newState);
        }
    }

    private class SettleRunnable implements Runnable {
        private final int target;

        SettleRunnable(int target) {
            this.target = target;
        }

        @Override
        public void run() {
            // Each frame advances the slide one step and posts itself again until the helper is
            // done; only then is the target state reported.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(sheet, this);
            } else {
                setStateInternal(target);
            }
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the sheet can be dragged, never its siblings.
            return child == sheet;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // Only the start of a drag is reported here; the state after release comes from settle
            // in onViewReleased.
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            int collapsed = offsetOf(STATE_COLLAPSED);
            // With collapsed at 900 and expanded at 0, a top of 450 gives (900 − 450) / 900 = 0.5.
            float slideOffset = (float) (collapsed - top) / (collapsed - offsetOf(STATE_EXPANDED));
            for (BottomSheetCallback callback : callbacks) {
                callback.onSlide(changedView, slideOffset);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int top = releasedChild.getTop();
            int target = STATE_COLLAPSED;
            // Strict < keeps the earlier candidate on a tie, so collapsed beats anchor and anchor
            // beats expanded. With tops 900/500/0, a release at 600 is 100 from the anchor and
            // settles there.
            for (int candidate : new int[]{STATE_ANCHOR_POINT, STATE_EXPANDED}) {
                if (Math.abs(offsetOf(candidate) - top) < Math.abs(offsetOf(target) - top)) {
                    target = candidate;
                }
            }
            settle(target);
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // A drag stays between expanded and collapsed, so a gesture can never hide the sheet;
            // only setState(STATE_HIDDEN) can.
            return Math.max(offsetOf(STATE_EXPANDED), Math.min(top, offsetOf(STATE_COLLAPSED)));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The sheet never moves sideways.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // With the example numbers this is 900, the distance from collapsed to expanded.
            return offsetOf(STATE_COLLAPSED) - offsetOf(STATE_EXPANDED);
        }
    };
}
