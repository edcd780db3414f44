package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A cold stream of untyped values (kotlinx Flow), as DispatchHelper kind 3 provides one. */
typealias FootPrintObserver = Flow<Any?>

/** Receives the values of a FootPrintObserver stream. */
typealias Collector = FlowCollector<Any?>
