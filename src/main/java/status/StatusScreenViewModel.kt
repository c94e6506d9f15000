/*
 * Loads the statuses from the filter interactor into a view state and records the one the user
 * picks. Loading starts from init and runs again on retry. A selection marks the picked row,
 * passes its domain form to the interactor and replaces the list content.
 */
package status

import app.base.compose.BaseComposeViewModel
import app.common2.Result2
import app.filters.StatusFilterInteractor
import app.ui.overlay.ViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class StatusScreenViewModel(
    coroutineDispatcher: CoroutineDispatcher,
    val statusFilterInteractor: StatusFilterInteractor,
    val statusUiMapper: StatusMapper,
) : BaseComposeViewModel<Defaults, ContentState>(coroutineDispatcher) {
    init {
        // The state must exist before the first load runs, since getStatuses updates it.
        viewState = MutableStateFlow(ViewState(loading = Defaults, content = ContentState()))
        launch {
            getStatuses()
        }
    }

    suspend fun getStatuses() {
        viewState.update {
            it.copy(loading = Defaults)
        }
        val result = statusFilterInteractor.getStatuses()
        when (result) {
            is Result2.Success -> {
                // Statuses for which the mapper returns null are dropped from the list.
                val statuses = result.data.mapNotNull { statusUiMapper.toStatus(it) }
                viewState.update {
                    it.copy(loading = null, error = null, content = ContentState(statuses))
                }
            }
            is Result2.Error -> {
                viewState.update {
                    // Only the error is set here, so loading stays set and the earlier content is
                    // kept.
                    it.copy(error = StatusLoadError)
                }
            }
        }
    }

    fun retry(): Job = launch {
        getStatuses()
    }

    fun onSelectStatus(status: StatusUiModel) {
        launch {
            val statuses = viewState.value.content.statuses.map {
                // Data class equality compares every field, so only a row equal to the tapped one
                // in all fields becomes selected.
                if (it == status) {
                    it.copy(selected = true)
                } else {
                    it.copy(selected = false)
                }
            }
            statusUiMapper.toDomain(status)?.let {
                statusFilterInteractor.select(it)
            }
            viewState.update {
                it.copy(content = ContentState(statuses))
            }
        }
    }
}
