package app.data

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.fragment.DispatchLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlin.reflect.KProperty

/**
 * Holds a value made on first use. As a view-binding delegate (binding class and owning activity or fragment) it
 * binds the owner's view on first read and keeps the binding; for a fragment the binding is dropped when the
 * fragment's view is destroyed. As a job cache (coroutine scope) it keeps the running jobs by key under [lock].
 */
class TaggedHolder private constructor(
    private val bindingClass: Class<*>?,
    private val owner: Any?,
    private val jobScope: CoroutineScope?,
) {

    /** A view-binding delegate for [owner] (an Activity or a Fragment). */
    constructor(bindingClass: Class<*>, owner: Any) : this(bindingClass, owner, null)

    /** A job cache running its jobs in [scope]. */
    constructor(scope: CoroutineScope) : this(null, null, scope)

    /** The binding made on first read; cleared when a fragment's view goes. */
    @JvmField
    var cachedValue: ViewBinding? = null

    /** Guards [jobs]. */
    @JvmField
    val lock = Any()

    /** Jobs by key (a finished one stays until replaced). */
    @JvmField
    val jobs: MutableMap<Any?, Deferred<*>> = HashMap()

    /** The scope the cached jobs run in. */
    val scope: CoroutineScope
        get() = jobScope ?: error("not a job cache")

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = binding() as T

    private fun binding(): ViewBinding {
        cachedValue?.let { return it }
        val binding = when (val host = owner) {
            is Fragment -> bind(host.requireView()).also {
                DispatchLambda(0, host, this).invoke()
            }
            is Activity -> bind((host.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
            else -> error("no view to bind in $host")
        }
        cachedValue = binding
        return binding
    }

    /** The binding of an activity's content view (the Java form of the delegate read). */
    fun getActivityBinding(activity: Activity, property: KProperty<*>): ViewBinding = binding()

    private fun bind(view: View): ViewBinding {
        val type = bindingClass ?: error("not a view-binding delegate")
        return type.getMethod("bind", View::class.java).invoke(null, view) as ViewBinding
    }

    /** A draw scope's context, for the transform helpers (ObjectHolder.rotateAround and the rest). */
    constructor(drawContext: androidx.compose.ui.graphics.drawscope.DrawContext) : this(null, drawContext, null)

    private val drawContext get() = owner as androidx.compose.ui.graphics.drawscope.DrawContext

    /** The draw context's canvas, to transform. */
    fun getConfig(): graphics.CanvasTransform = graphics.CanvasTransform(drawContext.canvas)

    /** The drawing size packed as float bits, width in the high 32 bits and height in the low 32. */
    fun getSize(): Long {
        val size = drawContext.size
        return (java.lang.Float.floatToRawIntBits(size.width).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(size.height).toLong() and 0xffffffffL)
    }

    fun setSize(packed: Long) {
        drawContext.size = androidx.compose.ui.geometry.Size(
            java.lang.Float.intBitsToFloat((packed shr 32).toInt()),
            java.lang.Float.intBitsToFloat(packed.toInt())
        )
    }
}
