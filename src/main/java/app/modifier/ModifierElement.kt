package app.modifier

/** One element of a layout node's modifier chain, with the kinds it and the elements after it handle. */
open class ModifierElement {
    @JvmField var kindSet: Int = 0
    @JvmField var aggregateChildKindSet: Int = 0
    @JvmField var child: ModifierElement? = null
}
