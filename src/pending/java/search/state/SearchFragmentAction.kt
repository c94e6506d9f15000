/*
 * Packs six unrelated no-argument actions into one class, chosen by kind, and casts first and
 * second differently for each kind. Kinds 0, 1 and 3 and the default branch run side effects and
 * return Unit. Kind 2 returns a Koin parameter holder, and kind 4 returns a state flow seeded from
 * remote config.
 */
package search.state

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ScreenCategory
import ch.ricardo.checkout.CheckoutArgs
import ch.ricardo.ui.search.SearchFragment
import ch.ricardo.util.ui.views.input.SearchEditText
import app.checkout.ui3.CompletionScreenJob
import app.checkout.ui3.CompletionViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.featureflags.RemoteFeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.pictures2.UploadState
import app.analytics.search.SearchAnalyticsEvent
import app.analytics4.AnalyticsInteraction
import kotlinx.coroutines.flow.MutableStateFlow

class SearchFragmentAction(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val binding = first as SearchEditText
                val fragment = second as SearchFragment
                // Kind 0 empties the search field before it reports the clear-button tap for the
                // results screen.
                binding.setText("")
                val viewModel = fragment.searchViewModel
                viewModel.analyticsManager.reportEventWithDefaults(
                    eventCode = HitKind.EventHit,
                    eventName = SearchAnalyticsEvent.ClearButtonTapped,
                    activity = Activity2.SearchingActivity,
                    interaction = AnalyticsInteraction.FiltersInteraction,
                    screen = ScreenCategory.SrpScreen
                )
                return Unit
            }
            1 -> {
                // The call receives true only when the state holds the Int 0; a null state or a
                // null value gives false, and a null binding skips the call.
                val binding = first as c0.j_2?
                val fieldProvider = second as State<*>?
                binding?.a()?.f((fieldProvider?.value as Int?) == 0)
                return Unit
            }
            2 -> {
                val checkoutArgs = first as CheckoutArgs
                val parentViewModel = second as CompletionViewModel
                // Koin parameters are positional, so whatever receives this holder gets the
                // checkout arguments first and the parent view model second.
                return org.koin.core.parameter.parametersOf(checkoutArgs, parentViewModel)
            }
            3 -> {
                val picture = second as UploadState
                // Kind 3 forwards only the upload's localUuid to the optional selector, and a null
                // selector does nothing.
                val onSelect = first as ((Any?) -> Any?)?
                onSelect?.invoke(picture.localUuid)
                return Unit
            }
            4 -> {
                val preferences = first as RemoteFeatureFlags
                val firebaseRemoteConfig = second as FirebaseRemoteConfig
                // The remote-config long is read once, so this flow does not follow later changes
                // to the config.
                return MutableStateFlow(
                    preferences.fromValue(
                        firebaseRemoteConfig.getLong("ricardo_ai_variant")
                    )
                )
            }
            else -> {
                val coroutineScope = first as CoroutineScope
                val state = second as ModalBottomSheetState
                // Starts CompletionScreenJob on the given scope with the sheet state and returns
                // right away without waiting for it.
                coroutineScope.launch(block = CompletionScreenJob(state, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
        }
    }
}
