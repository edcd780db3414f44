// Stand-in for an R8-renamed suspend action holder of the served material3 library: invoke runs the action it carries.
package app.ui

class x5_2(private val action: suspend () -> Unit) {
    suspend fun invoke() = action()
}
