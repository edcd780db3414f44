// Stand-in for SFragmentation's fragmentation_swipeback (not served): a SupportActivity whose
// swipe-back delegate is kept in the R8-named field y (y.c = the activity).
package com.weikaiyun.fragmentation_swipeback;

import androidx.fragment.app.FragmentActivity;

import com.weikaiyun.fragmentation.SupportActivity;

public class SwipeBackActivity extends SupportActivity {

    /** Swipe-back state; edge swiping itself is not drawn by this stand-in. */
    public static class SwipeBackDelegate {
        public FragmentActivity c;
        public boolean enabled = true;

        public SwipeBackDelegate(FragmentActivity activity) {
            this.c = activity;
        }
    }

    public final SwipeBackDelegate y = new SwipeBackDelegate(this);

    public void setSwipeBackEnable(boolean enable) {
        y.enabled = enable;
    }
}
