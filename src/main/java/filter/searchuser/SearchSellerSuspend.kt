/*
 * Searches users by name and pushes the mapped rows to the view model; a failed search yields an
 * empty list.
 */
package filter.searchuser

import app.common2.Result2

internal suspend fun SearchUserScreenViewModel.searchSellers(username: String) {
    val userList = when (val filterUsers = this.searchUserInteractor.filterUsers(username)) {
        is Result2.Success -> filterUsers.data.map(this.userUiMapper::map)
        is Result2.Error -> emptyList()
    }

    this.updateUsers(userList)
}
