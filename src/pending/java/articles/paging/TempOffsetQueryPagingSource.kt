package articles.paging

import app.cash.sqldelight.Query
import app.order.db.OrderQueries
import b7.w1_2
import b7.y1_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TempOffsetQueryPagingSource<RowType : Any>(
    private val queryProvider: (Long, Long) -> Query<RowType>,
    private val countQuery: o8.g_2,
    private val transacter: OrderQueries,
    private val dispatcher: CoroutineDispatcher,
) : QueryObservingPagingSource<Long, RowType>() {

    override fun b(): Boolean {
        return true
    }

    override fun c(state: y1_2<Long, RowType>): Long? {
        // To prevent the initial load key from being negative
        return state.b?.let { Math.max(0, it.toInt() - (state.c.d / 2)).toLong() }
    }

    override suspend fun e(params: w1_2.a_2<Long>): w1_2.b_2<Long, RowType> =
        withContext(dispatcher) {
            val key = params.a() ?: 0L

            val limit = when (params) {
                is w1_2.a_2.b_2 -> Math.min(key, params.a.toLong())
                else -> params.a.toLong()
            }

            // Rows and count are read in one transaction so itemsAfter agrees with the returned
            // list.
            val loadResult = transacter.transactionWithResult(noEnclosing = false) {
                val query = queryProvider(key, limit)
                currentQuery = query
                val list = query.executeAsList()
                // An empty page sets no next key; prevKey and itemsAfter are clamped at 0, e.g.
                // key 10 and limit 20 give prevKey 0.
                val nextKey = if (list.isEmpty()) null else key + list.size
                val prevKey = if (key == 0L) null else maxOf(0L, key - limit)
                val itemsAfter = maxOf(0L, countQuery.executeAsOne() - key - list.size)
                w1_2.b_2.c_2(
                    list,
                    prevKey,
                    nextKey,
                    key.toInt(),
                    itemsAfter.toInt()
                )
            }
            if (a.e) w1_2.b_2.b_3() else loadResult
        }
}
