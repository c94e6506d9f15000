/*
 * Packs several unrelated no-argument actions into one class. classId picks the branch, and target
 * is cast to the type that branch needs. Some branches build Koin parameter holders, two act on a
 * view model or controller and return Unit, one picks a price add mode, and the last counts screen
 * models.
 */
package rangefilter

import address2.AddressField
import androidx.compose.runtime.State
import app.checkout.ui3.Content
import app.listing4.ListingScreenScope
import app.ui.overlay.ViewState
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.range.RangeFilterFragment
import ch.ricardo.ui.product.ProductFragment
import price.PriceAddMode
import price.PriceMessage
import price.PriceViewModel
import ui.product.events.NavigateToSrpAction

// Several zero-argument lambdas share this class; classId selects the body to run.
class RangeFilterThunk(val target: Any, val classId: Int) : () -> Any? {

   override fun invoke(): Any? {
      // Any classId outside 0 to 5 reads target as a State holding a ViewState whose content is a
      // Content, and returns its screenModels count.
      return when (classId) {
         0 -> {
            val fragment = target as RangeFilterFragment
            // Wraps the fragment's rangeFilterArgs as Koin parameters for a dependency that is
            // resolved with them.
            org.koin.core.parameter.parametersOf(fragment.args.rangeFilterArgs)
         }
         1 -> (target as androidx.compose.foundation.pager.PagerState).b()
         2 -> org.koin.core.parameter.parametersOf(target as AddressField)
         3 -> {
            val viewModel = (target as ProductFragment).viewModel
            // Sends a NavigateToSrpAction, whose search filter holds the product's articleId, to
            // uiEvents.a.
            viewModel.uiEvents.a(NavigateToSrpAction(SearchFilters(articleId = viewModel.articleId)))
            // Unit is returned explicitly so this branch still yields a value for the Any? result.
            Unit
         }
         4 -> {
            (target as ListingScreenScope).navController.u()
            Unit
         }
         5 -> {
            val viewModel = target as PriceViewModel
            var addMode: PriceAddMode? = null
            if (viewModel.auctionPrice !is PriceMessage.PriceMessageWarning) {
               if (viewModel.fixedPrice !is PriceMessage.PriceMessageWarning) {
                  // When neither price is a warning, the method returns null and no add mode is
                  // chosen.
                  return addMode
               }
            }
            // Here at least one price is a warning. Auction fine with fixed warned gives
            // ADD_FIXED_PRICE, and the reverse gives ADD_AUCTION_PRICE. If both are warned,
            // addMode stays null.
            if (viewModel.auctionPrice !is PriceMessage.PriceMessageWarning) {
               addMode = PriceAddMode.ADD_FIXED_PRICE
            } else if (viewModel.fixedPrice !is PriceMessage.PriceMessageWarning) {
               addMode = PriceAddMode.ADD_AUCTION_PRICE
            }
            addMode
         }
         else -> (((target as State<*>).value as ViewState).content as Content).screenModels.size
      }
   }
}
