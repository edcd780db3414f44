package com.drabelia.mkwebview;

import app.melnelin.m_2;

import c3.u_2;
import c3.w_2;
import c3.x_2;
import c3.y_2;

import gk.b0_2;

import zk.v_2;

/**
 *  按 index 分发处理逻辑的单参数回调
 */
public final class WebConfigInvoker implements kotlin.jvm.functions.Function1 {
    public final String message;
    public final kotlin.jvm.functions.Function0 callback;
    public final int index;

    //构造方法初始化字段
    public WebConfigInvoker(String message, kotlin.jvm.functions.Function0 callback,int index) {
        this.index = index;
        this.message = message;
        this.callback = callback;
    }

    /**
     * Index 0 casts value to Integer and passes it on with message and callback. Any other index
     * needs value to be both y_2 and c3.k, attaches message and an m_2 built from callback, and
     * returns b0_2.a.
     */
    @Override
    public final Object invoke(Object value) {
        if (this.index == 0) {
            return MKWebViewFragment.handleCameraPermissionDenied(this.message, this.callback, (Integer) value);
        } else {
            // 为语义接收者设置属性与动作
            y_2 receiver = (y_2) value;
            v_2[] properties = w_2.a;
            x_2 propertyKey = u_2.s;
            v_2 property = w_2.a[10];
            propertyKey.a(receiver, 1.0F);
            w_2.b(receiver, this.message);
            m_2 action = new m_2(3, this.callback);
            x_2 actionKey = c3.j_2.b;
            c3.a_2 actionEntry = new c3.a_2(null, action);
            ((c3.k) receiver).e(actionKey, actionEntry);
            return b0_2.a;
        }
    }
}
