package app.guard3

import android.app.Activity
import android.content.Intent
import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.me.AdminActivity
import com.briteto.parent.membership.GoogleMembershipLastOrder
import com.briteto.parent.membership.GoogleMembershipProduct
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import config.ApiConfig
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import session.UserSession

/**
 * The static side ("companion") of several screens, told apart by [id]: 13 AdminActivity,
 * 16 SecuritySettingActivity, 20 PersonalInfoActivity, 21 ChildUninstallGuideActivity,
 * 47 the child settings screen (MelneLinCompanion). Ids 4 and 5 are the answer to an
 * "UpdateVersionOn" command sent to the child (ActionDispatcher): the hub's answer is shown as a
 * toast.
 */
open class AppRequestHelper(@JvmField val id: Int) : HubListener {

    /** The hub delivered the command. */
    override fun onError(data: String) {
        if (id == 4 || id == 5) {
            ToastUtils.show(AppUtils.getApplication().getString(R.string.home_check_command_send_successs))
        }
    }

    /** The command could not be delivered ([code] -1: the hub is not connected). */
    override fun onResponse2(code: Int, message: String) {
        if (id == 4 || id == 5) {
            ToastUtils.show(AppUtils.getApplication().getString(R.string.home_check_command_send_fail) + "：" + message)
        }
    }

    companion object {
        /** Opens the server-address (admin) screen from [activity]. */
        @JvmStatic
        fun openAdminActivity(activity: Activity) {
            activity.startActivity(Intent(activity, AdminActivity::class.java))
        }

        /** The product type of the user's last order ("" when there is none or the request fails). */
        @JvmStatic
        suspend fun fetchLastOrderProductType(helper: AppRequestHelper): String {
            val response = RxHttp.get(ApiConfig.baseUrl() + "/api/malls/last-order")
                .addHeader("Accept-Language", ApiConfig.language())
                .addHeader("token", UserSession.token())
                .add("guardUserId", UserSession.guardUserId())
                .toAwait<Response<GoogleMembershipLastOrder>>().tryAwait()
            return if (response?.Code == 200) response.Data?.ProductType ?: "" else ""
        }

        /** The membership products the mall offers, in their Sort order (empty on failure). */
        @JvmStatic
        suspend fun fetchMallProducts(helper: AppRequestHelper): List<GoogleMembershipProduct> {
            val response = RxHttp.get(ApiConfig.baseUrl() + "/api/malls/products")
                .addHeader("Accept-Language", ApiConfig.language())
                .addHeader("token", UserSession.token())
                .add("guardUserId", UserSession.guardUserId())
                .toAwait<Response<List<GoogleMembershipProduct>>>().tryAwait()
            return if (response?.Code == 200) response.Data.orEmpty().sortedBy { it.Sort } else emptyList()
        }
    }
}
