/*
 * Lists users with counts for the currently applied filters and can apply a chosen user as a new
 * filter. Both listing methods read the current filter set from the applied filter repository's
 * observable value, map it to a request model and ask the count repository to refresh counts. Each
 * returned name-to-count entry becomes a user model, ordered from highest to lowest count. A
 * failed refresh is returned as the same error.
 */
package search.user

import app.common2.Result2
import app.filter2.CountRepository
import app.filters.FilterMapper
import appliedfilter.FilterOption
import appliedfilter.FilterRepository

class SearchUserInteractorImpl(
    private val appliedFilterRepository: FilterRepository,
    private val filterRepository: CountRepository,
    private val filterModelMapper: FilterMapper,
    private val searchUserDomainMapper: SearchUserDomainMapper
) : SearchUserInteractor {

    override suspend fun getUsers(): Result2<List<UserFilterDomainModel>> {
        val filterModel =
            filterModelMapper.mapFilters(appliedFilterRepository.observeFilters().value)
        // Counts are requested on every call, so each list reflects the filters applied at that
        // moment.
        return when (val result = filterRepository.refreshCounts(filterModel)) {
            is Result2.Success -> {
                val users = result.data
                    .map { searchUserDomainMapper.map(it) }
                    .sortedByDescending { it.amount }

                Result2.Success(users)
            }

            is Result2.Error -> {
                result
            }
        }
    }

    override suspend fun filterUsers(query: String): Result2<List<UserFilterDomainModel>> {
        val filterModel =
            filterModelMapper.mapFilters(appliedFilterRepository.observeFilters().value)
        return when (val result = filterRepository.refreshCounts(filterModel)) {
            is Result2.Success -> {
                // Keeps only names containing the query as a case-sensitive substring; an empty
                // query keeps every name.
                val users = result.data.filterKeys { it.contains(query) }
                    .map { searchUserDomainMapper.map(it) }
                    .sortedByDescending { it.amount }

                Result2.Success(users)
            }

            is Result2.Error -> {
                result
            }
        }
    }


    override suspend fun applyUserFilter(userFilter: UserFilterDomainModel): Result2<Unit> {
        // Only the username is passed on; the id and amount are dropped.
        val filter = FilterOption.User(userFilter.username)
        return appliedFilterRepository.setFilter(filter)
    }
}
