/*
 * Receives the result of a quantity check for the article view's stepper. A valid quantity cancels
 * any pending checkout delay and recalculates the total only when the stepper value differs from
 * the view model's quantity. An invalid quantity leaves the model untouched and animates the
 * quantity label.
 */
package ch.ricardo.ui.product.buy

import android.widget.TextView
import ch.ricardo.util.ui.views.Stepper
import ch.ricardo.util.ui.views.article_view.ArticleView
import com.qxl.Client.R
import java.math.BigDecimal
import shop.app.ui.product.checkout.model.PurchaseInformation
import shop.app.util.view.extensions.animateView

class PopulateArticleResultListener(
        val articleView: ArticleView,
        val fragment: CheckoutFragment,
        val purchaseInformation: PurchaseInformation,
        val deliveryPrice: BigDecimal,
        val quantity: Int
) : (Boolean) -> Unit {

    override fun invoke(isQuantityValid: Boolean) {
        val currentQuantity = articleView.findViewById<Stepper>(R.id.quantity).currentValue
        if (isQuantityValid) {
            val model = fragment.checkoutViewModel
            model.checkoutDelay?.cancel()
            // For example, a model quantity of 1 and a stepper showing 3 recalculates with 3,
            // while a stepper still at 1 skips the recalculation.
            if (model.quantity != currentQuantity) {
                model.runAsync { model.calculateChangedQuantityTotalPrice(currentQuantity) }
            }
        } else {
            // The label is looked up again through the fragment's article view rather than the
            // articleView held by this listener.
            fragment.requireView().findViewById<ArticleView>(R.id.article).findViewById<TextView>(R.id.quantityLabel).animateView(
                1.1F
            )
        }
    }
}
