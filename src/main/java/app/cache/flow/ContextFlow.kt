package app.cache.flow

import app.cash.sqldelight.Query
import db.query.OneOrNullMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

// Maps each emitted query to its single result, or null, running the query on the given context.
internal class ContextFlow(
    private val source: Flow<Query<Any>>,
    private val context: CoroutineContext
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = source.collect {
        // Only the query runs on the given context; the result is still emitted on the collector's
        // own context.
        val item = withContext(context) { it.execute(OneOrNullMapper(it)).await() }

        collector.emit(item)
    }
}
