/*
 * Turns a chosen user row into a filter model and hands it to the interactor; the row's selected
 * flag is not passed on.
 */
package filter.searchuser

import search.user.UserFilterDomainModel

internal suspend fun SearchUserScreenViewModel.onFilterSelected(filter: UserUiModel) {
    // daldeVio is carried over as amount.
    val userFilterModel = UserFilterDomainModel(
        id = filter.id,
        username = filter.username,
        amount = filter.daldeVio
    )
    this.searchUserInteractor.applyUserFilter(userFilterModel)
}
