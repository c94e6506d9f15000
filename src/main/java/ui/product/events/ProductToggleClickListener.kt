/*
 * Wishlist toggle for the product toolbar. It flips the checked title at once, then, for a
 * logged-in user, tracks the product and launches an add or a remove based on the product's
 * current wishlist flag.
 */
package ui.product.events

import android.view.View
import ch.ricardo.ui.product.ProductFragment
import app.base.compose.launchWithDefaultHandler
import app.binding.ToolbarLayoutBinding

internal class ProductToggleClickListener(
    val binding: ToolbarLayoutBinding,
    val fragment: ProductFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The toggle runs before the login check, so the title flips even for a guest.
        binding.checkedTitle.toggle()
        val viewModel = fragment.viewModel
        if (viewModel.userSessionManager.isLoggedIn()) {
            val product = viewModel.product
            viewModel.productAnalytics.onProductSelected(product)
            // The branch reads the flag from before the action, for example true leads to a
            // removal.
            when (viewModel.product.onWishlist) {
                true -> viewModel.launchWithDefaultHandler { RemoveFromWishListAction(viewModel)() }
                false -> viewModel.launchWithDefaultHandler { addProductToWishList(viewModel) }
            }
        } else {
            viewModel.launch(null)
        }
    }
}
