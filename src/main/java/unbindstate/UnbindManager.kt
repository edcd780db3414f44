package unbindstate

import app.cyreria.MelneLinRepository

/**
 * The unbind screen's manager for one child, built from the guardian count and whether the current
 * guardian is the master.
 */
class UnbindManager(val guardianCount: Int, val childUserId: String, val isMaster: Boolean) {
    /** The child's MelneLinRepository; typed Any because that class is internal, so callers cast it. */
    val repository: Any = MelneLinRepository(childUserId)
}
