/*
 * Holds the push preferences screen state and the user's pending edits. onStart resets state to
 * Loading and runs fetchPreferences. Any thrown error becomes an ErrorState that is not shown in a
 * snackbar. The switch and option callbacks change the matching preference object inside choices
 * in place.
 */
package app.settings.push

import app.base.compose.BaseViewModel
import app.notifications2.PushPreferencesRepository
import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class PushPreferenceViewModel(
    dispatcher: CoroutineDispatcher,
    internal val defaultDispatcher: CoroutineDispatcher,
    internal val pushPreferencesRepository: PushPreferencesRepository
) : BaseViewModel(dispatcher) {

    internal var preferences: PushPreferenceModel? = null
    internal var choices: List<PushPreferenceItem>? = null

    val state: MutableStateFlow<PreferenceContentState> =
        MutableStateFlow(Loading)
    /**
     * Replays the last event to new collectors and buffers ten more; when full, the oldest is
     * dropped, so emitters never suspend.
     */
    val events = MutableSharedFlow<PushPreferenceEvent>(
        1,
        10,
        BufferOverflow.DROP_OLDEST
    )

    override fun onStart() {
        state.value = Loading
        launchSafely({ state.value = ErrorState(false, it) }) { fetchPreferences() }
    }

    /** A switch of the list turned on or off: the choice that back saves. */
    fun onPreferenceChanged(key: String, isActive: Boolean) {
        preferenceOf(key)?.isActive = isActive
    }

    /** An option of a row chosen (the saved-article reminder's interval). */
    fun onOptionSelected(key: String, option: Int) {
        preferenceOf(key)?.selectedOption = option
    }

    /**
     * Returns null while choices is unset or no row has this key, so such callbacks change
     * nothing.
     */
    private fun preferenceOf(key: String) =
        choices?.filterIsInstance<PreferenceItem>()?.map { it.pushPreference }?.firstOrNull { it.key == key }
}
