/*
 * Contract for listing users, narrowing them by a text query, and applying one as the active
 * filter.
 */
package search.user

import app.common2.Result2

interface SearchUserInteractor {
    suspend fun getUsers(): Result2<List<UserFilterDomainModel>>
    suspend fun filterUsers(query: String): Result2<List<UserFilterDomainModel>>
    suspend fun applyUserFilter(userFilter: UserFilterDomainModel): Result2<Unit>
}
