/*
 * Zero-argument callable whose behavior depends on the constructor that built it. One form
 * launches the auction update on a ProductViewModel under a ProductErrorHandler. The other starts
 * adding a price on a PriceViewModel, resets both input states from their current text and sends a
 * state update event.
 */
package ui.product.events

import ch.ricardo.ui.product.ProductViewModel
import ch.ricardo.ui.product.UpdateAuctionBlock
import flows.sendEvent
import handlers.ProductErrorHandler
import kotlin.jvm.internal.FunctionReferenceImpl
import pricing.AddPriceBlock
import pricing.PriceInputState
import pricing.PriceStateUpdate
import price.PriceViewModel
import viewmodel.launchTask

// Bound reference to either ProductViewModel.updateAuction or PriceViewModel.addPrice, chosen by kind.
class ProductActionReference : FunctionReferenceImpl, Function0<Unit> {
    /**
     * Set to 0 by the ProductViewModel constructor and 1 by the other; fixed at construction and
     * read only by invoke.
     */
    val kind: Int

    constructor(viewModel: ProductViewModel) : super(
        0,
        viewModel,
        ProductViewModel::class.java,
        "updateAuction",
        "updateAuction()V",
        0,
    ) {
        kind = 0
    }

    /**
     * The receiver is typed Any, but invoke casts it to PriceViewModel, so a receiver of another
     * type fails only when invoked.
     */
    constructor(receiver: Any) : super(
        0,
        receiver,
        PriceViewModel::class.java,
        "addPrice",
        "addPrice()V",
        0,
    ) {
        kind = 1
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = boundReceiver as ProductViewModel
                viewModel.launchWithErrorHandler(
                    ProductErrorHandler(viewModel, 2),
                    UpdateAuctionBlock(viewModel, null),
                )
            }
            else -> {
                val viewModel = boundReceiver as PriceViewModel
                // Read before AddPriceBlock is launched and sent later in PriceStateUpdate.
                val priceState = viewModel.state.value
                val currentPriceState = viewModel.state.value
                launchTask(viewModel, AddPriceBlock(currentPriceState, viewModel, null))
                val firstValue = viewModel.firstInput().value
                // Each input becomes Empty when its text has no characters and Entered otherwise;
                // for example, text 12 gives Entered.
                viewModel.firstInputState.value =
                    if (firstValue.annotatedString.text.isEmpty()) {
                        PriceInputState.Empty(firstValue)
                    } else {
                        PriceInputState.Entered(firstValue)
                    }
                val secondValue = viewModel.secondInput().value
                viewModel.secondInputState.value =
                    if (secondValue.annotatedString.text.isEmpty()) {
                        PriceInputState.Empty(secondValue)
                    } else {
                        PriceInputState.Entered(secondValue)
                    }
                // Sent only after both input states are set, carrying the state read before the
                // launch and 0.
                sendEvent(viewModel.events, false, PriceStateUpdate(priceState, 0))
            }
        }
    }
}
