// Stand-in for the Play Install Referrer library (served) under its shrunk names: the client
// (InstallReferrerClientImpl) and its ReferrerDetails, whose bundle the callers read as field `a`.
// Every member calls the real com.android.installreferrer API.
package referrer

import android.content.Context
import android.os.Bundle
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

class ReferrerClient(context: Context) {

    private val client: InstallReferrerClient = InstallReferrerClient.newBuilder(context).build()

    /** The referrer answer as a bundle under the library's own keys. */
    class Details(@JvmField val a: Bundle)

    fun isReady(): Boolean = client.isReady

    fun startConnection(listener: InstallReferrerStateListener) = client.startConnection(listener)

    fun connect(listener: InstallReferrerStateListener) = client.startConnection(listener)

    fun endConnection() = client.endConnection()

    /** Reads the referrer; throws RemoteException like the library does. */
    fun installReferrer(): Details = toDetails(client.installReferrer)

    fun fetchInstallReferrer(): Details = installReferrer()

    private fun toDetails(details: ReferrerDetails): Details {
        val bundle = Bundle()
        bundle.putString("install_referrer", details.installReferrer)
        bundle.putLong("referrer_click_timestamp_seconds", details.referrerClickTimestampSeconds)
        bundle.putLong("install_begin_timestamp_seconds", details.installBeginTimestampSeconds)
        bundle.putBoolean("google_play_instant", details.googlePlayInstantParam)
        bundle.putLong("referrer_click_timestamp_server_seconds", details.referrerClickTimestampServerSeconds)
        bundle.putLong("install_begin_timestamp_server_seconds", details.installBeginTimestampServerSeconds)
        bundle.putString("install_version", details.installVersion)
        return Details(bundle)
    }
}
