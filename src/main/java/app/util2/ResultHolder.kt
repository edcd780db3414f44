package app.util2

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * An operation another side may wait on: [handle] is signalled with one Unit when the waiting side may
 * go on; null while nobody waits.
 */
class ResultHolder(var handle: MutableSharedFlow<Unit>? = null)
