package app.common

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.valvano.BoundDevice
import app.valvano.BoundDeviceCard
import app.valvano.sameIdentifier

/**
 * The items of the bound-device list (BoundDevicesSheetLambda, mode 0): one BoundDeviceCard a device, the one
 * whose UDID is [selectedId] checked; picking a card hands its UDID to [onSelect]. [kind] is the lambda's index.
 */
class ItemsLambda(
    private val list: List<*>,
    private val selectedId: String?,
    private val onSelect: Function1<*, *>,
    private val kind: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        @Suppress("UNCHECKED_CAST")
        val select = onSelect as (String) -> Any?
        scope.items(list.filterIsInstance<BoundDevice>()) { device ->
            BoundDeviceCard(device, sameIdentifier(device.udid, selectedId.orEmpty()), false) { select(device.udid) }
        }
    }
}
