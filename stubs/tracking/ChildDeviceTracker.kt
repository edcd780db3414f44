// Stand-in for androidx.compose.ui internals (not public, called under renamed names by app/fragment/DispatchLambda):
// a tracker that detaches a handle it holds.
package tracking

import device.ChildDeviceHolder

interface ChildDeviceTracker {
    fun detach(holder: ChildDeviceHolder)
}
