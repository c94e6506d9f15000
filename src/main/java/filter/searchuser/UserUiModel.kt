/*
 * Immutable display row for one user, compared by all four fields.
 */
package filter.searchuser

data class UserUiModel(
    val id: Int,
    val username: String,
    val daldeVio: Int,
    val selected: Boolean
)
