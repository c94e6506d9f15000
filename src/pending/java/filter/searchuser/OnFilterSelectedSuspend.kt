package filter.searchuser

import search.user.UserFilterModel

internal suspend fun SearchUserScreenViewModel.OnFilterSelectedSuspend(filter: UserUiModel) {
    // daldeVio is carried over as amount.
    val userFilterModel = UserFilterModel(
        userId = filter.id,
        username = filter.username,
        amount = filter.daldeVio
    )
    this.searchUserInteractor.applyUserFilter(userFilterModel)
}
