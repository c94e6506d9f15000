package articles.paging

import app.cash.sqldelight.Query
import b7.w1_2
import kotlin.properties.Delegates

/**
 * Paging source that listens to its current query. The listener moves from the old query to the
 * new one whenever the query changes, and the query is dropped once the source is invalidated.
 */
abstract class QueryObservingPagingSource<Key : Any, RowType : Any> : w1_2<Key, RowType>(), Query.Listener {
    /**
     * Setting null detaches the listener from the old query and attaches it to none.
     */
    protected var currentQuery: Query<*>? by Delegates.observable(null) { _, old, new ->
        old?.e(this@QueryObservingPagingSource)
        new?.d(this@QueryObservingPagingSource)
    }

    init {
        f {
            currentQuery = null
        }
    }
}
