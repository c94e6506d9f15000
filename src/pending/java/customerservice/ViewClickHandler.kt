/*
 * Click listener that dispatches on kind. Kind 0 logs the phone-call tap and hands PhoneCallEvent
 * to navigationEvents. Kind 1 steps the Stepper with true, kind 2 forwards to the card form's
 * delegate, and kind 3 calls s7_2.a with owner and the view. Any other kind logs the news tap and
 * passes NavigateToNews to the account screen's navigationEvents.
 */
package customerservice

import android.view.View
import accountActions.NavigateToNews
import accounttracking.AccountAnalyticsEvent
import cardform.CardFormHolder
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.account.customerService.CustomerServiceFragment
import ch.ricardo.util.ui.views.Stepper
import com.inmobi.media.s7_2
import app.analytics3.AnalyticsEvent

class ViewClickHandler(
    val owner: Any, 
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException if owner does not match the type its kind
                // expects.
                val target = owner as CustomerServiceFragment
                        val viewModel = target.viewModel
                        viewModel.trackEvent(AnalyticsEvent.PhoneCallTapped)
                        viewModel.navigationEvents.a(PhoneCallEvent)
            }
            1 -> {
                val target = owner as Stepper
val defaultStep = Stepper.DEFAULT
                    target.stepValue(true)
            }
            2 -> {
                (owner as CardFormHolder).cardDelegate.handleClick()
            }
            3 -> {
                s7_2.a(owner as s7_2, view)
            }
            else -> {
                val target = owner as AccountFragment
                val viewModel = target.viewModel
                viewModel.trackEvent(AccountAnalyticsEvent.NewsTapped)
                viewModel.navigationEvents.k(NavigateToNews)
            }
        }
    }
}
