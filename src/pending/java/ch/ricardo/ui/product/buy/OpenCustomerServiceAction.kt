/*
 * Callback that has the checkout fragment open the customer service address held in a string
 * resource.
 */
package ch.ricardo.ui.product.buy

import com.qxl.Client.R
import shop.app.util.view.extensions.openUrlFromResource

class OpenCustomerServiceAction(private val checkoutFragment: CheckoutFragment) : () -> Unit {
    override fun invoke() {
        checkoutFragment.openUrlFromResource(R.string.Customer_ServiceURL)
    }
}
