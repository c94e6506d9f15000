/*
 * Packs one of three click actions into a single () -> Unit, chosen by the type code, with first
 * and second cast to what that action needs.
 */
package app.articles.ui

import app.binding.ProductDetailBinding
import app.mapper.isAuctionOpenForBids
import app.picturelist.PictureListState
import app.trade.ui.TradeState
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.ui.product.ProductFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionLambda(
    private val type: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Unit {

    override fun invoke() {
        when(type) {
            // Type 0 launches AddPictureClickCoroutine in the given scope, and any cast mismatch
            // throws ClassCastException.
            0 -> (first as CoroutineScope).launch(block = AddPictureClickCoroutine(second as PictureListState))
            1 -> {
                val fragment = first as ProductFragment
                val product = second as Product
                fragment.viewModel.onProductActionClicked()
                // The layout animation runs only when the fragment's binding is present, but the
                // action click is reported either way.
                val productDetailBinding = fragment.binding as ProductDetailBinding?
                if (productDetailBinding != null) {
                    ProductFragment.animateLayout(productDetailBinding, isAuctionOpenForBids(product))
                }
            }
            else -> {
                // Any type other than 0 or 1 lands here, and with no loadedState the action is
                // skipped.
                val tradeState = first as TradeState.TradeStateLoading
                val data = tradeState.loadedState ?: return
                val action = second as (TradeState.TradeStateLoaded) -> Unit
                action(data)
            }
        }
    }
}
