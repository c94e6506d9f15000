/*
 * Collects the view model's navigation events in the given scope for as long as that scope lives.
 * On each GoBack, it first sends any result to the previous screen as a fragment result, then pops
 * this screen.
 */
package filter.option.multi

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class NavigationSubscription(
    private val scope: CoroutineScope,
    private val fragment: MultiSelectOptionFragment
) {

    fun subscribe() = with(fragment) {
        viewModel.state.onEach {
            when (it) {
                is GoBack -> {
                    // The result is set before navigating so the listener on the previous screen
                    // can receive it.
                    it.args?.let {
                        setFragmentResult(
                            "MULTI_SELECT_REQUEST_KEY",
                            bundleOf("MULTI_SELECT_BUNDLE_KEY" to it)
                        )
                    }
                    // Runs for every GoBack, with or without a result.
                    findNavController().navigateUp()
                }
            }
        }.launchIn(scope)
    }

}
