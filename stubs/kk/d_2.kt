// Stand-in for the Kotlin runtime's Continuation under its R8 name `kk.d_2`.
package kk

typealias d_2 = kotlin.coroutines.Continuation<Any?>
