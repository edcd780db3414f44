/*
 * Combines three callback roles for HomeFragment. It opens a web page when a banner is clicked. It
 * shows a toast with the result of a lock, unlock or resume-control command. It shows a toast with
 * the result of a hub command check. The caseIndex given at construction fixes which command label
 * the success and fail toasts use, and all toast text is read from the owner's string resources at
 * call time.
 */
package home

import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.login.model.Banner
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import com.youth.banner.listener.OnBannerListener
import app.control.ResultCallback
import ext.stringRes
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge

class HomeBannerCommandListener(private val owner: HomeFragment, private val caseIndex: Int) : ResultCallback, OnBannerListener<Banner>, HubListener {
    override fun OnBannerClick(data: Banner?, position: Int) {
        val activity = owner.requireActivity()
        // A null banner is ignored, and so is one with an empty url; neither opens anything.
        val banner = data ?: return
        if (banner.url.length > 0) {
            // For Promotion and Share banners, the url is appended to AppUrls.getWebUrl(). Every
            // other code opens its url unchanged.
            val html = if (banner.code != "Promotion" && banner.code != "Share") banner.url else "${AppUrls.getWebUrl()}${banner.url}"
            MKWebViewActivity.start(activity, html, MkWebBridge.instance, HomeFragment.OnWebViewCloseListener(20))
        }
    }

    override fun success() {
        // caseIndex 0 means resume control, 2 means unlock screen, and any other value, such as 1,
        // means lock screen.
        when (caseIndex) {
            0 -> {
                ToastUtils.show("${owner.stringRes(R.string.home_resume_control)}${owner.stringRes(R.string.word_successful)}")
            }
            2 -> {
                ToastUtils.show("${owner.stringRes(R.string.home_unlock_screen)}${owner.stringRes(R.string.word_successful)}")
            }
            else -> {
                ToastUtils.show("${owner.stringRes(R.string.home_lock_screen)}${owner.stringRes(R.string.word_successful)}")
            }
        }
    }

    override fun fail(
        errcode: Int,
        message: String
    ) {
        when (caseIndex) {
            0 -> {
                // For errcode 5 and message "timeout", the toast is the label, then the failed
                // word, a full-width colon and (5)timeout.
                ToastUtils.show("${owner.stringRes(R.string.home_resume_control)}${owner.stringRes(R.string.word_failed)}：($errcode)$message")
            }
            2 -> {
                ToastUtils.show("${owner.stringRes(R.string.home_unlock_screen)}${owner.stringRes(R.string.word_failed)}：($errcode)$message")
            }
            else -> {
                ToastUtils.show("${owner.stringRes(R.string.home_lock_screen)}${owner.stringRes(R.string.word_failed)}：($errcode)$message")
            }
        }
    }

    override fun onError(data: String) {
        ToastUtils.show(owner.stringRes(R.string.home_check_command_send_successs))
    }

    override fun onResponse2(errcode: Int, message: String) {
        ToastUtils.show("${owner.stringRes(R.string.home_check_command_send_fail)}：$message")
    }
}
