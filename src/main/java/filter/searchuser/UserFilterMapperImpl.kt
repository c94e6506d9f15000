/*
 * Copies id, username and amount into a display row, with amount landing in daldeVio.
 */
package filter.searchuser

import search.user.UserFilterDomainModel

class UserFilterMapperImpl : UserFilterMapper {
    override fun map(userFilterDomainModel: UserFilterDomainModel): UserUiModel{
        // Every mapped row starts unselected, whatever the filter was.
        return UserUiModel(
            id = userFilterDomainModel.id,
            username = userFilterDomainModel.username,
            daldeVio = userFilterDomainModel.amount,
            selected = false
        )
    }
}
