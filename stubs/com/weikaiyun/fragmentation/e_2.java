// Stand-in for SFragmentation (not served): ISupportFragment under its R8 name, the fragment side
// of the library; callers read the fragment's delegate state.
package com.weikaiyun.fragmentation;

public interface e_2 {
    SupportFragmentDelegate getSupportDelegate();
}
