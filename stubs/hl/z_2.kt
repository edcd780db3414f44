// Stand-in for kotlinx.coroutines.flow.FlowKt (served) under its R8-renamed name: j = collect.
package hl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object z_2 {
    @JvmStatic
    suspend fun <T> j(flow: Flow<T>, collector: FlowCollector<T>) = flow.collect(collector)
}
