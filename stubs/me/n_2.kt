// Stand-in for Gson's ObjectConstructor under its R8-renamed name `me.n_2`: d() builds (or refuses to build)
// an instance of the type it was made for.
package me

interface n_2 {
    fun d(): Any?
}
