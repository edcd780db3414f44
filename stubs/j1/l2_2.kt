// Stand-in for androidx.compose.runtime.MutableLongState under its R8-renamed name.
package j1

typealias l2_2 = androidx.compose.runtime.MutableLongState
