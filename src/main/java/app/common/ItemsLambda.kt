package app.common

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.valvano.BoundDevice
import app.valvano.BoundDeviceCard
import app.valvano.BoundDeviceConnection
import app.valvano.MatchStatus
import app.valvano.ValvaNoBindCodeInfo
import app.valvano.sameIdentifier

/**
 * The items of the bound-device list (BoundDevicesSheetLambda, mode 0): one BoundDeviceCard a bound iOS child
 * ([ValvaNoBindCodeInfo]; its dot lit when it matches the connected iPhone), the one whose UDID is [selectedId]
 * checked; picking a card hands its entry to [onSelect]. [kind] is the lambda's index.
 */
class ItemsLambda(
    private val list: List<*>,
    private val selectedId: String?,
    private val onSelect: Function1<*, *>,
    private val kind: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        @Suppress("UNCHECKED_CAST")
        val select = onSelect as (ValvaNoBindCodeInfo) -> Any?
        scope.items(list.filterIsInstance<ValvaNoBindCodeInfo>()) { info ->
            val online = if (info.matchStatus == MatchStatus.NOT_MATCHED) BoundDeviceConnection.OFFLINE else BoundDeviceConnection.ONLINE
            BoundDeviceCard(BoundDevice(info.udid, info.supervised, online), sameIdentifier(info.udid, selectedId.orEmpty()), false) { select(info) }
        }
    }
}
