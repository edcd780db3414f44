package app.layout

import app.modifier.ModifierElement

/** A modifier element that hands its work to a chain of delegates. */
open class DelegatingElement : ModifierElement() {
    @JvmField var delegate: ModifierElement? = null
}
