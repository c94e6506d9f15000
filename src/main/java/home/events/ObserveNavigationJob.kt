/*
 * Collects the view model's navigation events while the fragment's lifecycle is at least STARTED,
 * and routes each one. Browser events open a URL, search events navigate with a shared element,
 * and login events log in and then run their action. Any other event goes to the generic
 * navigation call.
 */
package home.events

import android.content.ActivityNotFoundException
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import ch.ricardo.ui.home.HomeFragment
import app.binding.ScrollContentBinding
import kotlinx.coroutines.flow.FlowCollector
import ui.helpers.openUrl
import app.common2.Result2

class ObserveNavigationJob(private val fragment: HomeFragment) {

    /**
     * Suspends for as long as collection runs. `flowWithLifecycle` pauses collection below STARTED
     * and resumes it on return.
     */
    suspend fun run() = fragment.homeViewModel.articleRequests
        .flowWithLifecycle(fragment.lifecycle).collect(NavigationCollector(fragment))

    class NavigationCollector(private val fragment: HomeFragment) : FlowCollector<NavigationEvent> {
        override suspend fun emit(value: NavigationEvent) = handleEvent(value)

        private suspend fun handleEvent(event: NavigationEvent) {
            // The checks run in order and each handled type returns early. Any event matching none
            // of them reaches the generic navigation at the end.
            if (event is NavigateToBrowser) {
                try {
                    fragment.openUrl(url = event.url)
                } catch (e: ActivityNotFoundException) {
                    fragment.showErrorMessage(throwable = e)
                }
                return
            }

            // If the binding is null or the cast gives null, this search event navigates nowhere
            // but still returns.
            if (event is NavigateToSearch) {
                (fragment.binding as ScrollContentBinding?)?.let { binding ->
                    val extras = FragmentNavigatorExtras(binding.editText to "search")

                    // Mapping the edit text to the name "search" sets up a shared-element
                    // transition into the search screen.
                    fragment.trackerService.navigateToDestination(
                        context = fragment.requireContext(),
                        navController = fragment.lazyService,
                        navigation = event,
                        extras = extras
                    )
                }

                return
            }

            // Suspends until login finishes. The follow-up action runs only on `Result2.Success`;
            // failure or cancellation drops it.
            if (event is NavigateToLogin) {
                val result = fragment.configService
                    .login(activity = fragment.requireActivity())

                if (result is Result2.Success) {
                    event.action?.invoke()
                }

                return
            }

            fragment.trackerService.navigateToDestination(
                context = fragment.requireContext(),
                navController = fragment.lazyService,
                navigation = event,
                extras = null
            )
        }
    }
}
