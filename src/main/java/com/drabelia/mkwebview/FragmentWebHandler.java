/*
 * Second JsBridge BridgeHandler for the fragment: handler passes the request string and callback,
 * together with the fragment captured at construction, to one of fifteen static MKWebViewFragment
 * methods chosen by index. The index alone selects the route, so the numbering here must stay
 * matched to the numbers instances are built with.
 */
package com.drabelia.mkwebview;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;

/**
 * WebView处理器
 * 使用索引分发不同的处理逻辑
 */
public final class FragmentWebHandler implements BridgeHandler {
    public final int index;
    public final MKWebViewFragment fragment;

    public FragmentWebHandler(MKWebViewFragment fragment, int index) {
        // index is final, so each instance keeps one route for its whole lifetime.
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void handler(String requestData, OnBridgeCallback callback) {
        switch(index) {
            // Cases 0 to 3 cover browser opening, desktop refresh, support chat and orientation.
            case 0:
                MKWebViewFragment.handleOpenUrlInBrowserBridge(this.fragment, requestData, callback);
                break;
            case 1:
                MKWebViewFragment.handleRefreshDesktopBridge(this.fragment, requestData, callback);
                break;
            case 2:
                MKWebViewFragment.handleOpenSupportChatBridge(this.fragment, requestData, callback);
                break;
            case 3:
                MKWebViewFragment.handleOrientationBridge(this.fragment, requestData, callback);
                break;
            // Cases 4 to 7 handle file selection, camera permission and the two image-saving
            // handlers.
            case 4:
                MKWebViewFragment.handleSelectAppFileBridge(this.fragment, requestData, callback);
                break;
            case 5:
                MKWebViewFragment.handleCameraPermissionBridge(this.fragment, requestData, callback);
                break;
            case 6:
                MKWebViewFragment.handleSavePicBridge(this.fragment, requestData, callback);
                break;
            case 7:
                MKWebViewFragment.handleSaveImageBridge(this.fragment, requestData, callback);
                break;
            // Cases 8 to 13 cover share messages, pushes built from JSON, update checks, device
            // info, app info and a login handler.
            case 8:
                MKWebViewFragment.handleAppShareMessageBridge(this.fragment, requestData, callback);
                break;
            case 9:
                MKWebViewFragment.handlePushFromJsonBridge(this.fragment, requestData, callback);
                break;
            case 10:
                MKWebViewFragment.handleCheckUpdateBridge(this.fragment, requestData, callback);
                break;
            case 11:
                MKWebViewFragment.handleGetDeviceInfoBridge(this.fragment, requestData, callback);
                break;
            case 12:
                MKWebViewFragment.handleGetAppInfoBridge(this.fragment, requestData, callback);
                break;
            case 13:
                MKWebViewFragment.handleWechatLoginBridge(this.fragment, requestData, callback);
                break;
            // Index 14 and every unmatched value go to the child-start handler.
            default:
                MKWebViewFragment.handleStartChildBridge(this.fragment, requestData, callback);
                break;
        }
    }
}
