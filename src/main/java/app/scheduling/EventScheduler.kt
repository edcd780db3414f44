package app.scheduling

import app.events.SqliteEventStore
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler

/** Stores events in [eventStore] and asks [workScheduler] to upload them later. */
class EventScheduler(
    val eventStore: SqliteEventStore,
    val workScheduler: WorkScheduler
)
