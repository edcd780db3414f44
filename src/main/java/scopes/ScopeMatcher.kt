package scopes

import composition.ScopeHandle

/** True for the entries that are [scope] itself. */
class ScopeMatcher(private val scope: ScopeHandle) : (Any?) -> Any? {
    override fun invoke(entry: Any?): Any? = entry === scope
}
