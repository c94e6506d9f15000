package app.settings.push

import app.base.compose.BaseViewModel
import app.checkout.ActionHandler
import app.notifications2.PushPreferencesRepository
import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class PushPreferenceViewModel(
    dispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val pushPreferencesRepository: PushPreferencesRepository
) : BaseViewModel(dispatcher) {

    private var preferences: PushPreferenceModel? = null
    private var choices: List<PushPreferenceItem>? = null

    val state: MutableStateFlow<PreferenceContentState> =
        MutableStateFlow(PreferenceContentState.Loading)
    /**
     * Replay 1 re-delivers the latest event to a new collector, and 10 more events are buffered.
     * When the buffer is full the oldest is dropped, so emit never suspends.
     */
    val events = MutableSharedFlow<PushPreferenceEvent>(
        1,
        10,
        BufferOverflow.DROP_OLDEST
    )

    override fun onStart() {
        // Reset to Loading on every start, so a stale content or error state is not shown while
        // fetching.
        state.value = PreferenceContentState.Loading
        launchWithHandler(
            ActionHandler(this, 1),
            FetchPreferencesCoroutine(viewModel = this)
        )
    }
}
