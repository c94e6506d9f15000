/*
 * A zero-argument action whose kind decides both how target is cast and what runs. The choices are
 * navigation from a controller, fragment or dialog, clearing filters or an address store, building
 * Koin parameters, or the product screen's copy-listing flow. Kinds 1, 3, 4 and the else branch
 * return the called function's result, and the others return Unit. A target of the wrong type for
 * its kind throws ClassCastException.
 */
package app.callbacks

import app.checkout.CallbackLambda
import app.navigation.args.ShowWebViewArgs
import app.navigation4.navigateFromDestination
import ui.helpers.toAbsoluteUrl
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.bid.BidDialog
import ch.ricardo.ui.web.WebViewInternalArgs
import com.qxl.Client.R
import detection2.DetectionViewModel
import ui.product.events.CopyListingState
import ui.product.events.NavigateToResellArticle
import ui.product.events.NavigateToSellSimilarAction
import address2.AddressFormStore as AddressStore
import androidx.navigation.fragment.NavHostFragment

class FragmentActionLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as androidx.navigation.NavController).v()
            Unit
        }
        1 -> (target as DetectionViewModel).filters.clear()
        2 -> (target as HomeFragment).let {
            // The action-only direction passes no arguments to the showUserAddress destination.
            NavHostFragment.findNavController(it).navigate(androidx.navigation.ActionOnlyNavDirections(R.id.showUserAddress))
            Unit
        }
        3 -> (target as AddressStore).clear()
        // The String target becomes the only Koin parameter.
        4 -> org.koin.core.parameter.parametersOf(target as String)
        5 -> (target as ProductFragment).let {
            val viewModel = it.viewModel
            val navigationEvents = viewModel.navigationEvents
            val tracker = viewModel.tracker
            // SIMILAR and RESELL each log their name, track the same trackingData and emit a
            // navigation event carrying the article id. DISABLED logs through both errorReporter
            // and Timber and emits no event.
            when (viewModel.copyListingState) {
                CopyListingState.SIMILAR -> {
                    viewModel.errorReporter.log("CopyListingState.SIMILAR")
                    tracker.track(viewModel.trackingData)
                    navigationEvents.a(NavigateToSellSimilarAction(viewModel.article.id))
                }
                CopyListingState.RESELL -> {
                    viewModel.errorReporter.log("CopyListingState.RESELL")
                    tracker.track(viewModel.trackingData)
                    navigationEvents.a(NavigateToResellArticle(viewModel.article.id))
                }
                CopyListingState.DISABLED -> {
                    viewModel.errorReporter.log("CopyListingState.DISABLED")
                    timber.log.Timber.e("CopyListingState.DISABLED")
                }
            }
            Unit
        }
        6 -> (target as BidDialog).let {
            val string = it.getString(R.string.Account_Details_PostfixURL)
            val string2 = it.getString(R.string.Account_UserAccount)
            // The URL is the account-details postfix made absolute by toAbsoluteUrl, and the
            // user-account string goes in as the second argument.
            val webViewInternalArgs = WebViewInternalArgs(string.toAbsoluteUrl(), string2)
            // Navigation starts from the bidDialog destination.
            navigateFromDestination(it, R.id.bidDialog, ShowWebViewArgs(webViewInternalArgs, null, false))
            Unit
        }
        else -> org.koin.core.parameter.parametersOf(CallbackLambda(target as MainActivity, 4))
    }
}
