package search.filter

import androidx.paging.RemoteMediator

/**
 * T must be a RemoteMediator whose first type argument is Long.
 */
interface Provider<Z : Any, T: RemoteMediator<Long, Z>> {

    fun get(): T
}
