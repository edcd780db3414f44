// Stand-in for androidx.compose.ui internals (not public, called under renamed names by app/fragment/DispatchLambda):
// the handle a tracker detaches.
package device

interface ChildDeviceHolder
