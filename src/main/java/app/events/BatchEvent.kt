package app.events

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent

/** A stored event with its row id and transport context. */
typealias BatchEvent = PersistedEvent

fun BatchEvent(id: Long, transportContext: TransportContext, event: EventInternal): BatchEvent =
    PersistedEvent.create(id, transportContext, event)
