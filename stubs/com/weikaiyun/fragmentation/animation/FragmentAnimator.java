// Stand-in for SFragmentation (not served): the enter/exit/popEnter/popExit animation ids of a
// fragment transition, under their R8 field names b..e.
package com.weikaiyun.fragmentation.animation;

public class FragmentAnimator {
    public int b;
    public int c;
    public int d;
    public int e;

    public FragmentAnimator() {
    }

    /** R8 constructor with a marker argument; all ids start at 0. */
    public FragmentAnimator(int unused) {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.b = enter;
        this.c = exit;
        this.d = popEnter;
        this.e = popExit;
    }
}
