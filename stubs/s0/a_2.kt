// Stand-in for Compose foundation's text context-menu builder scope (TextContextMenuBuilderScope) under its
// R8-renamed name: the items added to one context menu, in order.
package s0

class a_2 {
    /** The added menu components. */
    @JvmField
    val items: MutableList<Any?> = ArrayList()
}
