// Stand-in for kotlin.NoWhenBranchMatchedException under its R8-renamed name (a3.e_2): thrown by a `when`
// that met a value none of its branches covers.
package a3

typealias e_2 = kotlin.NoWhenBranchMatchedException
