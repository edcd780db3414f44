package collectors

import kotlinx.coroutines.flow.FlowCollector
import mapping.MapStep

/** Collector of a mapped flow: each value goes through [step] and the result is emitted to [sink]. */
class MappingCollector(private val kind: Int, private val sink: FlowCollector<Any?>, private val step: MapStep) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        sink.emit(step(value))
    }
}
