/*
 * Offset-based paging source over a SQLDelight query. Each load turns the key, an item offset,
 * into a limit and an offset, then runs the page query and the count query in one transaction to
 * build placeholders. Running the page query sets currentQuery, so a write to its table
 * invalidates the source.
 */
package articles.paging

import app.cash.sqldelight.Query
import app.order.db.OrderQueries
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TempOffsetQueryPagingSource<RowType : Any>(
    private val queryProvider: (Long, Long) -> Query<RowType>,
    private val countQuery: Query<Long>,
    private val transacter: OrderQueries,
    private val dispatcher: CoroutineDispatcher,
) : QueryObservingPagingSource<Long, RowType>() {

    override val jumpingSupported: Boolean get() {
        return true
    }

    /**
     * The refresh window is centred on the anchor: anchor 50 with initialLoadSize 60 gives key 20,
     * and anchor 10 gives 0.
     */
    override fun getRefreshKey(state: PagingState<Long, RowType>): Long? {
        // To prevent the initial load key from being negative
        return state.anchorPosition?.let { Math.max(0, it - (state.config.initialLoadSize / 2)).toLong() }
    }

    override suspend fun load(params: PagingSource.LoadParams<Long>): PagingSource.LoadResult<Long, RowType> =
        withContext(dispatcher) {
            // A prepend key is the start offset of the page above, so the read goes backward. With
            // key 20 and loadSize 30, the offset is 0 and the limit is 20, which ends exactly
            // where that page begins.
            val key = when (params) {
                is PagingSource.LoadParams.Prepend -> maxOf(0L, params.key - params.loadSize)
                else -> params.key ?: 0L
            }

            val limit = when (params) {
                is PagingSource.LoadParams.Prepend -> Math.min(params.key, params.loadSize.toLong())
                else -> params.loadSize.toLong()
            }

            val loadResult = transacter.transactionWithResult(noEnclosing = false) {
                // The provider takes the limit first, then the offset.
                val query = queryProvider(limit, key)
                currentQuery = query
                val list = query.executeAsList()
                // An empty page sets no next key; prevKey is this page's start offset, which a
                // prepend reads back from, and itemsAfter is clamped at 0.
                val nextKey = if (list.isEmpty()) null else key + list.size
                val prevKey = if (key == 0L) null else key
                // With 100 rows, key 40 and 20 returned rows, itemsAfter is 40.
                val itemsAfter = maxOf(0L, countQuery.executeAsOne() - key - list.size)
                PagingSource.LoadResult.Page(
                    list,
                    prevKey,
                    nextKey,
                    key.toInt(),
                    itemsAfter.toInt()
                )
            }
            // If a write invalidated the source during this load, the page is discarded as
            // Invalid.
            if (invalid) PagingSource.LoadResult.Invalid() else loadResult
        }
}
