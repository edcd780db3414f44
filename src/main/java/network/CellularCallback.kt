package network

import android.net.ConnectivityManager

/** Listens for the cellular network a carrier lookup waits for. */
open class CellularCallback : ConnectivityManager.NetworkCallback()
