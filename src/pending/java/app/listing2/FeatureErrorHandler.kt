/*
 * Packs three callbacks into one single-argument function, chosen by k. The fields target, p and
 * extra are cast per kind, and o is the argument. Kind 0 handles a listing view model's feature
 * error: a non-null error is recorded and forwarded, and a null one produces the no-retry overlay.
 * Kind 1 attaches a StopResumeObserver and returns a LifecycleObserverDisposable built from the
 * owner and observer. Other kinds map a ListingExitEvent to back, navigation or next.
 */
package app.listing2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.common2.ApiErrorBody
import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope
import app.ui.overlay.ScreenOverlayError
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import ui.details.LifecycleObserverDisposable
import ui.details.StopResumeObserver

/**
 * Kind 0 reports a feature error, kind 1 registers a lifecycle observer as a disposable effect,
 * any other kind dispatches a product type screen event.
 */
class FeatureErrorHandler(val target: Any, val k: Int, val p: Any?, val extra: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? =
        when (k) {
            0 -> {
                val err = o as ApiErrorBody?
                val viewModel = target as ListingViewModel<*, *>
                val onFeatureError = p as ((ApiErrorBody) -> Unit)
                val onError = extra as ((ScreenOverlayError) -> Unit)
                // A null error is never passed to the feature callback; it is recorded as
                // non-retriable and shown with the generic no-retry text.
                if (err != null) {
                    viewModel.crashlytics.log(FeatureListingError(err.toString(), true))
                    onFeatureError(err)
                } else {
                    viewModel.crashlytics.log(NonRetriableListingError(err.toString(), true))
                    onError(viewModel.createNoRetryOverlay(ofStringRes(R.string.LanbeRel_Error_NoRetry_Description)))
                }
                Unit
            }
            1 -> {
                val lifecycleOwner = target as LifecycleOwner
                val activityToBackgroundEvent = extra as MutableState<Boolean>
                val observer = StopResumeObserver(p as (() -> Unit), activityToBackgroundEvent)
                lifecycleOwner.lifecycle.addObserver(observer)
                LifecycleObserverDisposable(lifecycleOwner, observer)
            }
            else -> {
                val onBack = target as (() -> Unit)
                val scope = p as ListingScreenScope
                when (o as ListingExitEvent) {
                    ListingExitEvent.Back -> onBack()
                    // Exit navigates through the screen scope with a null destination rather than
                    // calling onBack.
                    ListingExitEvent.Exit -> scope.onNavigate(null)
                    ListingExitEvent.Next -> (extra as (() -> Unit))()
                }
                Unit
            }
        }
}
