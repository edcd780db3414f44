package app.dashboard;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.reflect.KProperty;

/**
 * Forwards pager callbacks to the indicator's listener. While that listener is null, events are
 * dropped.
 */
public final class PageChangeListener extends  ViewPager2.OnPageChangeCallback {

    public final DashboardFragment fragment;

    public PageChangeListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        KProperty[] kProperties = DashboardFragment.bindingProperties;
        vl.a_2 mListenerRef = fragment.getBinding().indicator.b;
        if (mListenerRef != null) {
            ((xl.a_2) mListenerRef).b(offset, position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        KProperty[] kProperties = DashboardFragment.bindingProperties;
        vl.a_2 mListenerRef = fragment.getBinding().indicator.b;
        if (mListenerRef != null) {
            ((xl.a_2) mListenerRef).c(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        KProperty[] kProperties = DashboardFragment.bindingProperties;
        vl.a_2 mListenerRef = fragment.getBinding().indicator.b;
        if (mListenerRef != null) {
            xl.a_2 labelNavigator = (xl.a_2) mListenerRef;
            // Scroll state is stored only once the listener's f field is set. Earlier state
            // changes are lost.
            if (labelNavigator.f != null) {
                labelNavigator.g.g = state;
            }
        }
    }
}
