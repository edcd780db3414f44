/*
 * Handles taps on the admin screen that pick which API, web, customer-service and website
 * addresses the app uses. Each case writes a selector in AppUrls; the custom-address cases also
 * copy text from an input field on the activity's binding. Most cases then queue a background log
 * job with a message built from the new values, show a toast, and call refreshInfo so the screen
 * shows the change. The toasts tell the user a restart is needed, and nothing here reconnects
 * anything.
 */
package app.login.check

import android.view.View
import app.activity.actions.BackgroundJob
import com.briteto.parent.me.AdminActivity
import com.drabelia.mkbase.utils.ToastUtils
import app.bootstrap.AppUrls
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool as LogLevel
import logging.LogFormatter as LogMessageBuilder

/**
 * Click handlers of [AdminActivity] for switching the API, web, service and website environments;
 * [index] selects the handler.
 */
class AdminClickListener(private val activity: AdminActivity, private val index: Int) : View.OnClickListener {

    /**
     * The clicked view is ignored, so each listener's action is fixed by the index it was built
     * with. Index 0 closes the screen. The pairs 1–2, 4–5, 6–7 and 8–else each pick a preset or a
     * custom address for one area. The else branch catches 9 and every other value, including
     * negative ones.
     */
    override fun onClick(view: View) {
        when (index) {
            0 -> activity.onBackPressedSupport()
            1 -> {
                // In the messages, selector 0 is the live network and 1 (case 2) is the test
                // network.
                AppUrls.switchApiUrl = 0
                val msg = "切换到线网 switchAPIUrl = " + AppUrls.switchApiUrl
                // The message is built after the assignment, so the log records the new value, for
                // example "… switchAPIUrl = 0".
                CoroutineLauncher.launch(
                    LogMessageBuilder.logScope("AdminActivity", "tag", msg, "msg"), LogLevel.dispatcher,
                    BackgroundJob("INFO", "AdminActivity", msg, null, 8), 2
                )
                ToastUtils.show(0, "已切到线网，重启生效")
                activity.refreshInfo()
            }
            2 -> {
                AppUrls.switchApiUrl = 1
                val msg = "切换到测网 switchAPIUrl = " + AppUrls.switchApiUrl
                CoroutineLauncher.launch(
                    LogMessageBuilder.logScope("AdminActivity", "tag", msg, "msg"), LogLevel.dispatcher,
                    BackgroundJob("INFO", "AdminActivity", msg, null, 8), 2
                )
                ToastUtils.show(0, "已切到测网，重启生效")
                activity.refreshInfo()
            }
            3 -> {
                // An empty field fails the prefix check below, and then only an error toast is
                // shown.
                val url = activity.binding.etLocalUrl1.text.toString()
                if (url.startsWith("http")) {
                    // The custom address is stored before the selector moves to 2. Unlike the
                    // other cases, this one queues no log job.
                    AppUrls.selfUrl = url
                    AppUrls.switchApiUrl = 2
                    ToastUtils.show(0, "已设置本地环境，重启生效。")
                    activity.refreshInfo()
                } else {
                    ToastUtils.show(0, "参数错误")
                }
            }
            4 -> {
                AppUrls.switchWebUrl = 0
                // The message reads baseWebUrl back after the selector changes, so the log shows
                // whatever that property returns under the new setting.
                val msg = "Web切换到实际地址 switchWebUrl = " + AppUrls.switchWebUrl + ", BaseWebUrl = " + AppUrls.baseWebUrl
                CoroutineLauncher.launch(
                    LogMessageBuilder.logScope("AdminActivity", "tag", msg, "msg"), LogLevel.dispatcher,
                    BackgroundJob("INFO", "AdminActivity", msg, null, 8), 2
                )
                ToastUtils.show(0, "Web已切到实际地址，重启生效")
                activity.refreshInfo()
            }
            5 -> {
                val url = activity.binding.etLocalUrl2.text.toString()
                // On a bad value, neither webSelfUrl nor switchWebUrl is touched.
                if (url.startsWith("http")) {
                    AppUrls.webSelfUrl = url
                    AppUrls.switchWebUrl = 1
                    val msg = "Web切换到本地地址 switchWebUrl = " + AppUrls.switchWebUrl + ", BaseWebUrl = " + AppUrls.baseWebUrl
                    CoroutineLauncher.launch(
                        LogMessageBuilder.logScope("AdminActivity", "tag", msg, "msg"), LogLevel.dispatcher,
                        BackgroundJob("INFO", "AdminActivity", msg, null, 8), 2
                    )
                    ToastUtils.show(0, "Web已切到本地地址，重启生效")
                    activity.refreshInfo()
                } else {
                    ToastUtils.show(0, "Web地址参数错误")
                }
            }
            6 -> {
                AppUrls.switchServiceUrl = 0
                val msg = "客服切换到实际地址 switchServiceUrl = " + AppUrls.switchServiceUrl +
                    ", ServiceBaseUrl = " + AppUrls.serviceBaseUrl + ", ServiceBaseWebUrl = " + AppUrls.serviceBaseWebUrl
                CoroutineLauncher.launch(
                    LogMessageBuilder.logScope("AdminActivity", "tag", msg, "msg"), LogLevel.dispatcher,
                    BackgroundJob("INFO", "AdminActivity", msg, null, 8), 2
                )
                ToastUtils.show(0, "客服已切到实际地址，重启生效")
                activity.refreshInfo()
            }
            7 -> {
                val customerBase = activity.binding.etCustomerBase.text.toString()
                val customerWeb = activity.binding.etCustomerBaseWeb.text.toString()
                // Both fields must pass the check. If either fails, none of the three assignments
                // happen.
                if (customerBase.startsWith("http") && customerWeb.startsWith("http")) {
                    AppUrls.serviceSelfUrl = customerBase
                    AppUrls.serviceSelfWebUrl = customerWeb
                    AppUrls.switchServiceUrl = 1
                    val msg = "客服切换到本地地址 switchServiceUrl = " + AppUrls.switchServiceUrl +
                        ", ServiceBaseUrl = " + AppUrls.serviceBaseUrl + ", ServiceBaseWebUrl = " + AppUrls.serviceBaseWebUrl
                    CoroutineLauncher.launch(
                        LogMessageBuilder.logScope("AdminActivity", "tag", msg, "msg"), LogLevel.dispatcher,
                        BackgroundJob("INFO", "AdminActivity", msg, null, 8), 2
                    )
                    ToastUtils.show(0, "客服已切到本地地址，重启生效")
                    activity.refreshInfo()
                } else {
                    ToastUtils.show(0, "客服地址参数错误")
                }
            }
            8 -> {
                AppUrls.switchWebsiteUrl = 0
                val msg = "官网切换到实际地址 switchWebsiteUrl = " + AppUrls.switchWebsiteUrl + ", WebsiteBaseUrl = " + AppUrls.websiteUrl
                CoroutineLauncher.launch(
                    LogMessageBuilder.logScope("AdminActivity", "tag", msg, "msg"), LogLevel.dispatcher,
                    BackgroundJob("INFO", "AdminActivity", msg, null, 8), 2
                )
                ToastUtils.show(0, "官网已切到实际地址，重启生效")
                activity.refreshInfo()
            }
            else -> {
                val url = activity.binding.etWebsiteBase.text.toString()
                if (url.startsWith("http")) {
                    AppUrls.websiteSelfUrl = url
                    AppUrls.switchWebsiteUrl = 1
                    val msg = "官网切换到本地地址 switchWebsiteUrl = " + AppUrls.switchWebsiteUrl + ", WebsiteBaseUrl = " + AppUrls.websiteUrl
                    CoroutineLauncher.launch(
                        LogMessageBuilder.logScope("AdminActivity", "tag", msg, "msg"), LogLevel.dispatcher,
                        BackgroundJob("INFO", "AdminActivity", msg, null, 8), 2
                    )
                    ToastUtils.show(0, "官网已切到本地地址，重启生效")
                    activity.refreshInfo()
                } else {
                    ToastUtils.show(0, "官网地址参数错误")
                }
            }
        }
    }
}
