// Stand-in for an R8-renamed mapping interface of the merged firebase/transport helpers: turns one
// value into another.
package mapping

interface ValueMapper {
    fun apply(input: Any?): Any
}
