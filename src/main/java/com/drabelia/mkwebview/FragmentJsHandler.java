/*
 * Acts as a JsBridge BridgeHandler whose handler method forwards the request string and reply
 * callback, unchanged, to one of thirty static MKWebViewFragment methods along with the fragment
 * captured at construction. Which method runs depends only on the index, so renumbering a case
 * changes the handler that every instance built with that number reaches. Any reply to the page
 * goes through callback inside the chosen method.
 */
package com.drabelia.mkwebview;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;

/**
 * JS桥接处理器 - 处理JS调用的原生功能
 */
public final class FragmentJsHandler implements BridgeHandler {
    // 处理器索引，用于分发不同的处理逻辑
    public final int index;

    // Fragment实例，用于调用
    public final MKWebViewFragment fragment;

    // 构造方法
    public FragmentJsHandler(MKWebViewFragment fragment, int index) {
        // Both fields are final, so an instance always dispatches to the same handler for the same
        // fragment.
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void handler(String requestData, OnBridgeCallback callback) {
        // 根据索引分发处理不同的JS调用
        switch (index) {
            // Cases 0 to 8 reach the notification-permission, login, logout, login and user info,
            // user-change and binding handlers.
            case 0:
                MKWebViewFragment.handleNotificationPermissionBridge(this.fragment, requestData, callback);
                break;
            case 1:
                MKWebViewFragment.handleLoginSuccessBridge(this.fragment, requestData, callback);
                break;
            case 2:
                MKWebViewFragment.handleLogoutBridge(this.fragment, requestData, callback);
                break;
            case 3:
                MKWebViewFragment.handleGetLoginInfoBridge(this.fragment, requestData, callback);
                break;
            case 4:
                MKWebViewFragment.handleGetUserInfoBridge(this.fragment, requestData, callback);
                break;
            case 5:
                MKWebViewFragment.handleLoginPrecheckBridge(this.fragment, requestData, callback);
                break;
            case 6:
                MKWebViewFragment.handleUserInfoChangeBridge(this.fragment, requestData, callback);
                break;
            case 7:
                MKWebViewFragment.handleBindChangeBridge(this.fragment, requestData, callback);
                break;
            case 8:
                MKWebViewFragment.handleSelectedBindChangeBridge(this.fragment, requestData, callback);
                break;
            // Cases 9 to 19 cover command, hub command, settings, permission settings, activity
            // opening, user config, location, device state, version and security handlers.
            case 9:
                MKWebViewFragment.handleCommandBridge(this.fragment, requestData, callback);
                break;
            case 10:
                MKWebViewFragment.handleHubCommandBridge(this.fragment, requestData, callback);
                break;
            case 11:
                MKWebViewFragment.handleSetSettingBridge(this.fragment, requestData, callback);
                break;
            case 12:
                MKWebViewFragment.handlePermissionSettingBridge(this.fragment, requestData, callback);
                break;
            case 13:
                MKWebViewFragment.handleOpenActivityBridge(this.fragment, requestData, callback);
                break;
            case 14:
                MKWebViewFragment.handleUpdateUserConfigBridge(this.fragment, requestData, callback);
                break;
            case 15:
                MKWebViewFragment.handleGetUserLocationBridge(this.fragment, requestData, callback);
                break;
            case 16:
                MKWebViewFragment.handleGetUserConfigBridge(this.fragment, requestData, callback);
                break;
            case 17:
                MKWebViewFragment.handleGetDeviceStateBridge(this.fragment, requestData, callback);
                break;
            case 18:
                MKWebViewFragment.handleChangeNewVersionBridge(this.fragment, requestData, callback);
                break;
            case 19:
                MKWebViewFragment.handleCheckSecurityBridge(this.fragment, requestData, callback);
                break;
            // Cases 20 to 24 cover the logging, view closing and data-load-finished handlers.
            case 20:
                MKWebViewFragment.handleLogBridge(this.fragment, requestData, callback);
                break;
            case 21:
                MKWebViewFragment.handleCloseViewBridge(this.fragment, requestData, callback);
                break;
            case 22:
                MKWebViewFragment.handleUseLogBridge(this.fragment, requestData, callback);
                break;
            case 23:
                MKWebViewFragment.handleLogEventBridge(this.fragment, requestData, callback);
                break;
            case 24:
                MKWebViewFragment.handleDataLoadFinishBridge(this.fragment, requestData, callback);
                break;
            // Cases 25 to 28 reach the payment, local price, share and one-click login handlers.
            case 25:
                MKWebViewFragment.handleGooglePayBridge(this.fragment, requestData, callback);
                break;
            case 26:
                MKWebViewFragment.handleGetLocalPriceBridge(this.fragment, requestData, callback);
                break;
            case 27:
                MKWebViewFragment.handleShareBridge(this.fragment, requestData, callback);
                break;
            case 28:
                MKWebViewFragment.handleOneClickLoginBridge(this.fragment, requestData, callback);
                break;
            // Index 29 and any unmatched value, negative or above 29, run the third-party
            // application handler, so an out-of-range index lands here instead of throwing.
            default:
                MKWebViewFragment.handleOpenThirdApplicationBridge(this.fragment, requestData, callback);
                break;
        }
    }
}
