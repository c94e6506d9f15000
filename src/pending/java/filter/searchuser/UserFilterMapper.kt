package filter.searchuser

import search.user.UserFilterModel

/**
 * Turns a stored user filter back into its UI row.
 */
interface UserFilterMapper {
    fun map(userFilterModel: UserFilterModel): UserUiModel
}
