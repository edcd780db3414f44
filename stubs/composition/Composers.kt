// Stand-in for androidx.compose.runtime under R8-renamed names: the Composer under the names these callers cast to
// (implemented by j1.s_2).
package composition

interface ComposeScope : j1.o_2
interface ComposeScopeImpl : j1.o_2
