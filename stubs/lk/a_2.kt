// Stand-in for the Kotlin runtime's CoroutineSingletons under its R8-renamed name: the COROUTINE_SUSPENDED marker.
package lk

object a_2 {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
