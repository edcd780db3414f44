/*
 * Forwards native events to the page by calling a JavaScript handler through the fragment's
 * bridgeHelper, one handler per event. Every call passes an empty response lambda, so whatever the
 * page returns is ignored. Each call is wrapped in try/catch on Throwable, so a failing bridge
 * call is only printed and never reaches the native code that raised the event.
 */
package com.drabelia.mkwebview

import com.drabelia.mkbase.utils.JsonUtils

/**
 * JS与原生交互接口自定义处理类
 */
class NativeWebViewBrowserListener(val mFragment: MKWebViewFragment) :
    MkWebViewManager.MKBrowserListener {
    /**
     * The JavaScript handler name differs from the method name here, so both must stay in step
     * with the page.
     */
    override fun onOAID(oadi: String) {
        try {
            mFragment.bridgeHelper.callHandler("listenOAIDChange", oadi) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Also uses a listen-prefixed handler name rather than the method name.
     */
    override fun onWxResp(string: String) {
        try {
            mFragment.bridgeHelper.callHandler("listenWechatLogin", string) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onRefreshLoginInfo(info: String) {
        try {
            mFragment.bridgeHelper.callHandler("onRefreshLoginInfo", info) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onRefreshBindInfo(info: String) {
        try {
            mFragment.bridgeHelper.callHandler("onRefreshBindInfo", info) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onRefreshUserInfo(info: String) {
        try {
            mFragment.bridgeHelper.callHandler("onRefreshUserInfo", info) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The map is serialized with JsonUtils before sending, because the bridge call here takes a
     * string payload.
     */
    override fun aliyunReceiver(extraMap: MutableMap<String, Any>) {
        try {
            mFragment.bridgeHelper.callHandler(
                "aliyunReceiver",
                JsonUtils.toJson(extraMap)
            ) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onRefreshiOSMDMDeviceStateInfo(info: String) {
        try {
            mFragment.bridgeHelper.callHandler("onRefreshiOSMDMDeviceStateInfo", info) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the bare id in a one-entry map under the key deviceId, so the page receives an object
     * rather than a plain string.
     */
    override fun aliyunPushService(deviceId: String) {
        try {
            val map = mutableMapOf<String, Any>()
            map["deviceId"] = deviceId
            mFragment.bridgeHelper.callHandler("aliyunPushService", JsonUtils.toJson(map)) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onRefreshDeviceStateInfo(info: String) {
        try {
            mFragment.bridgeHelper.callHandler("onRefreshDeviceStateInfo", info) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun receiverCommand(info: String) {
        try {
            mFragment.bridgeHelper.callHandler("receiverCommand", info) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onRefreshStrategyInfo(info: String) {
        try {
            mFragment.bridgeHelper.callHandler("onRefreshStrategyInfo", info) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Carries no data, so an empty string is sent just to trigger the page handler.
     */
    override fun onRefreshServiceUnreadInfo() {
        try {
            mFragment.bridgeHelper.callHandler("onRefreshServiceUnreadInfo", "") { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onRefreshApplyApp(info: String) {
        try {
            mFragment.bridgeHelper.callHandler("onRefreshApplyApp", info) { }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
