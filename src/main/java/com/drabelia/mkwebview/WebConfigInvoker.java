package com.drabelia.mkwebview;

import app.melnelin.ConditionalInvokeAction;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;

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
     * needs value to be a SemanticsPropertyReceiver: traversal index 1, message as content
     * description, and a click action that runs callback and answers true; returns Unit.
     */
    @Override
    public final Object invoke(Object value) {
        if (this.index == 0) {
            return MKWebViewFragment.handleCameraPermissionDenied(this.message, this.callback, (Integer) value);
        } else {
            // 为语义接收者设置属性与动作
            SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) value;
            SemanticsPropertiesKt.setTraversalIndex(receiver, 1.0F);
            SemanticsPropertiesKt.setContentDescription(receiver, this.message);
            ConditionalInvokeAction action = new ConditionalInvokeAction(3, this.callback);
            SemanticsPropertiesKt.onClick(receiver, null, action);
            return Unit.INSTANCE;
        }
    }
}
