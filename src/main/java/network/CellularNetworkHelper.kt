package network

import android.content.Context
import android.net.ConnectivityManager

/** Requests the cellular network for carrier lookups; one per process. */
class CellularNetworkHelper private constructor(context: Context) {
    @JvmField
    val connectivityManager: ConnectivityManager? =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    @JvmField
    var networkCallback: CellularCallback? = null

    @JvmField
    var pendingRequest: Any? = null

    companion object {
        @Volatile
        private var instance: CellularNetworkHelper? = null

        @JvmStatic
        fun getInstance(context: Context): CellularNetworkHelper =
            instance ?: synchronized(this) { instance ?: CellularNetworkHelper(context).also { instance = it } }
    }
}
