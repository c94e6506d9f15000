/*
 * Collects the fragment view model's navigation events in the given scope and passes each one to
 * NavigationResultCoroutine. invoke returns right after launching, and collection lasts as long as
 * that scope.
 */
package app.singleselect

import ch.ricardo.ui.filters.option.single.SingleSelectOptionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class SubscribeToNavigationCoroutine(
        private val fragment: SingleSelectOptionFragment
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            fragment.viewModel.navigationEvents
                .onEach(
                    NavigationResultCoroutine(
                        fragment,
                    )
                )
                .launchIn(scope)
        }
}
