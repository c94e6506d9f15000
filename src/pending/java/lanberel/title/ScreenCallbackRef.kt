/*
 * Bound zero-argument function reference covering four actions, with kind fixed by the constructor
 * used. The general constructor takes a receiver and a kind and derives the reflective owner
 * class, name and JVM signature from the kind. The SellerConditionsViewModel constructor always
 * sets kind 3. invoke casts boundReceiver to the type implied by kind, so the receiver passed in
 * must match it.
 */
package lanberel.title

import attribute.presentation.AttributeViewModel
import app.base.compose.Consumable as Event
import app.base.compose.launchInScope
import app.checkout.ui.ArticleModel
import app.checkout.ui.Quantity
import app.listing4.ListingExitEvent
import app.pdp.analytics.PdpEvent
import app.pdp.sellerconditions.SellerConditionsViewModel
import checkout.completion.strategies.BuyNowStrategy
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

// Bound no-arg reference: kind 0 title undo, 1 buy-now quantity increment,
// 2 attribute step back, 3 seller conditions acknowledged.
internal class ScreenCallbackRef : FunctionReferenceImpl, Function0<Unit> {

    /**
     * This is set in each constructor after super and read only by invoke.
     */
    private val kind: Int

    constructor(receiverRef: Any, kind: Int) : super(
        0,
        receiverRef,
        when (kind) {
            1 -> BuyNowStrategy::class.java
            2 -> AttributeViewModel::class.java
            else -> TitleViewModel::class.java
        },
        when (kind) {
            1 -> "onIncrementQuantity"
            2 -> "back"
            else -> "onUndo"
        },
        when (kind) {
            1 -> "onIncrementQuantity()V"
            2 -> "back()V"
            else -> "onUndo()V"
        },
        0,
    ) {
        this.kind = kind
    }

    /**
     * This pins both the metadata and the kind to the seller-conditions acknowledgement.
     */
    constructor(viewModel: SellerConditionsViewModel) : super(
        0,
        viewModel,
        SellerConditionsViewModel::class.java,
        "acknowledged",
        "acknowledged()V",
        0,
    ) {
        this.kind = 3
    }

    override fun invoke() {
        when (this.kind) {
            0 -> {
                val receiver = this.boundReceiver as TitleViewModel
                receiver.launchInScope {
                    receiver.undo()
                }
            }
            1 -> {
                val receiver = this.boundReceiver as BuyNowStrategy
                val model: ArticleModel? = receiver.getArticleModel()
                if (model != null) {
                    val quantity = model.quantity
                    if (quantity is Quantity.Selected) {
                        // It increments only if the result stays within max: count 4 with max 5
                        // launches, count 5 does nothing, and a pending change is cancelled before
                        // the new job starts.
                        if (quantity.count + 1 <= quantity.max) {
                            receiver.job?.cancel()
                            receiver.job = receiver.scope?.launch {
                                receiver.onIncrementQuantityCoroutine(quantity)
                            }
                        }
                    }
                }
            }
            2 -> {
                val receiver = this.boundReceiver as AttributeViewModel
                receiver.launchInScope {
                    receiver.trackBack()
                }
                // Back tracking is handed to launchInScope, and then the state gets a BackEvent
                // wrapped in Consumable for the screen to act on.
                receiver.updateState(receiver.state) { it.copy(event = Event(ListingExitEvent.BackEvent)) }
            }
            else -> {
                val receiver = this.boundReceiver as SellerConditionsViewModel
                val event = PdpEvent.SellerConditionAccepted
                val listingId = receiver.args.listingId
                // Tracks SellerConditionAccepted against the listing id from the view model's
                // args.
                receiver.analytics.track(event, listingId)
            }
        }
    }
}
