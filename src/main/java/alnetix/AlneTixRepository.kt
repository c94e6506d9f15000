/*
 * Serves per-filter count maps, reading the local source first and calling the remote source only
 * when the cached map is empty. On a miss, both methods run inside the result wrapper with a
 * session token, call prepareCache, fetch filters for the same filter, save the extracted map and
 * return it. loadCounts takes statuses and refreshCounts takes seller nicknames from the same
 * response.
 */
package alnetix

import app.alnetix.AlneTixDataSource
import app.common2.Result2
import app.error3.CommonResultWrapper
import app.filter2.CountRepository
import app.user.UserSession
import local.BuyerFilterLocalSource
import search.filter.FilterModel

class AlneTixRepository(
    private val localDataSource: BuyerFilterLocalSource,
    private val remoteDataSource: AlneTixDataSource,
    private val userSessionManager: UserSession,
    private val resultWrapper: CommonResultWrapper
) : CountRepository {

    override suspend fun loadCounts(filter: FilterModel): Result2<Map<String, Int>> {
        val cachedStatuses = localDataSource.loadStatuses(filter)
        // An empty cached map counts as a miss, so a filter whose saved map is empty is fetched
        // again on every call.
        if (cachedStatuses.isNotEmpty()) return Result2.Success(cachedStatuses)

        return resultWrapper.wrapToResult {
            userSessionManager.withToken { token ->
                localDataSource.prepareCache()
                val response = remoteDataSource.fetchFilters(filter, token)
                // Without a response every known status is reported with a zero count
                val statuses = response?.statuses
                    ?: mapOf(
                        "" to 0,
                        "cancelled" to 0,
                        "cancelation-requested" to 0,
                        "all-done" to 0,
                        "to-rate" to 0,
                        "delivery-ongoing" to 0,
                        "to-pay" to 0,
                    )

                // The fallback map is non-empty, so it is not saved; otherwise it would pass the cache
                // check and later calls would return these zero counts without fetching.
                if (response != null) localDataSource.saveStatuses(filter, statuses)

                Result2.Success(statuses)
            }
        }
    }

    override suspend fun refreshCounts(filter: FilterModel): Result2<Map<String, Int>> {
        val cachedUsers = localDataSource.loadUsers(filter)
        if (cachedUsers.isNotEmpty()) return Result2.Success(cachedUsers)

        return resultWrapper.wrapToResult {
            userSessionManager.withToken { token ->
                localDataSource.prepareCache()
                val response = remoteDataSource.fetchFilters(filter, token)
                // Unlike loadCounts, a null response gives an empty map that is still saved, and
                // an empty saved map fails the cache check and is fetched again.
                val users = response?.sellerNickNames ?: emptyMap()

                localDataSource.saveUsers(filter, users)

                // The returned map is the one just saved, so a later cached call gives the same
                // result.
                Result2.Success(users)
            }
        }
    }

}
