package app.cloud

import android.content.Context
import app.login.check.SubscriptionStateLoader
import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.me.model.ProfileMembershipSubscriptionState
import com.drabelia.mkbase.oss.OssConfig
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp

/**
 * Reads and writes the JSON objects the server keeps for each child (policies, app pools, device
 * state ...). Every object carries a data version, so callers download a body only when the
 * version differs from the cached one. Kind 6 is the answer to an "UpdateVersionAppStore" command
 * sent to the child (ActionDispatcher): the hub's answer is shown as a toast.
 */
class OssDataHelper(@JvmField val kind: Int = 0) : HubListener {

    /** The hub delivered the command. */
    override fun onError(data: String) {
        if (kind == 6) {
            ToastUtils.show(AppUtils.getApplication().getString(R.string.home_check_command_send_successs))
        }
    }

    /** The command could not be delivered ([code] -1: the hub is not connected). */
    override fun onResponse2(code: Int, message: String) {
        if (kind == 6) {
            ToastUtils.show(AppUtils.getApplication().getString(R.string.home_check_command_send_fail) + "：" + message)
        }
    }

    companion object {
        private const val VERSION_HEADER = "X-Data-Version"

        /** Version of the object at [path]; 0 when it does not exist yet. */
        @JvmStatic
        suspend fun getDataVersion(path: String): Long = withContext(Dispatchers.IO) {
            RxHttp.head(OssConfig.objectUrl(path)).newCall().execute().use { response ->
                when {
                    response.code == 404 -> 0L
                    !response.isSuccessful -> throw IOException("HEAD $path: ${response.code}")
                    else -> response.header(VERSION_HEADER)?.toLongOrNull() ?: 0L
                }
            }
        }

        /** Body of the object at [path] as text. */
        @JvmStatic
        suspend fun getObject(path: String): String = withContext(Dispatchers.IO) {
            RxHttp.get(OssConfig.objectUrl(path)).newCall().execute().use { response ->
                if (!response.isSuccessful) throw IOException("GET $path: ${response.code}")
                response.body?.string() ?: ""
            }
        }

        /** Stores [json] at [path] and returns the new data version. */
        @JvmStatic
        suspend fun putObject(path: String, json: String): Long = withContext(Dispatchers.IO) {
            OssConfig.requestGuard.putBytes(path, json.toByteArray(Charsets.UTF_8), "application/json")
        }

        /** Opens the list of the user's child devices. */
        @JvmStatic
        fun openChildDeviceList(context: Context) = ChildDeviceListActivity.start(context)
    }

    /** The WeChat (only when [cnCountry]) and store subscriptions, combined. */
    suspend fun loadSubscriptionState(cnCountry: Boolean): ProfileMembershipSubscriptionState =
        SubscriptionStateLoader(cnCountry, this).loadMembership()
}
