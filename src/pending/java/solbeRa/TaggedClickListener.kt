/*
 * A single click listener class serves several views: the constructor's kind picks the action, and
 * the captured target is cast to match it. Kinds 0 to 2 forward the click to a single call. Any
 * other kind handles the bid dialog's automatic-bidding tap.
 */
package solbeRa

import android.view.View
import app.auction.tracking.BiddingEvent
import ch.ricardo.ui.account.solbeRa.SolbeRaFragment
import ch.ricardo.ui.product.bid.BidDialog
import clicks.ClickHandler
import navigation.navigateUp
import shipping.toLegacyShippingOption

class TaggedClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as SolbeRaFragment).navigateUp()
            }
            1 -> {
                (target as com.lansano.otpublishers.headless.UI.fragment.p_2).h()
            }
            2 -> {
                (target as ClickHandler).onClicked()
            }
            else -> {
                val dialog = target as BidDialog
                val vm = dialog.viewModel
                // The max-bid update runs in a launched coroutine, so the tracking call below does
                // not wait for it and reads the current bid as it stands at click time.
                vm.launchWithDefaultHandler { vm.updateMaxBidState() }
                val shippingOption = vm.selectedDeliveryState.value.toLegacyShippingOption()
                vm.bidAnalytics.trackEvent(BiddingEvent.SetAutomaticBiddingTapped, vm.bidParams, vm.currentBid, shippingOption)
            }
        }
    }
}
