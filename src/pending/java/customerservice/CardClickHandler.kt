/*
 * Click listener that dispatches on kind across unrelated owners. Kind 0 logs the legal
 * information tap and hands a NavigateToBrowser for the legal information link, in the user's
 * language, to dialogEvents. Kind 1 calls t0_2's a, and kind 2 steps the Stepper with false. Every
 * other kind logs a home click and requests search results whose auction end time is filtered by
 * HOURS_24's filter code.
 */
package customerservice

import android.view.View
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.account.customerService.CustomerServiceFragment
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.util.ui.views.Stepper
import com.lansano.otpublishers.headless.UI.fragment.t0_2
import app.ricardo.user.HelpCenterLink
import home.events.NavigateToSearchResult
import app.search.filter.ListingTag
import app.analytics3.AnalyticsEvent

class CardClickHandler(
    val owner: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
       0 -> {
           // owner is typed Any, so nothing checks it against kind until this cast, which throws
           // ClassCastException on a mismatch.
           val target = owner as CustomerServiceFragment
           val viewModel = target.viewModel
           viewModel.trackEvent(AnalyticsEvent.LegalInformationTapped)
           val dialogEvents = viewModel.dialogEvents
           val languageCode = viewModel.localeManager.languageCode
           val legalInformation = HelpCenterLink.LegalInformation(languageCode)
           val url = legalInformation.buildUrl()
           val navigationEvent = NavigateToBrowser(url)
           dialogEvents.a(navigationEvent)
       }
            1 -> {
                (owner as t0_2).a()
            }
            2 -> {
                val target = owner as Stepper
val defaultStep = Stepper.DEFAULT
                    // The stepper branch of ViewClickHandler passes true here instead.
                    target.stepValue(false)
            }
            else -> {
                val target = owner as HomeFragment
                        val viewModel = target.homeViewModel
                        viewModel.homeAnalytics.trackClick()
                        viewModel.articleRequests.a(
                            NavigateToSearchResult(
                                null,
                                SearchFilters(
                                    auctionTimeTo = ListingTag.HOURS_24.filterCode
                                )
                            )
                        )
            }
        }
    }
}
