// Stand-in for androidx.compose.foundation.text internals (internal in the served library) under their R8-renamed
// names: recompose lambdas of text composables (s1_2, p0_2), the text drag observer (c1) and the interaction
// collector (v0_2 / u0_2). The app never hands these to the decompiled code; they carry the members it calls.
package q0

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.FlowCollector

/** Restarts the composable it holds. */
class s1_2(private val content: @Composable () -> Unit) {
    fun a(changed: Int, composer: Any) = j1.callComposable(composer, content)
}

object p0_2 {
    /** Re-runs the selection content of [manager] at the composer's position. */
    @JvmStatic
    fun h(manager: b1.d1, composer: Any, changed: Int) = j1.callComposable(composer, manager.content)
}

/** Receives drag deltas (packed Offset) of a text drag. */
fun interface c1 {
    fun d(delta: Long)
}

/** The interaction source ([a] holds it) whose interactions are collected. */
class v0_2(@JvmField val a: SourceHolder) {
    /** Interactions seen and not yet ended. */
    @JvmField
    val active: MutableSet<Interaction> = LinkedHashSet()

    class SourceHolder(@JvmField val source: InteractionSource) {
        val a get() = source.interactions
    }
}

/** Collects interactions into [seen] and mirrors them on [target]. */
class u0_2(private val seen: androidx.collection.m0_2<Any?>, private val target: v0_2) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        if (seen.b == seen.a.size) seen.a = seen.a.copyOf(seen.a.size * 2 + 1)
        seen.a[seen.b++] = value
        target.active.add(value)
    }
}
