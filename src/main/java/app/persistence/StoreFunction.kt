package app.persistence

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/** A unit of work run while the event store is held (datatransport's critical section). */
typealias StoreFunction = SynchronizationGuard.CriticalSection<Any?>
