/*
 * Saves the given bind info on the login manager and sends its string form to the web bridge.
 * Binding a user other than the selected one also resets today's dashboard data and refreshes
 * states.
 */
package app.control

import android.app.Activity
import app.bootstrap.MkWebBridge
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.login.model.BindInfoModel
import http.HttpClient

/**
 * 绑定刷新任务
 */
class BindRefreshTask(
    val loginMgr: LoginMgr,
    val bindInfo: BindInfoModel,
    val userId: String,
    val activity: Activity?
          ) {

    fun run() {
        loginMgr.bindInfoModel = bindInfo
        MkWebBridge.instance.dispatchBindInfo(loginMgr.bindInfoModelString)
        if (userId.equals(loginMgr.selectBindUserId)) {
            return
        }
        // 切换到其他用户
        DashboardMgr.instance.resetTodayOverviewData()
        // Falls back to the current activity. With neither activity, the state refresh is skipped.
        val ac: Activity? = activity ?: HttpClient.currentActivity()
        ac?.let {
            loginMgr.refreshStates(it)
        }
    }
}
