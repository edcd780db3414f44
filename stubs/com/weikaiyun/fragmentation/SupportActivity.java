// Stand-in for SFragmentation (com.weikaiyun.fragmentation, not served): the activity base that
// hosts SupportFragments, routes the back key through onBackPressedSupport() and loads/shows the
// root fragments of a container.
package com.weikaiyun.fragmentation;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackPressedSupport();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after the FragmentManager's own callback, so it is asked first.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    /**
     * Back key: the top visible SupportFragment (children first) may consume it; otherwise a
     * started fragment is popped, and with only the root left the activity finishes.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment top = FragmentHelper.topVisible(fm);
        if (top != null && FragmentHelper.dispatchBack(top)) {
            return;
        }
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
            return;
        }
        ActivityCompat.finishAfterTransition(this);
    }

    /** Adds the root fragment of a container (kept on the back stack as the first entry). */
    public void loadRootFragment(int containerId, Fragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, Fragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().add(containerId, toFragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        FragmentHelper.commit(fm, ft);
    }

    /** Adds several root fragments to one container and shows the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, Fragment... toFragments) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        FragmentHelper.commit(fm, ft);
    }

    /** Shows showFragment and hides every other fragment of the same container. */
    public void showHideFragment(Fragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(Fragment showFragment, @Nullable Fragment hideFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hideFragment != null) {
            if (hideFragment != showFragment) ft.hide(hideFragment);
        } else {
            for (Fragment f : fm.getFragments()) {
                if (f != showFragment && f.getId() == showFragment.getId() && !f.isHidden()) {
                    ft.hide(f);
                }
            }
        }
        FragmentHelper.commit(fm, ft);
    }

    /** The added fragment of exactly this class, or null. */
    @Nullable
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return FragmentHelper.find(getSupportFragmentManager(), fragmentClass);
    }

    /** Opens toFragment on top of the current top fragment. */
    public void start(Fragment toFragment) {
        SupportFragment top = FragmentHelper.topVisible(getSupportFragmentManager());
        if (top != null) {
            top.start(toFragment);
        }
    }

    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        }
    }

    @Nullable
    public SupportFragment getTopFragment() {
        return FragmentHelper.topVisible(getSupportFragmentManager());
    }

    /** Helpers shared by SupportActivity and SupportFragment. */
    static final class FragmentHelper {
        private FragmentHelper() {
        }

        static void commit(FragmentManager fm, FragmentTransaction ft) {
            ft.commitAllowingStateLoss();
            try {
                fm.executePendingTransactions();
            } catch (IllegalStateException ignored) {
                // already executing: the transaction runs with the current batch
            }
        }

        @Nullable
        static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
            Fragment byTag = fm.findFragmentByTag(cls.getName());
            if (byTag != null && byTag.getClass() == cls) {
                return cls.cast(byTag);
            }
            for (Fragment f : fm.getFragments()) {
                if (f.getClass() == cls) {
                    return cls.cast(f);
                }
            }
            return null;
        }

        @Nullable
        static SupportFragment topVisible(FragmentManager fm) {
            List<Fragment> list = fm.getFragments();
            for (int i = list.size() - 1; i >= 0; i--) {
                Fragment f = list.get(i);
                if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                    return (SupportFragment) f;
                }
            }
            return null;
        }

        /** Children first, then the fragment itself; true when the back key was consumed. */
        static boolean dispatchBack(SupportFragment fragment) {
            if (fragment.isAdded()) {
                FragmentManager child = fragment.getChildFragmentManager();
                SupportFragment top = topVisible(child);
                if (top != null && dispatchBack(top)) {
                    return true;
                }
                if (fragment.onBackPressedSupport()) {
                    return true;
                }
                if (child.getBackStackEntryCount() > 1) {
                    child.popBackStack();
                    return true;
                }
            }
            return false;
        }
    }
}
