/*
 * Holds the name and count for one user in a filter list.
 */
package search.user

data class UserFilterDomainModel(
    val id: Int,
    val username: String,
    val amount: Int
)
