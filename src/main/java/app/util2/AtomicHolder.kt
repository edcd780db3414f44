package app.util2

import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicReference

/** Holds the running job of a task that must not run twice at once (see LogAndQrTask.startTask). */
class AtomicHolder {
    val jobRef: AtomicReference<Job?> = AtomicReference(null)
}
