/*
 * Runnable that syncs a dashboard pager and its tab indicator in two posted steps. Mode 1, or any
 * non-zero mode, jumps the pager to the position without animation and then posts mode 0. Mode 0
 * tells the indicator the page is selected and scrolled with zero offset. Each step first checks
 * that the fragment is still added and has a context, because it runs later from the message
 * queue.
 */
package app.dashboard;


public final class PageSelectTask implements Runnable {

    public final int mode;
    public final int position;
    public final DashboardFragment fragment;

    public PageSelectTask(DashboardFragment fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        int mode = this.mode;
        int position = this.position;
        DashboardFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                if (fragment.isAdded() && fragment.getContext() != null) {
                    fragment.getBinding().magicIndicator.onPageSelected(position);
                    fragment.getBinding().magicIndicator.onPageScrolled(position, 0.0f, 0);
                }
                break;
            default:
                // Setting the current item is skipped while the pager has no adapter, and the
                // indicator step is then never posted.
                if (fragment.isAdded() && fragment.getContext() != null &&
                        fragment.getBinding().viewPager.getAdapter() != null) {
                    fragment.getBinding().viewPager.setCurrentItem(position, false);
                    fragment.getBinding().viewPager.post(new PageSelectTask(fragment, position, 0));
                }
                break;
        }
    }
}
