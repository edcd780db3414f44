/*
 * Routes a view click to one of four static MKWebViewFragment handlers, picked by the index given
 * at construction, passing the fragment and the clicked view.
 */
package com.drabelia.mkwebview;

import android.view.View;

/**
 * 点击事件处理监听器
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int index;
    public final MKWebViewFragment fragment;

    public FragmentClickListener(MKWebViewFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 根据不同索引分发点击事件
        switch(index) {
            case 0:
                MKWebViewFragment.handleRetryClick(this.fragment, view);
                break;
            case 1:
                MKWebViewFragment.handleBackPressedClick(this.fragment, view);
                break;
            case 2:
                MKWebViewFragment.handleErrorRetryClose(this.fragment, view);
                break;
            // Index 3 and every value outside 0 to 2, negatives included, reach the more-click
            // handler.
            default:
                MKWebViewFragment.handleMoreClick(this.fragment, view);
                break;
        }
    }
}
