// Stand-in for SFragmentation (not served): the transaction helper under its R8 name; j(show, hide)
// is showHideFragment: show the first fragment and hide the second in the first one's manager.
package com.weikaiyun.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

public final class v_2 {
    private v_2() {
    }

    public static void j(e_2 showFragment, e_2 hideFragment) {
        if (showFragment == hideFragment || !(showFragment instanceof Fragment)) return;
        Fragment show = (Fragment) showFragment;
        if (!show.isAdded()) return;
        FragmentManager fm = show.getParentFragmentManager();
        if (fm.isStateSaved()) return;
        FragmentTransaction ft = fm.beginTransaction().show(show);
        ft.setMaxLifecycle(show, Lifecycle.State.RESUMED);
        if (hideFragment instanceof Fragment) {
            Fragment hide = (Fragment) hideFragment;
            ft.hide(hide);
            ft.setMaxLifecycle(hide, Lifecycle.State.STARTED);
        }
        ft.commitAllowingStateLoss();
    }
}
