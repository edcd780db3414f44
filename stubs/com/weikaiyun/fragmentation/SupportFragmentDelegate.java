// Stand-in for SFragmentation (not served): the per-fragment state the code reads under its
// R8 names (j = started on a fragment stack by start(), so pop() rather than finishing; k = swipe-back enabled).
package com.weikaiyun.fragmentation;

public class SupportFragmentDelegate {
    /** True when the fragment was opened with start() and can be popped. */
    public boolean j;
    /** True when swipe-back is enabled for the fragment. */
    public boolean k;
}
