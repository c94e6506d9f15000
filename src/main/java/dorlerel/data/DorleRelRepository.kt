/*
 * Serves per-status and per-buyer filter counts by reading the local source first and calling the
 * remote source only when the local map is empty. Remote fetches run inside the session's token
 * block and the result wrapper, after preparing the cache. Both methods read the same seller
 * filters response: one keeps its statuses and the other its buyer nicknames.
 */
package dorlerel.data

import app.error3.CommonResultWrapper
import app.filter2.CountRepository
import local.BuyerFilterLocalSource
import remote.SellerFilterRemoteSource
import app.common2.Result2
import search.filter.FilterModel
import app.user.UserSession

class DorleRelRepository(
    private val localDataSource: BuyerFilterLocalSource,
    private val remoteDataSource: SellerFilterRemoteSource,
    private val userSessionManager: UserSession,
    private val resultWrapper: CommonResultWrapper,
) : CountRepository {

    override suspend fun loadCounts(filterModel: FilterModel): Result2<Map<String, Int>> {
        val localCounts = localDataSource.loadStatuses(filterModel)
        // An empty local map counts as a miss, so a cached empty result never stops a remote
        // fetch.
        if (localCounts.isNotEmpty()) {
            return Result2.Success(localCounts)
        }

        // Fetch from backend if not cached
        return resultWrapper.wrapToResult {
            userSessionManager.withToken { token ->
                localDataSource.prepareCache()
                val sellerFilters = remoteDataSource.getSellerFilters(filterModel, token)
                // When the backend returns no filters, zero counts for every status are returned but
                // not cached; being non-empty, they would otherwise serve later calls from the cache.
                val statuses = sellerFilters?.statuses ?: mapOf(
                    "" to 0,
                    "cancelled" to 0,
                    "cancelation-requested" to 0,
                    "all-done" to 0,
                    "to-rate" to 0,
                    "to-send" to 0,
                    "payment-to-check" to 0,
                )
                if (sellerFilters != null) localDataSource.saveStatuses(filterModel, statuses)
                Result2.Success(statuses)
            }
        }
    }

    /**
     * Follows the same cache-then-remote path as loadCounts, but for counts keyed by buyer
     * nickname.
     */
    override suspend fun refreshCounts(filterModel: FilterModel): Result2<Map<String, Int>> {
        val localUserCounts = localDataSource.loadUsers(filterModel)
        if (localUserCounts.isNotEmpty()) {
            return Result2.Success(localUserCounts)
        }

        return resultWrapper.wrapToResult {
            userSessionManager.withToken { token ->
                localDataSource.prepareCache()
                val filters = remoteDataSource.getSellerFilters(filterModel, token)
                val buyerCount = filters?.buyerNickNames ?: emptyMap()
                // With no response, an empty map is saved; the emptiness check above treats it as
                // a miss, so the next call fetches again.
                localDataSource.saveUsers(filterModel, buyerCount)
                Result2.Success(buyerCount)
            }
        }
    }
}
