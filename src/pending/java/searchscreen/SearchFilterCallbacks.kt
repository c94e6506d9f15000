/*
 * Wraps one of three view models as a one-argument function whose action depends on the receiver's
 * runtime type. A search-screen receiver validates a String, a filters receiver updates its
 * filters through a SelectionCallback, and a user-search receiver launches the selection work and
 * then marks the chosen user. The caller must pass the argument type that matches the receiver, or
 * the cast throws.
 */
package searchscreen

import app.base.compose.launchInScope
import ch.ricardo.ui.filters.FiltersViewModel
import filter.searchuser.onFilterSelected
import filter.searchuser.SearchUserScreenViewModel
import filter.searchuser.SearchUserUiState
import filter.searchuser.UserUiModel
import ui.cancelsale.decline.SelectionCallback

internal class SearchFilterCallbacks private constructor(
    private val receiver: Any
) : (Any?) -> Any? {

    constructor(
        receiver: SearchScreenViewModel
    ) : this(receiver as Any)

    constructor(
        receiver: FiltersViewModel
    ) : this(receiver as Any)

    constructor(
        receiver: SearchUserScreenViewModel
    ) : this(receiver as Any)

    /**
     * Returns the validated string for a search-screen receiver and Unit for the others.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.receiver) {
            is SearchScreenViewModel -> {
                this.receiver.validatedInput(p1 as String)
            }

            is FiltersViewModel -> {
                this.receiver.updateFilters(SelectionCallback(2, this.receiver, p1 as String))
                Unit
            }

            is SearchUserScreenViewModel -> {
                val uiModel = p1 as UserUiModel
                this.receiver.launchInScope(
                    onFilterSelected(this.receiver, uiModel)
                )
                // Marks only the chosen user as selected
                val users = (this.receiver.screenState.value.content as SearchUserUiState).users
                // The screen state's content must be a SearchUserUiState, or this cast throws.
                this.receiver.updateUsers(
                    users.map { it.copy(isSelected = it.id == uiModel.id) }
                )
                Unit
            }

            else -> {}
        }
    }
}
