/*
 * Bundles several zero-argument UI actions into one function class: the id picks a branch, and
 * target is cast to the type that branch needs. The result is whatever the branch's call returns,
 * or Unit where the branch only acts. A target of the wrong type for its id is not caught at
 * construction; it fails with ClassCastException when invoked.
 */
package app.callbacks

import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import app.ui.GridDragDropState
import attribute.presentation.AttributeViewModel
import boost2.ActionHandler
import ch.ricardo.authentication.mfa.ui.nudging.MFANudgingDialogFragment
import ch.ricardo.ui.cockpit.savedSearches.SavedSearchesFragment
import ch.ricardo.ui.product.bid.BidDialog
import ch.ricardo.ui.product.qna.QnAAppFragment
import androidx.navigation.NavHostController as CheckoutNavigation
import org.koin.core.parameter.parametersOf

/**
 * Ids 0 to 6 have their own branches; any other value, including a negative one, reaches the
 * attribute view model branch.
 */
class ActionThunk(val target: Any, val id: Int): () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                (target as CheckoutNavigation).navigate("/search-screen")
            }
            1 -> {
                (target as QnAAppFragment).findNavController()
            }
            2 -> {
                (target as GridDragDropState).onDragInterrupted()
                Unit
            }
            3 -> {
                // Wraps the hosting activity as Koin injection parameters; requireActivity throws
                // if the fragment is not attached.
                parametersOf((target as MFANudgingDialogFragment).requireActivity())
            }
            4 -> {
                // The cast is unchecked: the Boolean type argument is erased, so only MutableState
                // is checked at runtime.
                val expanded = target as MutableState<Boolean>
                expanded.value = !expanded.value
                Unit
            }
            5 -> {
                (target as SavedSearchesFragment).findNavController()
            }
            6 -> {
                // Reports the bid status for the article, taking both values from the analytics
                // data in the dialog's arguments.
                val viewModel = (target as BidDialog).viewModel
                val analyticsData = viewModel.args.analyticsData
                viewModel.bidAnalytics.trackStatus(
                    articleId = analyticsData.articleId,
                    bidStatus = analyticsData.status
                )
                Unit
            }
            else -> {
                (target as AttributeViewModel).update((target as AttributeViewModel).state, ActionHandler(6))
                Unit
            }
        }
    }
}
