package ui.product.events

import android.view.View
import ch.ricardo.ui.product.ProductFragment

class ProductFocusChangeListener(private val fragment: ProductFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // When focus arrives, logged-in users open seller chat only if the product has questions.
        // Everyone else is sent to the login (launch).
        if (hasFocus) {
            fragment.viewModel.apply {
                if (userSessionManager.isLoggedIn()) {
                    if (buildProduct().questionsAnswers.isNotEmpty()) openSellerChat()
                } else {
                    launch(null)
                }
            }
        } else {
            // Losing focus only reapplies window insets.
            fragment.applyWindowInsets()
        }
    }
}
