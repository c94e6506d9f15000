/*
 * Kind 0 logs the help-info tap and hands a NavigateToBrowser for the help page, in the user's
 * language, to dialogEvents. Any other kind treats owner as a function and calls it with the
 * clicked view, which may be null.
 */
package customerservice

import android.view.View
import ch.ricardo.ui.account.customerService.CustomerServiceFragment
import app.ricardo.user.HelpCenterLink
import app.analytics3.AnalyticsEvent

class ClickHandler(
    val owner: Any , 
    val kind: Int, 
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val target = owner as CustomerServiceFragment
                val viewModel = target.viewModel
                viewModel.trackEvent(AnalyticsEvent.HelpInfoButtonTapped)
                viewModel.dialogEvents.a(
                    NavigateToBrowser(
                        HelpCenterLink.HelpPage(viewModel.localeManager.languageCode).buildUrl()
                    )
                )
            }
            else -> {
                (owner as Function1<View?, Any?>).invoke(view)
            }
        }
    }
}
