/*
 * View model base that stores the grid-or-list choice in preferences, resets the scroll position
 * on each change, and publishes a state for the new mode on displayEvents.
 */
package ui.base

import app.base.compose.BaseViewModel
import app.common2.StringResources
import org.koin.core.component.get
import ch.ricardo.base.DisplayMode
import app.preferences.PreferencesStore
import app.ranges.ScrollState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class DisplayModeViewModel(
    dispatcher: CoroutineDispatcher,
    private val preferencesManager: PreferencesStore,
) : BaseViewModel(dispatcher) {

    val gridByDefault = get<StringResources>().isAvailable()

    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never fails or suspends, and a collector
     * that falls behind sees only the latest state.
     */
    val displayEvents = MutableSharedFlow<AddressFormState>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    var scrollState = ScrollState(0, 0)

    protected fun updateDisplayMode(isGrid: Boolean) {
        preferencesManager.putBoolean("showResultsInGridOrListView", isGrid)

        scrollState = ScrollState(0, 0)

        // Reads the mode back from the store instead of using isGrid; when the store returns the
        // value just written, true gives InitialState and false gives LoadingState.
        val displayState: AddressFormState = when (getDisplayMode()) {
            DisplayMode.GRID -> InitialState
            DisplayMode.LIST -> LoadingState
        }

        displayEvents.tryEmit(displayState)
    }

    fun getDisplayMode(): DisplayMode {
        val isGridMode = preferencesManager.getBoolean("showResultsInGridOrListView")
        return if (isGridMode) DisplayMode.GRID else DisplayMode.LIST
    }
}
