/*
 * Runs one of seven no-argument actions chosen by kind, and casts the untyped target to whatever
 * that kind expects. Kind 0 starts the top-bar job on the description view model. Kinds 1 and 3
 * wrap a string or an activity as injection parameters. Kind 2 may post a price-breakdown dialog,
 * kind 4 builds a client and kind 5 lists child nodes. Every other kind returns the secondary
 * endpoint. A target of the wrong type for its kind throws at the cast.
 */
package description.form

import android.app.Activity
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.composable.PriceBreakdownDialogUiModel
import com.lansano.otpublishers.headless.Internal.Helper.j_2
import app.base.compose.launchInScope
import pricebreakdown.ListingFormat
import app.article2.CurrencyParcels
import app.article2.ShippingType
import org.koin.core.parameter.parametersOf
import ui.product.events.ShowPriceBreakdown
import app.article3.ClientFactory
import app.article3.Clients
import app.listing4.OptionTree
import qna.presentation.AppEnvironment

// Shared action class; what `target` holds depends on `kind`.
class DescriptionScreenActions(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val viewModel = target as DescriptionViewModel
                // The job goes to launchInScope and the action returns Unit, so the caller gets no
                // result from the job.
                viewModel.launchInScope(TopBarActionJob(viewModel, null))
                return Unit
            }
            1 -> return parametersOf(target as String)
            2 -> {
                val viewModel = (target as ProductFragment).viewModel
                // This call comes before the checks below, so it runs even when no dialog gets
                // posted.
                viewModel.onPriceBreakdownClicked()
                // First option with a known shipping type other than pickup.
                val instantPurchaseMethod = viewModel.product().shippingOptions
                    .firstOrNull {
                        val type = j_2.d(it.type)
                        type != ShippingType.PICKUP && type != null
                    }
                // The dialog is posted only when three things hold: such an option exists, product
                // details are present and they carry auction data. Any null along the way ends the
                // action quietly with Unit.
                if (instantPurchaseMethod != null) {
                    val details = viewModel.productDetails()
                    if (details != null) {
                        val currentPriceBreakdown = details.auction
                        if (currentPriceBreakdown != null) {
                            // The model is always built for the auction format. The listing price
                            // is converted only when present; otherwise null goes in its place.
                            val model = PriceBreakdownDialogUiModel(
                                ListingFormat.AUCTION,
                                true,
                                CurrencyParcels.toParcel(currentPriceBreakdown.currentPrice),
                                currentPriceBreakdown.listingPrice?.let { CurrencyParcels.toParcel(it) },
                                instantPurchaseMethod
                            )
                            viewModel.events.post(ShowPriceBreakdown(model))
                        }
                    }
                }
                return Unit
            }
            // Same as kind 1, but the single parameter is an Activity.
            3 -> return parametersOf(target as Activity)
            4 -> {
                val factory = target as ClientFactory
                // Only the factory's builder is taken from the target; the other two arguments are
                // fixed.
                return Clients.create(factory.builder, false, 3)
            }
            5 -> {
                val node = target as OptionTree.Node
                // This is an unchecked cast. Entries must already hold pairs whose first elements
                // are nodes, or the per-item cast below throws during mapping.
                val value = node.entries.value as List<Pair<*, *>>
                // Keeps the first element of each pair in list order, so an empty list gives an
                // empty result.
                return value.map {
                    it.first as OptionTree.Node
                }
            }
            else -> return (target as AppEnvironment).endpoints.secondary
        }
    }
}
