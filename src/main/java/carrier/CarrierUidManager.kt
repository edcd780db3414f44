package carrier

import android.content.Context
import android.net.Network

/** The carrier identity lookup: its switch, the cached result and how long that stays fresh. */
interface CarrierUidManager {
    class Config(@JvmField val enabled: Boolean)

    val config: Config
    val cached: CarrierUidResult
    val cacheTtl: Long

    /** Prefix of this lookup's shared-preference keys. */
    fun keyPrefix(): String

    /** Fetches a fresh result over [network]. */
    fun fetch(context: Context, network: Network?): CarrierUidResult
}
