package local

import search.filter.FilterModel

/**
 * The filter counts of the orders lists, kept in memory per filter (written from the count repositories' calls):
 * prepareCache drops the counts kept so far before a fetch stores new ones.
 */
class BuyerFilterLocalSource {
    private val statuses = mutableMapOf<FilterModel, Map<String, Int>>()
    private val users = mutableMapOf<FilterModel, Map<String, Int>>()

    fun loadStatuses(filter: FilterModel): Map<String, Int> = statuses[filter].orEmpty()

    fun saveStatuses(filter: FilterModel, counts: Map<String, Int>) {
        statuses[filter] = counts
    }

    fun loadUsers(filter: FilterModel): Map<String, Int> = users[filter].orEmpty()

    fun saveUsers(filter: FilterModel, counts: Map<String, Int>) {
        users[filter] = counts
    }

    fun prepareCache() {
        statuses.clear()
        users.clear()
    }
}
