/*
 * Kotlin Function0 that, when invoked, calls one of two static MKWebViewFragment methods on the
 * captured fragment and returns that method's result as-is.
 */
package com.drabelia.mkwebview;

/**
 * 用于根据不同 index 执行不同的处理逻辑
 */
public final class FragmentSupplier implements kotlin.jvm.functions.Function0 {
    public final MKWebViewFragment fragment;
    // 分发标志，用于控制执行不同的处理逻辑
    public final int selector;
    // 构造方法，初始化成员变量
    public FragmentSupplier(MKWebViewFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    // 根据不同的 index 执行不同的处理逻辑
    public final Object invoke() {
        // Selector 0 runs the back-pressed close handler; any other selector returns the web
        // loading progress lookup.
        if(this.selector == 0){
            return MKWebViewFragment.handleBackPressedClose(this.fragment);
        }else{
            return MKWebViewFragment.getWebLoadingProgress(this.fragment);
        }
    }
}
