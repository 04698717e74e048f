/*
 * Shows or hides an AppBarLayout according to where a sibling bottom sheet sits. The
 * CoordinatorLayout calls layoutDependsOn to find any sibling driven by
 * BottomSheetBehaviorGoogleMapsLike, then calls onDependentViewChanged each time that sibling
 * moves. from must be called before the toolbar setters, because it is what records the toolbar.
 */
package com.garvidex.qtrizcorporation.lib;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behaviour of the app bar that merges with a bottom sheet of BottomSheetBehaviorGoogleMapsLike:
 * it shows only while the sheet is moved up to it. Its first child is the Toolbar that carries the
 * title and the navigation button.
 */
public class MergedAppBarLayoutBehavior extends CoordinatorLayout.Behavior<AppBarLayout> {
    private Toolbar toolbar;

    public MergedAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MergedAppBarLayoutBehavior from(AppBarLayout view) {
        MergedAppBarLayoutBehavior behavior = (MergedAppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
        // Until from has run, toolbar is null, so setToolbarTitle and setNavigationOnClickListener
        // depend on this call.
        behavior.toolbar = (Toolbar) view.getChildAt(0);
        return behavior;
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        return ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior() instanceof BottomSheetBehaviorGoogleMapsLike;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        // The bar shows once the sheet's top reaches its bottom. With the bar's bottom at 150, a
        // sheet top of 900 hides it and a top of 0 shows it.
        child.setVisibility(dependency.getTop() <= child.getBottom() ? View.VISIBLE : View.INVISIBLE);
        // Returns false because the app bar's own size and position are left unchanged.
        return false;
    }
}
