package app.dashboard;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Forwards pager callbacks to the dashboard's tab indicator, which passes them to its navigator
 * (a navigator not set yet ignores them).
 */
public final class PageChangeListener extends  ViewPager2.OnPageChangeCallback {

    public final DashboardFragment fragment;

    public PageChangeListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        fragment.getBinding().magicIndicator.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.getBinding().magicIndicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.getBinding().magicIndicator.onPageScrollStateChanged(state);
    }
}
