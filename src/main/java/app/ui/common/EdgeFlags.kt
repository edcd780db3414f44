package app.ui.common

/** Which outer edges of a list an item touches (see computeItemEdges). */
class EdgeFlags {
    var left: Boolean = false
    var top: Boolean = false
    var right: Boolean = false
    var bottom: Boolean = false
}
