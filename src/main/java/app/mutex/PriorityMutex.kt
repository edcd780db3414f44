package app.mutex

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/**
 * Lets one mutation run at a time: a new caller of equal or higher [MutatePriority] cancels the
 * running one (its [PriorityMutator.job]) and then waits on [mutex] until that one has let go.
 */
class PriorityMutex {
    /** The mutator whose block runs now, or null when none does. */
    val currentMutator = AtomicReference<PriorityMutator?>(null)

    /** Held for the whole time a mutation block runs. */
    val mutex = Mutex()
}

/** One caller of [PriorityMutex]: its priority and the job that is cancelled when it is replaced. */
class PriorityMutator(val priority: MutatePriority, val job: Job)
