/*
 * Groups ten unrelated zero-argument callbacks behind one class, chosen by kind, with target cast
 * to the type each branch expects. Some branches build Koin parameter holders. Others read or
 * toggle Compose state, track and refresh a feed, or return values from view models and
 * attributes. A target of the wrong type for its kind throws ClassCastException.
 */
package app.banner

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.analytics5.EventSource
import app.analytics5.HitKind
import app.analytics5.ScreenCategory
import app.base.compose.BaseComposeFragment
import app.cockpit.tracking.SavedArticlesAction
import app.feed.FeedLoadState
import app.listing4.ListingScreenScope
import app.tracking.EventLabel
import attribute.presentation.AttributeItem2
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesFragment
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment
import ch.ricardo.ui.filters.option.single.SingleSelectOptionFragment
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferArgs
import org.koin.core.parameter.parametersOf
import price.PriceViewModel

public class ScreenCallbackFunction0(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {
    public override fun invoke(): Any? {
        val target = target
        // Every kind above 8 falls into the final else branch.
        when (kind) {
            0 -> {
                // Kinds 0 and 1 each wrap a single argument in Koin parameters.
                return parametersOf(
                    (target as SubmitOfferArgs),
                )
            }

            1 -> {
                return parametersOf(
                    (target as SingleSelectOptionFragment).navArgs.value.singleSelectOptionArgs,
                )
            }

            2 -> {
                val target = target as State<Dp>
                // True only for a strictly positive dp value: 0.dp and negative values give false.
                return target.value.value.compareTo(0f) > 0
            }

            3 -> {
                val target = target as BaseComposeFragment
                (target.navController.value as NavController).u()
                return Unit
            }

            4 -> {
                val target = target as MutableState<Boolean>
                // Flips the flag in place, so two calls restore the original value.
                target.value = !target.value
                return Unit
            }

            5 -> {
                val target = target as SavedArticlesFragment
                val viewModel = target.viewModel
                viewModel.tracker.trackEvent(
                    ScreenCategory.SavedArticles,
                    SavedArticlesAction.ShowEnded,
                    HitKind.Click,
                    EventLabel.EndedArticles,
                    EventSource.SavedArticles,
                )
                // The load state is set before updateUiState runs, so the rebuilt UI state can see
                // ENDED.
                viewModel.loadState = FeedLoadState.ENDED
                viewModel.updateUiState()
                return Unit
            }

            6 -> {
                val target = target as JalveTorFragment
                return target.findNavController()
            }

            7 -> {
                val target = target as ListingScreenScope
                target.navController.u()
                return Unit
            }

            8 -> {
                val target = target as PriceViewModel
                return target.auctionPriceInput()
            }

            else -> {
                // Returns the validation error's message, or null when there is no validation
                // error.
                val target = target as AttributeItem2.NumericAttribute
                return (target.validationError.value as AttributeItem2.NumericAttribute.ValidationError?)?.message
            }
        }
    }
}
