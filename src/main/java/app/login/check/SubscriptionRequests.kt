package app.login.check

import app.cloud.OssDataHelper
import com.briteto.parent.me.model.ProfileStoreSubscriptionPayload
import com.briteto.parent.me.model.ProfileWechatSubscriptionPayload
import com.drabelia.mkbase.http.Response
import config.ApiConfig
import kotlinx.coroutines.CancellationException
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import session.UserSession

// The subscription look-ups SubscriptionStateLoader makes through OssDataHelper.

/** Runs [block]; a failure (other than cancellation) answers null. */
suspend fun <T> OssDataHelper.request(block: suspend () -> T): T? =
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }

/**
 * The store subscription: product type and pay channel of the user's last mall order, or null when
 * there is none or the request fails.
 */
suspend fun OssDataHelper.fetchSubscriptionData(): ProfileStoreSubscriptionPayload? = request {
    val response = RxHttp.get(ApiConfig.baseUrl() + "/api/malls/last-order")
        .addHeader("Accept-Language", ApiConfig.language())
        .addHeader("token", UserSession.token())
        .add("guardUserId", UserSession.guardUserId())
        .toAwait<Response<ProfileStoreSubscriptionPayload>>().tryAwait()
    if (response?.Code == 200) response.Data else null
}

/** The WeChat auto-renewal signing state of the user, or null when the request fails. */
suspend fun OssDataHelper.fetchWechatSignStatus(): ProfileWechatSubscriptionPayload? = request {
    val response = RxHttp.get(ApiConfig.baseUrl() + "/api/malls/wechat-sign-status")
        .addHeader("Accept-Language", ApiConfig.language())
        .addHeader("token", UserSession.token())
        .add("guardUserId", UserSession.guardUserId())
        .toAwait<Response<ProfileWechatSubscriptionPayload>>().tryAwait()
    if (response?.Code == 200) response.Data else null
}
