/*
 * Listens to JVerification auth-page events and logs each one at INFO level under the fragment's
 * tag. On event code 2 it closes the login auth activity, but only when a logged-in user model
 * already exists.
 */
package app.login

import app.activity.actions.BackgroundJob
import app.control.LoginMgr
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.briteto.parent.login.MainLoginFragment
import el.j0_2
import el.t0_2
import logging.LogFormatter

/**
 * 授权页面的事件监听
 */
class AuthPageEventHandler(private val fragment: MainLoginFragment) : AuthPageEventListener() {

    override fun onEvent(eventCode: Int, msg: String) {
        val tagName = fragment.logTag
        val message =
            "AuthPageEventListener:[onEvent]. [" + eventCode + "] message=" + msg
        // The log message includes both the event code and the SDK's raw message text.
        j0_2.y(LogFormatter.logScope(tagName, "tag", message, "msg"), t0_2.b, BackgroundJob("INFO", tagName, message, null, 8), 2)

        when (eventCode) {
            2 -> {
                val userModel = LoginMgr.getInstance().getLoginUserModel()
                // A null user model, or one whose isLoginUser is false, leaves the auth page open.
                if (userModel != null && userModel.isLoginUser()) {
                    JVerificationInterface.dismissLoginAuthActivity()
                }
            }
            else -> {}
        }
    }

}
