/*
 * Zero-argument callback dispatched on kind. Kind 0 tracks a close and calls onClose with null.
 * Kind 1 sends ContactSeller with the seller's email. Any other kind opens a payment. The payment
 * constructor fixes kind at 2, and the view-model constructor stores the view model as target.
 */
package app.articles

import androidx.lifecycle.ViewModel
import checkout.CheckoutEvent
import seller.SellerInfo
import sellerevents.SellerEvent
import sellerui.SellerViewModel

class CheckoutOrCloseCallback private constructor(
    val kind: Int,
    val captured: Any,
    val target: Any,
) : () -> Any {
  constructor(openPayment: Function1<*, *>, checkoutEvent: CheckoutEvent) : this(2, openPayment, checkoutEvent)
  /**
   * The caller's kind must match what captured holds, or a cast in invoke throws.
   */
  constructor(viewModel: ViewModel, captured: Any, kind: Int) : this(kind, captured, viewModel)
  override fun invoke(): Any {
    when(kind) {
      0 -> {
        val viewModel = target as SuccessViewModel;
        val onClose = captured as (String?) -> Unit;
        viewModel.launchInScope(TrackOnCloseCoroutine(null, viewModel, false, null));
        onClose(null)
        return Unit
      };
      1 -> {
        val sellerEmail = (captured as SellerInfo).email;
        val vm = target as SellerViewModel;
        vm.onEvent(SellerEvent.ContactSeller(sellerEmail))
        return Unit
      };
      else -> {
        val openPayment = captured as Function1<Any?, *>;
        val checkoutEvent = target as CheckoutEvent;
        // The event must be OpenPayment, or the cast throws.
        openPayment((checkoutEvent as CheckoutEvent.OpenPayment).payment)
        return Unit
      }
    }
  }
}
