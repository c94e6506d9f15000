package articles.paging

import app.cash.sqldelight.Query
import androidx.paging.PagingSource
import kotlin.properties.Delegates

/**
 * Paging source that listens to its current query. The listener moves from the old query to the
 * new one whenever the query changes, and the query is dropped once the source is invalidated.
 */
abstract class QueryObservingPagingSource<Key : Any, RowType : Any> : PagingSource<Key, RowType>(), Query.Listener {
    /**
     * Setting null detaches the listener from the old query and attaches it to none.
     */
    protected var currentQuery: Query<*>? by Delegates.observable(null) { _, old, new ->
        old?.removeListener(this@QueryObservingPagingSource)
        new?.addListener(this@QueryObservingPagingSource)
    }

    /**
     * A write to the observed table makes this source stale, so paging loads it again.
     */
    override fun queryResultsChanged() = invalidate()

    init {
        registerInvalidatedCallback {
            currentQuery = null
        }
    }
}
