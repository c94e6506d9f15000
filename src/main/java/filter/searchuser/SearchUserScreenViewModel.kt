/*
 * Loads users once when the view model is created and maps each one to a UI model. It then
 * publishes them through a state flow that starts in the loading state. Each fetch ends loading,
 * whatever the result: a success shows the mapped users, and an error shows an empty list.
 */
package filter.searchuser

import app.base.compose.RetryStatePresenter
import app.base.compose.launchInScope
import app.common2.Result2
import app.ui.overlay.CommonViewState
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import search.user.SearchUserInteractor

class SearchUserScreenViewModel(
    dispatcher: CoroutineDispatcher,
    internal val searchUserInteractor: SearchUserInteractor,
    internal val userUiMapper: UserFilterMapper,
) : RetryStatePresenter<SearchUserScreenContent>(dispatcher) {

    internal var job: Job = SupervisorJob()
    /**
     * Starts with loading = true so the screen shows loading until fetchSellers calls updateUsers.
     */
    override val stateFlow = MutableStateFlow(CommonViewState(SearchUserScreenContent(loading = true), null))

    init {
        launchInScope {
            fetchSellers()
        }
    }

    override fun onCleared() {
        job.cancel()
    }


    private suspend fun fetchSellers() {
        // An error result becomes an empty list, so loading still ends, just with no rows.
        val processedUsers = when (val result = searchUserInteractor.getUsers()) {
            is Result2.Success -> result.data.map { userUiMapper.map(it) }
            is Result2.Error -> emptyList()
        }

        updateUsers(processedUsers)
    }

    /**
     * Replaces the whole content, so loading is cleared and any earlier user list is dropped.
     */
    internal fun updateUsers(sellers: List<UserUiModel>) {
        stateFlow.updateState {
            SearchUserScreenContent(loading = false, users = sellers)
        }
    }
}
