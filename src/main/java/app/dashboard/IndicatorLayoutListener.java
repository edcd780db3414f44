/*
 * One-shot layout listener. After the tab indicator's first global layout, it unregisters itself
 * and posts a mode 1 PageSelectTask that moves the fragment's pager to the stored position.
 */
package app.dashboard;

import android.view.ViewTreeObserver;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MagicIndicator indicator;
    public final DashboardFragment fragment;
    public final int position;

    public IndicatorLayoutListener(MagicIndicator indicator, DashboardFragment fragment, int position) {
        this.indicator = indicator;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onGlobalLayout() {
        MagicIndicator magicIndicator = this.indicator;
        // A dead observer cannot have listeners removed, so the call returns early.
        if (!magicIndicator.getViewTreeObserver().isAlive()) {
            return;
        }
        // Removing the listener before posting keeps later layout passes from queuing more tasks.
        magicIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        magicIndicator.post(new PageSelectTask(fragment, position, 1));
    }
}
