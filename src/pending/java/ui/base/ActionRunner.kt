/*
 * Runs the action selected by kind, casting target to match. 0 calls exitAppIfHome, 1 clears
 * showBidShippingDialog, 2 toggles the product banner, and any other value calls a String function
 * with an empty string.
 */
package ui.base

import app.articles.ui.PictureViewModel
import ch.ricardo.ui.product.ProductFragment

class ActionRunner(private val target: Any, private val kind: Int) : Function0<Any> {
  override fun invoke(): Any {
    if (kind != 0) { if (kind != 1) { if (kind != 2) { return ((target as ((String) -> Unit)).invoke("")) } else {
      val viewModel = (target as ProductFragment).viewModel
      val state = viewModel.currentProductState()
      if (state != null) {
        // Every later read sees the flipped flag, so the banner and buy-now box get isExpanded
        // equal to the negation of the new collapsed value.
        viewModel.torvoTorBannerCollapsed.value = !viewModel.isTorvoTorBannerCollapsed()
        val buyNowBox = state.buyNowBox
        val updatedBuyNowBox = buyNowBox?.copy(isTorvoTorExpanded = !viewModel.isTorvoTorBannerCollapsed())
        val torvoTorBanner = state.torvoTorBanner
        viewModel.productState.value = state.copy(
          torvoTorBanner = torvoTorBanner?.copy(isExpanded = !viewModel.isTorvoTorBannerCollapsed()),
          buyNowBox = updatedBuyNowBox,
        )
        // Stores the preference only when collapsing and only if the banner or box exists;
        // expanding never clears it.
        if ((torvoTorBanner != null || buyNowBox != null) && viewModel.isTorvoTorBannerCollapsed()) {
          viewModel.preferences.putBoolean("PDP_MONEY_GUARD_BANNER_COLLAPSED", true)
        }
      }
      return Unit
    } } else { (target as PictureViewModel).let { viewModel -> viewModel.updateState(viewModel.state) { copy(showBidShippingDialog = false) } }; return Unit } } else { (target as BaseFragment).exitAppIfHome(); return Unit } } }
