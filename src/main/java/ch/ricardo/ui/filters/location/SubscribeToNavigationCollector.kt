/*
 * Collects the location filter view model's event flow and turns each event into navigation: going
 * back hands any returned arguments to the previous screen as a fragment result and then navigates
 * up, while a settings request launches the resolution carried by the exception through the
 * supplied activity result launcher.
 */
package ch.ricardo.ui.filters.location

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import locationfilter.GoBack
import locationfilter.NavigateToLocationSettings

internal class SubscribeToNavigationCollector(
    private val fragment: LocationFilterFragment,
    private val resultLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>
) {
    /**
     * Returns right away despite being suspend, because launchIn starts collection as a new
     * coroutine in the given scope, which then bounds how long events are handled.
     */
    suspend fun subscribe(coroutineScope: CoroutineScope) {
        fragment.getViewModel().events.onEach { event ->
            when (event) {
                is GoBack -> {
                    // With null args no fragment result is set, so a listener receives nothing.
                    event.args?.let {
                        fragment.setFragmentResult("LOCATION_FILTER_REQUEST_KEY", bundleOf("LOCATION_FILTER_BUNDLE_KEY" to event.args))
                    }
                    fragment.findNavController().navigateUp()
                }
                is NavigateToLocationSettings -> {
                    // Wraps the exception's resolution so the launcher can start it and deliver
                    // the outcome to its own callback.
                    val intentSenderRequest = IntentSenderRequest.Builder(event.resolvableApiException.resolution).build()
                    resultLauncher.launch(intentSenderRequest)
                }
            }
        }.launchIn(coroutineScope)
    }
}
