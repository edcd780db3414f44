// Stand-in for androidx.compose.runtime under R8-renamed names: the Composer under the other names the decompiled
// code casts to (all implemented by j1.s_2, which carries the real composer), the restart scope, Composer.Empty,
// Updater.set and updateChangedFlags.
@file:Suppress("unused", "UNCHECKED_CAST")

package runtime

import androidx.compose.runtime.ScopeUpdateScope
import j1.RuntimeAccess
import j1.composerOf
import j1.s_2

interface Composer : j1.o_2
interface ComposerImpl : j1.o_2
interface ComposeContextImpl : j1.o_2
interface ComposerImplementation : j1.o_2
interface ComposeScope : j1.o_2

/**
 * What endRestartGroup gives back. The restart lambda (composer, changed) goes in [block] (or [d]); the real scope
 * calls it with a wrapped composer when it recomposes.
 */
class ScopeUpdater(scope: ScopeUpdateScope) {
    @JvmField var block: Any? = null
    @JvmField var d: Any? = null

    init {
        scope.updateScope { c, changed ->
            val restart = (block ?: d) as Function2<Any?, Any?, Any?>?
            restart?.invoke(s_2.wrap(c), changed)
        }
    }
}

/** Composer.Empty. */
object ComposeEmpty {
    @JvmField val EMPTY: Any = androidx.compose.runtime.Composer.Empty
    @JvmField val INSTANCE: Any = androidx.compose.runtime.Composer.Empty
    @JvmField val value: Any = androidx.compose.runtime.Composer.Empty
}

/** Composer.Empty. */
object ComposerEmpty {
    @JvmField val value: Any = androidx.compose.runtime.Composer.Empty
}

/** Composer.Empty. */
object SlotDefaults {
    @JvmField val empty: Any = androidx.compose.runtime.Composer.Empty
}

/** updateChangedFlags under the names callers use. */
object ComposeSlots {
    @JvmStatic fun updateChangedFlags(flags: Int): Int = RuntimeAccess.updateChangedFlags(flags)
    @JvmStatic fun changedFlags(flags: Int): Int = RuntimeAccess.updateChangedFlags(flags)
    @JvmStatic fun slot(flags: Int): Int = RuntimeAccess.updateChangedFlags(flags)
}

/** Updater.set: writes [value] into the current node through [block] when it is new or changed. */
object Updaters {
    @JvmStatic
    fun <T, V> update(composer: Any, value: V, block: Function2<T, V, Unit>) = j1.b_2.p(composer, value, block)
}

/** Updater.set under its other name. */
object NodeUpdater {
    @JvmStatic
    fun <T, V> update(composer: Any, value: V, block: Function2<T, V, Unit>) = j1.b_2.p(composer, value, block)
}
