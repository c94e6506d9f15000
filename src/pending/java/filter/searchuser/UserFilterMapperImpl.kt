package filter.searchuser

import search.user.UserFilterModel

class UserFilterMapperImpl : UserFilterMapper {
    override fun map(userFilterDomainModel: UserFilterModel): UserUiModel{
        // selected is always false, so a mapped filter never starts selected.
        return UserUiModel(
            id = userFilterDomainModel.userId,
            username = userFilterDomainModel.username,
            daldeVio = userFilterDomainModel.amount,
            selected = false
        )
    }
}
