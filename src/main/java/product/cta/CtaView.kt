/*
 * Display contract driven by the product CTA presenter: which actions appear as one or two
 * buttons, and whether they are disabled, hidden or shown.
 */
package product.cta

import androidx.annotation.StringRes

interface CtaView {
    fun showBidAction(action: CtaAction)
    fun showBuyAction(action: CtaAction)
    fun showSingleAction(action: CtaAction)
    fun showTwoActions(hotAction: CtaAction, regularAction: CtaAction)
    fun setRefreshOfferText(@StringRes resId: Int)
    fun disableActions(selectedAction: CtaAction)
    fun showActions(selectedAction: CtaAction, biddingAllowed: Boolean)
    fun hideActions()
}
