/*
 * One click listener for two screens, chosen by kind. Kind 0 treats owner as the
 * CustomerServiceFragment: it logs the contact-form tap and passes a NavigateToBrowser for the
 * contact form link, in the user's language, to dialogEvents. Any other kind treats owner as the
 * AccountFragment: it logs the customer service tap and passes NavigateToCustomerService to that
 * screen's navigationEvents.
 */
package customerservice

import android.view.View
import accountActions.NavigateToCustomerService
import accounttracking.AccountAnalyticsEvent
import ui.base.BindingBaseFragment
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.account.customerService.CustomerServiceFragment
import app.ricardo.user.HelpCenterLink
import app.analytics3.AnalyticsEvent

class AccountClickHandler(
    val owner: BindingBaseFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // If kind does not match owner's actual fragment type, the cast throws
                // ClassCastException.
                val target= owner as CustomerServiceFragment
                        val viewModel = target.viewModel
                        viewModel.trackEvent(AnalyticsEvent.ContactFormTapped)
                        viewModel.dialogEvents.a(
                            NavigateToBrowser(
                                HelpCenterLink.ContactForm(viewModel.localeManager.languageCode).buildUrl()
                            )
                        )
            }
            else -> {
                val target = owner as AccountFragment
                val viewModel = target.viewModel
                viewModel.trackEvent(AccountAnalyticsEvent.CustomerServiceTapped)
                viewModel.navigationEvents.k(NavigateToCustomerService)
            }
        }
    }
}
