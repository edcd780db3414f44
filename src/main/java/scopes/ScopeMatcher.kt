package scopes
import androidx.compose.runtime.RecomposeScope


/** True for the entries that are [scope] itself. */
class ScopeMatcher(private val scope: RecomposeScope) : (Any?) -> Any? {
    override fun invoke(entry: Any?): Any? = entry === scope
}
