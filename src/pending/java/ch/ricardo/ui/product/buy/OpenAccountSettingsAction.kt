/*
 * Callback that opens the account details page in the in-app web view through the checkout
 * fragment.
 */
package ch.ricardo.ui.product.buy

import com.qxl.Client.R

class OpenAccountSettingsAction(private val checkoutFragment: CheckoutFragment) : () -> Unit {
    override fun invoke() {
        checkoutFragment.run {
            openWebView(getString(R.string.Account_Details_PostfixURL), getString(R.string.Account_UserAccount))
        }
    }
}
