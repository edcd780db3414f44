// Stand-in for SFragmentation (com.weikaiyun.fragmentation, not served): the fragment base with
// _mActivity, onBackPressedSupport(), start()/pop() on the host's fragment stack and soft-input helpers.
package com.weikaiyun.fragmentation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportFragment extends Fragment implements e_2 {

    /** The host activity, set when the fragment is attached to a SupportActivity. */
    public SupportActivity _mActivity;

    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate();

    public SupportFragment() {
        super();
    }

    public SupportFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }

    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    /** Return true to consume the back key; false lets the stack pop or the activity finish. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Adds toFragment above this one in the same container, on the back stack. */
    public void start(Fragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        String tag = toFragment.getClass().getName();
        if (toFragment instanceof SupportFragment) {
            ((SupportFragment) toFragment).mDelegate.j = true;
        }
        SupportActivity.FragmentHelper.commit(fm, fm.beginTransaction()
                .add(getId(), toFragment, tag)
                .hide(this)
                .addToBackStack(tag));
    }

    /** Starts toFragment and removes this one. */
    public void startWithPop(Fragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        String tag = toFragment.getClass().getName();
        if (toFragment instanceof SupportFragment) {
            ((SupportFragment) toFragment).mDelegate.j = mDelegate.j;
        }
        fm.popBackStack();
        SupportActivity.FragmentHelper.commit(fm, fm.beginTransaction()
                .add(getId(), toFragment, tag)
                .addToBackStack(tag));
    }

    /** Pops the top of this fragment's stack. */
    public void pop() {
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    public void loadRootFragment(int containerId, Fragment toFragment) {
        FragmentManager fm = getChildFragmentManager();
        String tag = toFragment.getClass().getName();
        SupportActivity.FragmentHelper.commit(fm, fm.beginTransaction()
                .add(containerId, toFragment, tag)
                .addToBackStack(tag));
    }

    @Nullable
    public <T extends Fragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportActivity.FragmentHelper.find(getChildFragmentManager(), fragmentClass);
    }

    @Nullable
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return SupportActivity.FragmentHelper.find(getParentFragmentManager(), fragmentClass);
    }

    public void hideSoftInput() {
        View view = getView();
        Context ctx = getContext();
        if (view == null || ctx == null) return;
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInput(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void post(Runnable runnable) {
        View view = getView();
        if (view != null) {
            view.post(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
