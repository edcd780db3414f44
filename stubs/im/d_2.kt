// Stand-in for androidx.compose.ui.input.pointer.util.VelocityTracker under its R8-renamed name.
package im

typealias d_2 = androidx.compose.ui.input.pointer.util.VelocityTracker
