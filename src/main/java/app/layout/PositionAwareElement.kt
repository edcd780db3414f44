package app.layout

/** Told the coordinates of its node once the node is placed. */
interface PositionAwareElement {
    fun onGloballyPositioned(coordinates: Any)
}
