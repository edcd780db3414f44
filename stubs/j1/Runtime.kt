// Stand-in for androidx.compose.runtime (R8-renamed helpers: Updater.set, updateChangedFlags, effects,
// CompositionLocalProvider, composable lambdas). Each member calls the real runtime API.
@file:Suppress("unused", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.ExperimentalComposeApi::class)

package j1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.monotonicFrameClock
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import androidx.compose.runtime.Composer as RealComposer

/** Runs [content] at the current position of [composer] (a real composable invoked with an explicit composer). */
fun callComposable(composer: Any, content: @Composable () -> Unit) {
    (content as (RealComposer, Int) -> Unit).invoke(composerOf(composer), 0)
}

/**
 * A decompiled composable lambda ((composer, changed), (a, composer, changed), (a, b, composer, changed)) as
 * one a real ComposableLambda can call: the composer it gets is wrapped as [s_2] first, the way the decompiled
 * body casts it. Equal when the wrapped blocks are equal, so remembering it does not invalidate anything.
 */
abstract class DecompiledLambda(@JvmField val block: Any) {
    override fun equals(other: Any?): Boolean = other is DecompiledLambda && other.javaClass == javaClass && other.block == block
    override fun hashCode(): Int = block.hashCode()

    class Of2(block: Any) : DecompiledLambda(block), Function2<Any?, Any?, Any?> {
        override fun invoke(composer: Any?, changed: Any?): Any? =
            (block as Function2<Any?, Any?, Any?>).invoke(s_2.wrap(composer!!), changed)
    }

    class Of3(block: Any) : DecompiledLambda(block), Function3<Any?, Any?, Any?, Any?> {
        override fun invoke(a: Any?, composer: Any?, changed: Any?): Any? =
            (block as Function3<Any?, Any?, Any?, Any?>).invoke(rowScope(a), s_2.wrap(composer!!), changed)
    }

    class Of4(block: Any) : DecompiledLambda(block), Function4<Any?, Any?, Any?, Any?, Any?> {
        override fun invoke(a: Any?, b: Any?, composer: Any?, changed: Any?): Any? =
            (block as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(a, b, s_2.wrap(composer!!), changed)
    }

    companion object {
        /** The block wrapped for its arity (the largest function arity it implements). */
        @JvmStatic
        fun of(block: Any): Any = when {
            block is DecompiledLambda -> block
            block is Function4<*, *, *, *, *> -> Of4(block)
            block is Function3<*, *, *, *> -> Of3(block)
            else -> Of2(block)
        }

        /** A (composer, changed) content lambda of the decompiled code (or a real one) as a real composable. */
        @JvmStatic
        fun content(block: Any): @Composable () -> Unit = {
            (block as Function2<Any?, Any?, Any?>).invoke(s_2.wrap(androidx.compose.runtime.currentComposer), 0)
        }

        /** A row's or column's content is handed its scope under the name the decompiled contents cast it to (h0.x0_2, h0.u_2). */
        private fun rowScope(scope: Any?): Any? = when (scope) {
            is androidx.compose.foundation.layout.RowScope -> h0.x0_2.a
            is androidx.compose.foundation.layout.ColumnScope -> h0.u_2.a
            else -> scope
        }

        /** A (scope, composer, changed) content lambda of the decompiled code as a real composable with a receiver. */
        @JvmStatic
        fun <S> scoped(block: Any): @Composable S.() -> Unit = {
            val scope: Any? = rowScope(this)
            // A ComposableLambda (r1.b_2) is Function2 to Function4; a Kotlin cast to Function3 would see arity 2 only.
            if (block is lambdas.ComposableLambda) block.invoke(scope, s_2.wrap(androidx.compose.runtime.currentComposer), 0)
            else (block as Function3<Any?, Any?, Any?, Any?>).invoke(scope, s_2.wrap(androidx.compose.runtime.currentComposer), 0)
        }
    }
}

/** Merged runtime helpers under their renamed name. */
object b_2 {
    /** Updater.set: writes [value] into the current node through [block] when it is new or changed. */
    @JvmStatic
    fun <T, V> p(composer: Any, value: V, block: Function2<T, V, Unit>) {
        val c = composerOf(composer)
        if (c.inserting || c.rememberedValue() != value) {
            c.updateRememberedValue(value)
            c.apply(value, block)
        }
    }

    /** updateChangedFlags: the changed flags a restart passes on. */
    @JvmStatic
    fun r(flags: Int): Int = RuntimeAccess.updateChangedFlags(flags)

    /** CompositionLocalProvider(value) { content }. */
    @JvmStatic
    fun a(value: ProvidedValue<*>, content: Any, composer: Any, changed: Int) {
        val inner = DecompiledLambda.content(content)
        callComposable(composer) { CompositionLocalProvider(value, inner) }
    }

    /** DisposableEffect(key) { effect }. */
    @JvmStatic
    fun d(key: Any?, effect: Function1<DisposableEffectScope, DisposableEffectResult>, composer: Any) {
        callComposable(composer) { DisposableEffect(key, effect) }
    }

    /** DisposableEffect(*keys) { effect }. */
    @JvmStatic
    fun e(keys: Array<Any?>, effect: Function1<Any?, Any?>, composer: Any) {
        callComposable(composer) {
            DisposableEffect(*keys, effect = effect as Function1<DisposableEffectScope, DisposableEffectResult>)
        }
    }

    /** LaunchedEffect(key) { block } (composer first in the renamed order). */
    @JvmStatic
    fun f(composer: Any, key: Any?, block: Function2<Any?, Any?, Any?>) {
        callComposable(composer) {
            LaunchedEffect(key, block as suspend CoroutineScope.() -> Unit)
        }
    }

    /** The frame clock of a coroutine context. */
    @JvmStatic
    fun m(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}

/** Changed-flag helpers under the name Java callers use. */
object ComposeSlots {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = RuntimeAccess.updateChangedFlags(flags)

    @JvmStatic
    fun changedFlags(flags: Int): Int = RuntimeAccess.updateChangedFlags(flags)

    @JvmStatic
    fun slot(flags: Int): Int = RuntimeAccess.updateChangedFlags(flags)
}
