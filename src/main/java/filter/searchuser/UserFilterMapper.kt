/*
 * Contract for turning a domain user filter into a display row.
 */
package filter.searchuser

import search.user.UserFilterDomainModel

interface UserFilterMapper {
    fun map(userFilterModel: UserFilterDomainModel): UserUiModel
}
