/*
 * Receives WeChat SDK callbacks. On creation and on each new intent, it hands the intent to the
 * shared wxApi with itself as the event handler. A response is turned into JSON, logged on a
 * background coroutine, and sent to every web bridge listener. If a login fragment instance
 * exists, the response is also logged under that fragment's tag and passed on as login result type
 * 3. The activity then finishes.
 */
package com.briteto.parent.wxapi

import app.activity.actions.BackgroundJob
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.briteto.parent.AppApplication
import com.briteto.parent.login.MainLoginFragment
import com.drabelia.mkbase.utils.JsonUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import coroutines.DispatcherPool as CoroutineDispatchers
import coroutines.CoroutineLauncher
import logging.LogFormatter as LogScopes
import app.bootstrap.MkWebBridge

/**
 * 微信应答页面
 *
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When wxApi is null, nothing is dispatched, and only onResp calls finish.
        AppApplication.wxApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // started the activity.
        setIntent(intent)
        AppApplication.wxApi?.handleIntent(intent, this)
    }

    /**
     * Requests from WeChat are accepted but ignored.
     */
    override fun onReq(req: BaseReq) {
    }

    override fun onResp(WxResp: BaseResp) {
        val resp = JsonUtils.toJson(WxResp)

        // 转发给浏览器监听者，日志在后台协程中写入
        val browserMsg = "onWxResp ToMKBrowser info = $resp"
        CoroutineLauncher.launch(
            LogScopes.checkedScope("MKWebMgr", "tag", browserMsg, "msg"),
            CoroutineDispatchers.background,
            BackgroundJob("DEBUG", "MKWebMgr", browserMsg, null, 8),
            2
        )
        for (listener in MkWebBridge.instance.listeners) {
            listener.onWxResp(resp)
        }

        val fragment = MainLoginFragment.instance
        if (fragment != null) {
            val tag = fragment.tag
            val loginMsg = "onWxResp info = $resp"
            CoroutineLauncher.launch(
                LogScopes.checkedScope(tag, "tag", loginMsg, "msg"),
                CoroutineDispatchers.background,
                BackgroundJob("DEBUG", tag, loginMsg, null, 8),
                2
            )
            // 3 = 微信登录结果
            fragment.handleLoginResult(3, resp)
        }
        // finish runs for every response, whether or not a login fragment was present.
        finish()
    }
}
