/*
 * Connects the fragment's view model effects flow to a single NavigationResultCoroutine. Each
 * emitted event is handled in order inside the given scope.
 */
package rangefilter

import ch.ricardo.ui.filters.range.RangeFilterFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Subscribes to [RangeFilterViewModel.navigationState] and handles it.
 */
class SubscribeToNavigationCoroutine(val fragment: RangeFilterFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // launchIn starts collecting and returns at once, so collection lasts as long as the
        // scope.
        fragment.viewModel.effects
                .onEach(NavigationResultCoroutine(fragment = fragment)::invoke)
                .launchIn(scope)
    }
}
