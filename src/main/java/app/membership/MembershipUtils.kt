/*
 * Routes membership purchase by region to the Google Play activity or to an H5 web page, and reads
 * the current membership state by merging the login user's expiry times with ScreenTimeManager's
 * subscription state.
 */
package app.membership

import android.app.Activity
import android.content.Intent
import com.briteto.parent.me.model.ProfileMembershipLogic
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.membership.GoogleMembershipActivity
import com.drabelia.mkwebview.MKWebViewActivity
import app.control.LoginMgr
import manager.ScreenTimeManager
import app.bootstrap.MkWebBridge

/**
 * 会员支付入口：非中文版且不在中国区域时进入 Google 支付页，否则打开 H5 支付页。
 */
object MembershipUtils {

    /**
     * 读取当前登录用户与订阅状态快照。
     */
    @JvmStatic
    fun loadGlobalMembershipSnapshot(): GlobalMembershipSnapshot {
        val fallbackUser = LoginMgr.getInstance().getUserInfoModel()
        // A null value here yields an empty product type below.
        val subscriptionState =
            ScreenTimeManager.getInstance().profileMembershipSubscriptionState.value
        // A missing user gives 0 for both expiries.
        val fallbackExpiryTimestamp = fallbackUser?.expiryTimestamp ?: 0L
        val seniorExpiryTimestamp = fallbackUser?.seniorExpiryTimestamp ?: 0L
        // The product type is resolved only when subscription state exists, judged against the
        // current time and both expiry times; otherwise it is an empty string. Expiry is the later
        // of the two times, so 1000 and 2000 give 2000.
        return GlobalMembershipSnapshot(
            hasUserData = fallbackUser != null,
            hasSubscriptionData = subscriptionState != null,
            currentProductType = subscriptionState?.let { state ->
                ProfileMembershipLogic.activeSubscriptionProductType(
                    state,
                    !AppSettingMgr.getInstance().isCNCountry,
                    fallbackExpiryTimestamp,
                    seniorExpiryTimestamp,
                    System.currentTimeMillis()
                )
            }.orEmpty(),
            expiryTimestamp = fallbackUser?.let {
                maxOf(fallbackExpiryTimestamp, seniorExpiryTimestamp)
            } ?: 0L
        )
    }

    /**
     * 打开会员支付入口。
     * 全球版进入 Google 支付页，其余打开 H5 支付页。
     */
    /** [openMembership] under the name the bind-device upgrade dialog calls. */
    @JvmStatic
    fun start(activity: Activity, url: String) = openMembership(activity, url)

    @JvmStatic
    fun openMembership(activity: Activity, fallbackH5Url: String) {
        if (isGlobalRegion()) {
            activity.startActivity(Intent(activity, GoogleMembershipActivity::class.java))
            // Returning here stops the H5 page from also opening.
            return
        }
        MKWebViewActivity.start(activity, fallbackH5Url, MkWebBridge.instance) {
        }
    }

    /**
     * 判断当前是否进入全球会员支付页：非中文版且不在中国区域。
     */
    @JvmStatic
    fun isGlobalRegion(): Boolean {
        // True only when both CN flags are false, so a CN-flavor build used abroad still gets the
        // H5 page.
        return !AppSettingMgr.getInstance().isCNFLavor && !AppSettingMgr.getInstance().isCNCountry
    }
}
