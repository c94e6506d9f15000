/*
 * Turns a stream of nullable query results into saved flags: each upstream value becomes true when
 * it is non-null and false when it is null, one flag for each emission.
 */
package saved.bookmark

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.cache.flow.c_2

class IsSavedFlow(
    val queryFlow: c_2<String?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        queryFlow.collect(IsSavedCollector(collector))
    }

    class IsSavedCollector(
        val collector: FlowCollector<Boolean>,
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            collector.emit(value != null)
        }
    }
}
