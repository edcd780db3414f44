/*
 * BridgeHandler with no fragment reference: it forwards only the request string and callback to
 * one of three static MKWebViewFragment methods chosen by index.
 */
package com.drabelia.mkwebview;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;

/**
 * JS桥接处理器 - 处理JS调用的原生功能
 */
public final class SimpleBridgeHandler implements BridgeHandler {
    public final int index;

    // 构造方法
    public SimpleBridgeHandler(int index) {
        this.index = index;
    }

    @Override
    public final void handler(String requestData, OnBridgeCallback callback) {
        // 根据索引分发处理不同的JS调用
        switch (index) {
            case 0:
                MKWebViewFragment.handleGetDeviceIdBridge(requestData, callback);
                break;
            case 1:
                MKWebViewFragment.handleGetTitleBridge(requestData, callback);
                break;
            // Index 2 and every unmatched value reach the save-data handler, so no index leaves
            // the call unhandled.
            default:
                MKWebViewFragment.handleSaveDataBridge(requestData, callback);
                break;
        }
    }
}
