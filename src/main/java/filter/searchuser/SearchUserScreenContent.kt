/*
 * Screen content holding a loading flag and the user rows to show.
 */
package filter.searchuser

import app.ui.overlay.ListingContent

data class SearchUserScreenContent(
    val loading: Boolean = false,
    val users: List<UserUiModel> = emptyList(),
) : ListingContent
