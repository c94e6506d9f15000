package ui.product.events

import android.view.View
import ch.ricardo.ui.product.ProductFragment

class ProductFocusChangeListener(private val fragment: ProductFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // When focus arrives, logged-in users open seller chat only if the product has questions.
        // Everyone else gets requireLogin.
        if (hasFocus) {
            fragment.viewModel.apply {
                if (userSessionManager.isLoggedIn()) {
                    if (buildProduct().questions.isNotEmpty()) openSellerChat()
                } else {
                    requireLogin(null)
                }
            }
        } else {
            // Losing focus only reapplies window insets.
            fragment.applyWindowInsets()
        }
    }
}
