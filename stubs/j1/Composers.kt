// Stand-in for androidx.compose.runtime (R8-renamed names of the Composer the decompiled code drives by hand).
// The real Composer is a sealed interface, so these types wrap it: o_2 declares the renamed members (and the real
// names some callers use), s_2 carries the real composer and hands every call to it. Stand-ins that call real
// composables take the composer as Any and unwrap it with composerOf.
@file:Suppress("unused")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package j1

import androidx.compose.runtime.Composer as RealComposer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap

/** The real composer behind [composer] (an [s_2] or a real Composer). */
fun composerOf(composer: Any?): RealComposer = (composer as? o_2)?.real ?: composer as RealComposer

/**
 * The Composer under its renamed name. Every renamed member, and every other name the decompiled files use for a
 * Composer member, calls the real one.
 */
interface o_2 {
    val real: RealComposer

    /** shouldExecute with the arguments in renamed order (flags first). */
    fun N(flags: Int, parametersChanged: Boolean): Boolean = real.shouldExecute(parametersChanged, flags)
    fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = real.shouldExecute(parametersChanged, flags)
    fun shouldExecute(parametersChanged: Boolean, flags: Int): Boolean = real.shouldExecute(parametersChanged, flags)
    fun shouldRender(flags: Int, parametersChanged: Boolean): Boolean = real.shouldExecute(parametersChanged, flags)
    fun Q() = real.skipToGroupEnd()
    fun skipToGroupEnd() = real.skipToGroupEnd()
    fun skipRest() = real.skipToGroupEnd()
    fun composeNode() = real.skipToGroupEnd()
    fun V(key: Int) = real.startReplaceGroup(key)
    fun startReplaceGroup(key: Int) = real.startReplaceGroup(key)
    fun endReplaceGroup() = real.endReplaceGroup()
    /** Closes the innermost group: a node when [isNode], any other group otherwise. */
    fun p(isNode: Boolean) = if (isNode) real.endNode() else real.endReplaceGroup()
    fun end(isNode: Boolean) = p(isNode)
    fun endGroup(isNode: Boolean) = p(isNode)
    fun K(): Any? = real.rememberedValue()
    fun rememberedValue(): Any? = real.rememberedValue()
    fun f0(value: Any?) = real.updateRememberedValue(value)
    fun updateRememberedValue(value: Any?) = real.updateRememberedValue(value)
    fun h(value: Any?): Boolean = real.changedInstance(value)
    fun changedInstance(value: Any?): Boolean = real.changedInstance(value)
    fun f(value: Any?): Boolean = real.changed(value)
    fun changed(value: Any?): Boolean = real.changed(value)
    fun hasChanged(value: Any?): Boolean = real.changed(value)
    fun changed(value: Int): Boolean = real.changed(value)
    fun changed(value: Long): Boolean = real.changed(value)
    fun changed(value: Float): Boolean = real.changed(value)
    fun changed(value: Boolean): Boolean = real.changed(value)
    fun d(value: Int): Boolean = real.changed(value)
    fun changedInt(value: Int): Boolean = real.changed(value)
    fun g(value: Boolean): Boolean = real.changed(value)
    fun changedBoolean(value: Boolean): Boolean = real.changed(value)
    fun e(value: Long): Boolean = real.changed(value)
    fun changedLong(value: Long): Boolean = real.changed(value)
    fun c(value: Float): Boolean = real.changed(value)
    fun changedFloat(value: Float): Boolean = real.changed(value)
    fun <T> j(local: CompositionLocal<T>): T = real.consume(local)
    fun <T> consume(local: CompositionLocal<T>): T = real.consume(local)
    fun l(): CompositionLocalMap = real.currentCompositionLocalMap
    val currentCompositionLocalMap: CompositionLocalMap get() = real.currentCompositionLocalMap
    val currentLocalMap: CompositionLocalMap get() = real.currentCompositionLocalMap
    fun Y() = real.startReusableNode()
    fun startReusableNode() = real.startReusableNode()
    fun <T> k(factory: () -> T) = real.createNode(factory)
    fun <T> createNode(factory: () -> T) = real.createNode(factory)
    fun i0() = real.useNode()
    fun useNode() = real.useNode()
    fun endNode() = real.endNode()
    fun startDefaults() = real.startDefaults()
    fun endDefaults() = real.endDefaults()
    fun getDefaultsInvalid(): Boolean = real.defaultsInvalid
    fun W(key: Int): s_2 = s_2.wrap(real.startRestartGroup(key))
    fun startRestartGroup(key: Int): s_2 = s_2.wrap(real.startRestartGroup(key))
    fun r(): runtime.ScopeUpdater? = real.endRestartGroup()?.let { runtime.ScopeUpdater(it) }
    fun endRestartGroup(): runtime.ScopeUpdater? = r()
    val S: Boolean get() = real.inserting
    val inserting: Boolean get() = real.inserting
    val T: Long get() = real.compositeKeyHashCode
    val compoundKeyHash: Int get() = real.compositeKeyHashCode.hashCode()
}

/** The composer type other decompiled files name (same members as [o_2]). */
interface ComposeScope : o_2

/** The composer type other decompiled files name (same members as [o_2]). */
interface Composer : o_2

/** The composer the decompiled code casts to: carries the real composer, under every name the code casts to. */
class s_2 private constructor(@JvmField val composer: RealComposer) : ComposeScope, Composer, runtime.Composer,
    runtime.ComposerImpl, runtime.ComposeContextImpl, runtime.ComposerImplementation, runtime.ComposeScope,
    composition.ComposeScope, composition.ComposeScopeImpl {
    override val real: RealComposer get() = composer

    override fun equals(other: Any?): Boolean = other is s_2 && other.composer === composer
    override fun hashCode(): Int = System.identityHashCode(composer)
    override fun toString(): String = "s_2($composer)"

    companion object {
        /** The given composer (a real one or a wrapper) as an s_2. */
        @JvmStatic
        fun wrap(composer: Any): s_2 = composer as? s_2 ?: s_2(composerOf(composer))
    }
}

/** Composer.Empty, the value rememberedValue gives for an empty slot. */
object n_2 {
    @JvmField
    val a: Any = RealComposer.Empty
}

/** Composer.Empty under the name Java callers use. */
object ComposeEmpty {
    @JvmField
    val INSTANCE: Any = RealComposer.Empty
}
