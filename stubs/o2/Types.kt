// Stand-in for androidx.compose.ui.input.pointer types under their R8-renamed names.
package o2

/** PointerInputChange. */
typealias u_2 = androidx.compose.ui.input.pointer.PointerInputChange

/** PointerEventPass. */
typealias n_2 = androidx.compose.ui.input.pointer.PointerEventPass

/** AwaitPointerEventScope. */
typealias j0_2 = androidx.compose.ui.input.pointer.AwaitPointerEventScope

/** PointerEvent. */
typealias m_2 = androidx.compose.ui.input.pointer.PointerEvent

/** PointerInputScope (the receiver of pointerInput blocks and gesture detectors). */
typealias y_2 = androidx.compose.ui.input.pointer.PointerInputScope
